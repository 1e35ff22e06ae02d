// Stands in for the EBS server's database: the data file behind the EBS stand-in, and the rules that read it.
package ebs;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/*
 * Data file (XML; sample: stubs/ebs/sample-data.xml):
 *   <EbsData MESInstall ReadOnly User>            summary flags; User = the name the server reports as actor
 *     <Organization OrgID OrgCode OrgName Resp>   Resp: responsibility ids, space separated, "*" = any
 *       <DepLOVIn DepID DepCode DepDesc/>*  <AccClassIn Code Description/>*
 *     <PersonsIn PersonId FirstName LastName Title Org Email Contact1 Contact2/>*
 *     <WorkOrderDetails>*                         one per work order, in the WIP_REST_WO_DETAIL answer's shape
 *     <Attachment id entity pk1..pk5 type title description file by date>content</Attachment>*
 *                                                 content: text (SHORT_TEXT, LONG_TEXT), URL (WEB_PAGE), Base64 (FILE)
 * Rows keep their values as attributes; an answer writes each attribute as a child element of the same name.
 * A date is epoch ms, or "today", "today+N", "today-N" (days), optionally "@HH:MM" (else noon), resolved in the
 * server's time zone when the file is loaded (CreationDate, a text field in the model, becomes "yyyy-MM-dd HH:mm").
 */
final class EbsData {
    static final long DAY = 86_400_000L;
    static final long NONE = Long.MIN_VALUE;
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final Pattern REL = Pattern.compile("today([+-]\\d+)?(?:@(\\d{1,2}):(\\d{2}))?");

    final String mesInstall;
    final String readOnly;
    final String user;
    final List<Element> orgs = new ArrayList<>();
    final List<Element> persons = new ArrayList<>();
    final List<Element> workOrders = new ArrayList<>();
    final List<Att> atts = new ArrayList<>();
    final Document doc;

    /** One attachment: the columns of a list row plus its content. */
    static final class Att {
        String id, entity, type, title, description, file, by;
        String[] pk = new String[5];
        long date;
        byte[] content;
    }

    /** The request's view of time and filters (see the rules in EbsServer). */
    static final class Ctx {
        final long now = System.currentTimeMillis();
        final long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        final long dayEnd = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        double ddp = -1;
        double thr = 0;
        String dept = "";
        String jobType = "";
        Set<String> classes = new HashSet<>();
    }

    EbsData(Path file) throws Exception {
        doc = parse(Files.readAllBytes(file));
        Element root = doc.getDocumentElement();
        resolveDates(root);
        mesInstall = root.getAttribute("MESInstall");
        readOnly = root.getAttribute("ReadOnly");
        user = root.getAttribute("User");
        for (Element e : kids(root, null)) {
            switch (e.getTagName()) {
                case "Organization": orgs.add(e); break;
                case "PersonsIn": persons.add(e); break;
                case "WorkOrderDetails": workOrders.add(e); break;
                case "Attachment": atts.add(att(e)); break;
                default: break;
            }
        }
    }

    static Document parse(byte[] xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
    }

    private void resolveDates(Element e) {
        NamedNodeMap m = e.getAttributes();
        for (int i = 0; i < m.getLength(); i++) {
            Node a = m.item(i);
            Matcher r = REL.matcher(a.getNodeValue().trim());
            if (r.matches()) {
                LocalDate d = LocalDate.now().plusDays(r.group(1) == null ? 0 : Long.parseLong(r.group(1)));
                LocalTime t = r.group(2) == null ? LocalTime.NOON
                        : LocalTime.of(Integer.parseInt(r.group(2)), Integer.parseInt(r.group(3)));
                long ms = d.atTime(t).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                a.setNodeValue("CreationDate".equals(a.getNodeName()) ? stamp(ms) : String.valueOf(ms));
            }
        }
        for (Element k : kids(e, null)) {
            resolveDates(k);
        }
    }

    private static Att att(Element e) {
        Att a = new Att();
        a.id = e.getAttribute("id");
        a.entity = e.getAttribute("entity");
        a.type = e.getAttribute("type");
        a.title = e.getAttribute("title");
        a.description = e.getAttribute("description");
        a.file = e.getAttribute("file");
        a.by = e.getAttribute("by");
        a.date = num(e, "date", System.currentTimeMillis());
        for (int i = 0; i < 5; i++) {
            a.pk[i] = e.getAttribute("pk" + (i + 1));
        }
        String text = e.getTextContent().trim();
        a.content = "FILE".equals(a.type) ? Base64.getMimeDecoder().decode(text)
                : text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return a;
    }

    static String stamp(long ms) {
        return STAMP.format(Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()));
    }

    // ---- DOM helpers ----

    /** Direct child elements, all or only those with the given tag. */
    static List<Element> kids(Element e, String tag) {
        List<Element> l = new ArrayList<>();
        if (e == null) {
            return l;
        }
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (tag == null || tag.equals(((Element)n).getTagName()))) {
                l.add((Element)n);
            }
        }
        return l;
    }

    static Element child(Element e, String tag) {
        List<Element> l = kids(e, tag);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Rows of a section, e.g. rows(wo, "Operations", "OperationsIn"). */
    static List<Element> rows(Element wo, String section, String row) {
        return kids(child(wo, section), row);
    }

    static Element woIn(Element wo) {
        return child(wo, "WorkOrderIn");
    }

    static long num(Element e, String attr, long dflt) {
        try {
            return Long.parseLong(e.getAttribute(attr).trim());
        } catch (NumberFormatException x) {
            return dflt;
        }
    }

    static double dec(Element e, String attr) {
        try {
            return Double.parseDouble(e.getAttribute(attr).trim());
        } catch (NumberFormatException x) {
            return 0;
        }
    }

    // ---- lookups ----

    Element org(String orgId) {
        for (Element o : orgs) {
            if (o.getAttribute("OrgID").equals(orgId)) {
                return o;
            }
        }
        return null;
    }

    boolean orgForResp(Element org, String respId) {
        for (String r : org.getAttribute("Resp").trim().split("\\s+")) {
            if (r.equals("*") || r.equals(respId)) {
                return true;
            }
        }
        return false;
    }

    Element workOrder(String orgId, String wipEntityId) {
        for (Element wo : workOrders) {
            Element w = woIn(wo);
            if (w.getAttribute("OrgID").equals(orgId) && w.getAttribute("WipEntityID").equals(wipEntityId.trim())) {
                return wo;
            }
        }
        return null;
    }

    Element person(String id) {
        for (Element p : persons) {
            if (p.getAttribute("PersonId").equals(id)) {
                return p;
            }
        }
        return null;
    }

    List<Att> attachments(String entity, String[] pk) {
        List<Att> l = new ArrayList<>();
        for (Att a : atts) {
            boolean ok = a.entity.equals(entity);
            for (int i = 0; ok && i < 5; i++) {
                ok = pk[i] == null || pk[i].isEmpty() || pk[i].equals(a.pk[i]);
            }
            if (ok) {
                l.add(a);
            }
        }
        return l;
    }

    // ---- rules ----

    static String statusText(int code) {
        switch (code) {
            case 1: return "Unreleased";
            case 3: return "Released";
            case 4: return "Complete";
            case 5: return "Complete - No Charges";
            case 6: return "On Hold";
            case 7: return "Cancelled";
            case 12: return "Closed";
            default: return "Status " + code;
        }
    }

    static int status(Element w) {
        return (int)num(w, "StatusCode", 0);
    }

    static boolean open(int st) {
        return st == 1 || st == 3 || st == 6;
    }

    static int openExceptions(Element wo) {
        int n = 0;
        for (Element x : rows(wo, "WipExceptions", "WipExceptionsIn")) {
            n += num(x, "Status", 0) == 1 ? 1 : 0;
        }
        return n;
    }

    /** 1 on time, 2 caution (due within the threshold), 3 delayed (past due); 1 once done or when the job is not open. */
    static int flag(Element e, String sched, String actual, boolean open, Ctx c) {
        long d = num(e, sched, NONE);
        if (!open || d == NONE || e.hasAttribute(actual)) {
            return 1;
        }
        return d < c.now ? 3 : d < c.now + (long)(c.thr * DAY) ? 2 : 1;
    }

    static int finFlag(Element w, Ctx c) {
        return flag(w, "FinDateSched", "FinDateActual", open(status(w)), c);
    }

    /** Open, and not past due by more than days-past-due (counted back from the start of today). */
    static boolean inScope(Element w, Ctx c) {
        long fin = num(w, "FinDateSched", NONE);
        return open(status(w)) && (c.ddp < 0 || fin == NONE || fin >= c.dayStart - (long)(c.ddp * DAY));
    }

    static boolean today(long t, Ctx c) {
        return t != NONE && t >= c.dayStart && t < c.dayEnd;
    }

    static boolean inCategory(Element wo, int cat, Ctx c) {
        Element w = woIn(wo);
        if (!inScope(w, c)) {
            return false;
        }
        boolean hold = status(w) == 6;
        switch (cat) {
            case 1: return today(num(w, "StartDateSched", NONE), c);
            case 2: return today(num(w, "FinDateSched", NONE), c);
            case 3: return !hold && finFlag(w, c) == 1;
            case 4: return hold;
            case 5: return !hold && finFlag(w, c) == 3;
            case 6: return openExceptions(wo) > 0;
            case 7: return "Y".equals(w.getAttribute("Expedited"));
            case 8: return !hold && finFlag(w, c) == 2;
            default: return false;
        }
    }

    /** Organization, department (an operation in it), job type and accounting-class filters. */
    boolean passes(Element wo, String orgId, Ctx c) {
        Element w = woIn(wo);
        if (!w.getAttribute("OrgID").equals(orgId)) {
            return false;
        }
        if (!c.dept.isEmpty()) {
            String code = null;
            for (Element d : kids(org(orgId), "DepLOVIn")) {
                code = d.getAttribute("DepID").equals(c.dept) ? d.getAttribute("DepCode") : code;
            }
            boolean in = false;
            for (Element op : rows(wo, "Operations", "OperationsIn")) {
                in |= op.getAttribute("Dept").equals(code);
            }
            if (!in) {
                return false;
            }
        }
        String jt = w.getAttribute("JobType");
        if ("1".equals(c.jobType) && !"Standard".equals(jt) || "2".equals(c.jobType) && "Standard".equals(jt)) {
            return false;
        }
        return c.classes.isEmpty() || c.classes.contains(w.getAttribute("JobClass"));
    }

    /** Keyword as a LIKE pattern (% any run, _ one character), ignoring case, over the enabled attributes. */
    static boolean matches(Element wo, String keyword, String criteria) {
        if (keyword.isEmpty()) {
            return true;
        }
        StringBuilder re = new StringBuilder();
        for (char ch : keyword.toCharArray()) {
            re.append(ch == '%' ? ".*" : ch == '_' ? "." : Pattern.quote(String.valueOf(ch)));
        }
        Pattern p = Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        Element w = woIn(wo);
        List<String> vals = new ArrayList<>();
        if (criteria.charAt(0) == '1') {
            vals.add(w.getAttribute("JobName"));
        }
        if (criteria.charAt(1) == '1') {
            vals.add(w.getAttribute("Assembly"));
        }
        if (criteria.charAt(2) == '1') {
            for (Element s : rows(wo, "SerialNumbers", "SerialNumbersIn")) {
                vals.add(s.getAttribute("SerialNumber"));
            }
        }
        if (criteria.charAt(3) == '1') {
            for (Element s : rows(wo, "SalesOrders", "SalesOrdersIn")) {
                vals.add(s.getAttribute("OrderNum"));
            }
        }
        if (criteria.charAt(4) == '1') {
            vals.add(w.getAttribute("AssemblyDesc"));
        }
        for (String v : vals) {
            if (p.matcher(v).matches()) {
                return true;
            }
        }
        return false;
    }

    int attachmentCount(String entity, String... pk) {
        return attachments(entity, java.util.Arrays.copyOf(pk, 5)).size();
    }

    /** Writes the computed values into the stored work order (they are answered as stored values). */
    void refresh(Element wo, Ctx c) {
        Element w = woIn(wo);
        String id = w.getAttribute("WipEntityID");
        int fin = finFlag(w, c);
        boolean open = open(status(w));
        w.setAttribute("Status", statusText(status(w)));
        w.setAttribute("HasExceptions", String.valueOf(openExceptions(wo)));
        w.setAttribute("AttchCnt", String.valueOf(attachmentCount("WIP_DISCRETE_JOBS", id)));
        w.setAttribute("StDelayFlag", String.valueOf(flag(w, "StartDateSched", "StartDateActual", open, c)));
        w.setAttribute("CmpDelayFlag", String.valueOf(fin));
        w.setAttribute("Delaycode", String.valueOf(fin));
        long late = c.now - num(w, "FinDateSched", c.now);
        w.setAttribute("DelayDuration", fin == 3 ? ((late + DAY - 1) / DAY) + " days" : "");
        Element planner = person(w.getAttribute("PlannerID"));
        if (planner != null) {
            w.setAttribute("Planner", planner.getAttribute("FirstName") + " " + planner.getAttribute("LastName"));
        }
        for (Element op : rows(wo, "Operations", "OperationsIn")) {
            Element ci = child(child(op, "Clockins"), "ClockinsIn");
            op.setAttribute("Clockin", ci == null ? "" : ci.getAttribute("Personid"));
            op.setAttribute("StDelayFlag", String.valueOf(flag(op, "StartDateSched", "StartDateActual", open, c)));
            op.setAttribute("CmpDelayFlag", String.valueOf(flag(op, "FinDateSched", "FinDateActual", open, c)));
            for (String a : new String[] {"Assembly", "AssemblyDesc", "Expedited"}) {
                op.setAttribute(a, w.getAttribute(a));
            }
            op.setAttribute("AttchCnt", String.valueOf(
                    attachmentCount("WIP_DISCRETE_OPERATIONS", id, op.getAttribute("OpSeq"))));
        }
        for (Element x : rows(wo, "WipExceptions", "WipExceptionsIn")) {
            if (child(x, "Notes") == null) {
                x.appendChild(doc.createElement("Notes"));
            }
            x.setAttribute("StatusString", num(x, "Status", 0) == 1 ? "Open" : "Resolved");
            x.setAttribute("AttchCnt", String.valueOf(attachmentCount("WIP_EXCEPTIONS", x.getAttribute("ExceptionNo"))));
        }
    }

    /** Planner and clocked-in persons of a work order, each once. */
    List<Element> personsOf(Element wo) {
        Set<String> ids = new java.util.LinkedHashSet<>();
        ids.add(woIn(wo).getAttribute("PlannerID"));
        for (Element op : rows(wo, "Operations", "OperationsIn")) {
            for (Element ci : rows(op, "Clockins", "ClockinsIn")) {
                ids.add(ci.getAttribute("Personid"));
            }
        }
        List<Element> l = new ArrayList<>();
        for (String id : ids) {
            if (person(id) != null) {
                l.add(person(id));
            }
        }
        return l;
    }
}
