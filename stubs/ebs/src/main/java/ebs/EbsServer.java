// Stands in for the EBS (ERP) server: HTTP on 127.0.0.1 answering /OA_HTML/RF.jsp?function_id=... from a data file.
package ebs;

/*
 * Rules. Requests are POSTed XML: <params><param>..</param>..</params> read by position (a name attribute is
 * ignored; "null" = empty), mInit's <data>, mAttachment's <xml><action/><attachment/></xml>. Answers are
 * application/xml UTF-8 (a FILE view: raw bytes); an unknown function_id gets 404. Data file: see EbsData.
 * Version ("1.0.0" -> "1.0"): the offset param comes if > "1.0" (ignored: app and server share the clock);
 * criteria, job type, accounting class if > "1.1" (the summary reads job type and class whenever sent).
 * mInit: Status 0 if the responsibility has an organization, else 2. ORG_LOV: organizations whose Resp holds
 * the responsibility (param 2, else resp_id) or "*". DEP_LOV, ACC_CLASS_LOV: the rows of organization param 2.
 * Time: now = request time, today = the server's local day (data dates are resolved when loaded).
 * Filters (summary, list): organization; department id (""/-1/0 = all): the job has an operation in it; job
 * type 1 = Standard, 2 = non-standard, other = all; accounting classes "'A', 'B'" ("" = all).
 * Scope: open jobs (status 1 unreleased, 3 released, 6 on hold) not past due by more than days-past-due days
 * before today (empty = no limit). Flags (StDelayFlag, CmpDelayFlag of jobs and operations, list DelayFlag and
 * Delaycode): 3 delayed = the scheduled date is past, 2 caution = it is within delay-threshold days from now,
 * 1 on time, or the actual date is set, or the job is not open. Categories (WorkOrderStatus, list choice):
 * 1 starts today, 2 completes today, 3 on track (not on hold, completion flag 1), 4 on hold, 5 delayed (not on
 * hold, flag 3), 6 with open exceptions (Status 1), 7 expedited (Y), 8 caution (not on hold, flag 2). MESInstall
 * and ReadOnly come from the data. Choice 100: jobs passing the filters, any status, whose job / assembly /
 * serial / sales order / assembly description (5-char "1/0" criteria, default "11100") matches the keyword as
 * LIKE (% _, any case; "" = all). Order: 0 completion date, 1 job, 2 assembly, 3 customer, 4 status text,
 * direction "D" = descending; then RANGE_START (0-based), RANGE_SIZE (empty/0 = all); ResultCount = all matches.
 * WO_ACTION (version, action, org, entity, note): 1 expedite (open, not expedited), 2 unexpedite (expedited),
 * 3 hold (1,3 -> 6), 4 release (1,6 -> 3), 5 unrelease (3 -> 1, nothing completed), 9 cancel (1,3,6 -> 7),
 * 6 job note, 7 exception note, 8 resolve exception (open -> Status 2 "Resolved"); for 7 and 8 the entity is
 * the ExceptionNo. ReadOnly Y refuses all. Answer: ActionResults, ErrorCount 0|1, one ActionResultsIn (Status
 * 0 done / 2 refused, Message, FinStatus, FinStatuscode, FirstOp, ReportedBy = data User, ReportedDate).
 * RESCHEDULEJOB (version, entity, org, direction, ISO date, ddp, dept, threshold): direction 1 sets the
 * scheduled start, 4 the scheduled completion; all scheduled dates of the job and its operations shift by the
 * same amount; open jobs only. Answer: the WO_DETAIL document, or ActionResults when refused.
 * WO_DETAIL (version, org, entity, ddp, dept, threshold): the stored subtree with computed Status text,
 * HasExceptions, AttchCnt, flags, Planner, operation Clockin (first clock-in's person), Assembly, AssemblyDesc,
 * Expedited, exception StatusString and Notes (empty when it has none), plus <Persons> (planner and clocked-in
 * persons).
 * Attachments: a row matches the entity name and every pk value sent. Counts: WIP_DISCRETE_JOBS pk1 = wip
 * entity id (pk2 = org id), WIP_DISCRETE_OPERATIONS pk1 = wip entity id, pk2 = op seq (pk3 = org id),
 * WIP_EXCEPTIONS pk1 = exception no. create stores a FILE: TITLE = description or file name, by = data User.
 *   list   -> <ROWSET><ROW><ATTACHED_DOCUMENT_ID/><DOCUMENT_SIZE/><TITLE/><DESCRIPTION/><DATATYPE_INTERNAL_NAME/>
 *             <DATATYPE_NAME/><FILE_NAME/><ATTACHED_BY_NAME/><FILE_URL/><LAST_UPDATE_DATE/></ROW>*</ROWSET>
 *             (a column without a value is left out; DOCUMENT_SIZE always there; FILE_URL only for WEB_PAGE,
 *             FILE_NAME only for FILE; LAST_UPDATE_DATE "yyyy-MM-dd HH:mm")
 *   view   -> <attachment><text>..</text></attachment> (SHORT_TEXT, LONG_TEXT), <attachment><url>..</url>
 *             </attachment> (WEB_PAGE), the raw bytes for FILE (application/pdf or application/octet-stream)
 *   create -> <attachment><status>S</status><attached_document_id>N</attached_document_id></attachment>
 *   errors -> <attachment><status>E</status><message>..</message></attachment> (unknown document: HTTP 404)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Imitates the EBS RF.jsp endpoint on the loopback address. `handle` reads the `function_id` query
 * value and the request body, logs them, then calls `dispatch` while holding the lock on `data`,
 * so all requests run one at a time against a single in-memory document. Each function writes its
 * answer through the `Xml` builder, which turns every stored attribute into a child element. Every
 * change (status, expedite flag, notes, exceptions, dates, new attachments) lives only in that
 * loaded document, so it is lost when the process stops, whereas the real EBS server writes such
 * changes to its database.
 */
public class EbsServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final EbsData data;
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());

    private EbsServer(int port, Path dataFile) throws Exception {
        data = new EbsData(dataFile);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ebs-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/OA_HTML/RF.jsp", this::handle);
        http.start();
    }

    public static void main(String[] args) {
        if (args.length != 2) {
            System.err.println("usage: EbsServer PORT DATAFILE");
            System.exit(2);
        }
        EbsServer s = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("EBS stand-in listening on 127.0.0.1:" + s.getPort());
    }

    public static EbsServer start(int port, Path dataFile) {
        try {
            return new EbsServer(port, dataFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException("cannot load " + dataFile + ": " + e, e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Each request as "FUNCTION_ID BODY ?QUERY", oldest first. */
    public List<String> getRequestLog() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    // ---- HTTP ----

    private static final class Answer {
        final int code;
        final String type;
        final byte[] body;

        Answer(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Answer xml(int code, Xml x) {
            return new Answer(code, "application/xml; charset=UTF-8", x.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Answer a;
        try {
            // No sign-in or session is checked here: any request that reaches the port gets an
            // answer, whereas the real EBS server answers only requests that carry an
            // authenticated session.
            String fn = query(ex.getRequestURI().getRawQuery(), "function_id");
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requestLog.add(fn + " " + body + " ?" + ex.getRequestURI().getRawQuery());
            System.out.println(fn + " " + (body.length() > 2000 ? body.substring(0, 2000) + "...(" + body.length()
                    + " chars)" : body));
            synchronized (data) {
                a = dispatch(fn, body, ex.getRequestURI().getRawQuery());
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
            a = Answer.xml(500, new Xml().open("error").val("message", String.valueOf(e)).close("error"));
        }
        ex.getResponseHeaders().set("Content-Type", a.type);
        ex.sendResponseHeaders(a.code, a.body.length == 0 ? -1 : a.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(a.body);
        }
    }

    private static String query(String raw, String name) {
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0 && kv.substring(0, i).equals(name)) {
                    return URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private Answer dispatch(String fn, String body, String rawQuery) throws Exception {
        if ("mInit".equals(fn)) {
            return Answer.xml(200, mInit(body));
        }
        if ("mAttachment".equals(fn)) {
            return attachment(body);
        }
        List<String> p = fn.startsWith("WIP_REST_") ? params(body) : List.of();
        switch (fn) {
            case "WIP_REST_ORG_LOV": return Answer.xml(200, orgLov(p.size() > 1 && !p.get(1).isEmpty() ? p.get(1)
                    : query(rawQuery, "resp_id")));
            case "WIP_REST_DEP_LOV": return Answer.xml(200, orgRows(param(p, 1), "DepLOV", "DepLOVIn"));
            case "WIP_REST_ACC_CLASS_LOV": return Answer.xml(200, orgRows(param(p, 1), "AccClass", "AccClassIn"));
            case "WIP_REST_WO_SUMMARY": return Answer.xml(200, summary(p));
            case "WIP_REST_WO_LIST": return Answer.xml(200, list(p));
            case "WIP_REST_WO_ACTION": return Answer.xml(200, action(p));
            case "WIP_REST_WO_DETAIL": return Answer.xml(200, detail(p));
            case "WIP_REST_WO_RESCHEDULEJOB": return Answer.xml(200, reschedule(p));
            default: return Answer.xml(404, new Xml().open("error").val("message", "Unknown function_id " + fn)
                    .close("error"));
        }
    }

    // ---- request XML ----

    /** The app html-encodes free text (&nbsp; &copy; <br> ...); turned back into XML-safe text first. */
    private static List<String> params(String body) throws Exception {
        String b = body.replace("&nbsp;", " ").replace("<br>", "\n").replace("&copy;", "\u00a9")
                .replace("&reg;", "\u00ae").replace("&yen;", "\u00a5").replace("&euro;", "\u20ac");
        NodeList l = EbsData.parse(b.getBytes(StandardCharsets.UTF_8)).getElementsByTagName("param");
        List<String> p = new ArrayList<>();
        for (int i = 0; i < l.getLength(); i++) {
            String v = l.item(i).getTextContent().trim();
            p.add("null".equals(v) ? "" : v);
        }
        return p;
    }

    private static String param(List<String> p, int i) {
        return i < p.size() ? p.get(i) : "";
    }

    private static String text(Element root, String tag) {
        NodeList l = root == null ? null : root.getElementsByTagName(tag);
        if (l == null) {
            return "";
        }
        return l.getLength() == 0 ? "" : l.item(0).getTextContent().trim();
    }

    private static boolean after(String version, String than) {
        int i = version.lastIndexOf('.');
        return (i < 0 ? version : version.substring(0, i)).compareTo(than) > 0;
    }

    private static EbsData.Ctx ctx(String ddp, String dept, String thr, String jobType, String classes) {
        EbsData.Ctx c = new EbsData.Ctx();
        try {
            c.ddp = ddp.isEmpty() ? -1 : Double.parseDouble(ddp);
        } catch (NumberFormatException e) {
            c.ddp = -1;
        }
        try {
            c.thr = thr.isEmpty() ? 0 : Double.parseDouble(thr);
        } catch (NumberFormatException e) {
            c.thr = 0;
        }
        c.dept = dept.equals("-1") || dept.equals("0") ? "" : dept;
        c.jobType = jobType;
        for (String s : classes.split(",")) {
            s = s.trim().replace("'", "");
            if (!s.isEmpty()) {
                c.classes.add(s);
            }
        }
        return c;
    }

    // ---- functions ----

    private Xml mInit(String body) throws Exception {
        Element d = EbsData.parse(body.getBytes(StandardCharsets.UTF_8)).getDocumentElement();
        String resp = text((Element)d.getElementsByTagName("resp").item(0), "id");
        int n = 0;
        for (Element o : data.orgs) {
            n += data.orgForResp(o, resp) ? 1 : 0;
        }
        Xml x = new Xml().open("mInit").val("Status", n > 0 ? "0" : "2");
        x.val("Message", n > 0 ? "Context set: responsibility " + resp + ", application " + text(d, "applId")
                + ", security group " + text((Element)d.getElementsByTagName("securityGroup").item(0), "key")
                + ", " + n + " organization(s)" : "No organization is assigned to responsibility " + resp);
        return x.close("mInit");
    }

    private Xml orgLov(String resp) {
        Xml x = new Xml().open("OrgLOV");
        List<Element> l = new ArrayList<>();
        for (Element o : data.orgs) {
            if (data.orgForResp(o, resp)) {
                l.add(o);
            }
        }
        x.val("Status", l.isEmpty() ? "2" : "0");
        x.val("Message", l.isEmpty() ? "No organization is assigned to responsibility " + resp : "");
        for (Element o : l) {
            x.open("OrgLOVIn").val("OrgID", o.getAttribute("OrgID")).val("OrgCode", o.getAttribute("OrgCode"))
                    .val("OrgName", o.getAttribute("OrgName")).close("OrgLOVIn");
        }
        return x.close("OrgLOV");
    }

    /** An organization's list of one kind of row (DepLOVIn, AccClassIn) under the reply root. */
    private Xml orgRows(String orgId, String root, String row) {
        Element org = data.org(orgId);
        Xml x = new Xml().open(root).val("Status", org == null ? "2" : "0");
        x.val("Message", org == null ? "Unknown organization " + orgId : "");
        for (Element d : EbsData.kids(org, row)) {
            x.el(d);
        }
        return x.close(root);
    }

    private Xml summary(List<String> p) {
        String org = param(p, 1);
        int i = after(param(p, 0), "1.0") ? 6 : 5;
        EbsData.Ctx c = ctx(param(p, 2), param(p, 3), param(p, 4), param(p, i), param(p, i + 1));
        Xml x = new Xml().open("WorkOrderSummary");
        if (data.org(org) == null) {
            return x.val("Status", "2").val("Message", "Unknown organization " + org).close("WorkOrderSummary");
        }
        x.val("Status", "0").val("MESInstall", data.mesInstall).val("ReadOnly", data.readOnly);
        for (int cat = 1; cat <= 8; cat++) {
            int n = 0;
            for (Element wo : data.workOrders) {
                n += data.passes(wo, org, c) && EbsData.inCategory(wo, cat, c) ? 1 : 0;
            }
            x.open("WorkOrderSummaryIn").val("WorkOrderStatus", cat).val("Value", n).close("WorkOrderSummaryIn");
        }
        return x.close("WorkOrderSummary");
    }

    private Xml list(List<String> p) {
        String ver = param(p, 0);
        String org = param(p, 1);
        String choice = param(p, 2).isEmpty() ? "100" : param(p, 2);
        int i = after(ver, "1.0") ? 12 : 11;
        boolean v12 = after(ver, "1.1");
        String criteria = v12 && param(p, i).length() == 5 ? param(p, i) : "11100";
        EbsData.Ctx c = ctx(param(p, 3), param(p, 4), param(p, 10), v12 ? param(p, i + 1) : "",
                v12 ? param(p, i + 2) : "");
        Xml x = new Xml().open("WorkOrderSummaryList");
        if (data.org(org) == null) {
            return x.val("Status", "2").val("Message", "Unknown organization " + org).close("WorkOrderSummaryList");
        }
        List<Element> l = new ArrayList<>();
        for (Element wo : data.workOrders) {
            if (data.passes(wo, org, c) && ("100".equals(choice) ? EbsData.matches(wo, param(p, 5), criteria)
                    : EbsData.inCategory(wo, parseInt(choice, 0), c))) {
                l.add(wo);
            }
        }
        l.sort(order(param(p, 8)));
        if (param(p, 9).toUpperCase().startsWith("D")) {
            Collections.reverse(l);
        }
        int start = Math.max(0, parseInt(param(p, 6), 0));
        int size = parseInt(param(p, 7), 0);
        int end = size <= 0 ? l.size() : Math.min(l.size(), start + size);
        x.val("Status", "0").val("ResultCount", l.size());
        for (Element wo : l.subList(Math.min(start, end), end)) {
            data.refresh(wo, c);
            Element w = EbsData.woIn(wo);
            int flag = EbsData.status(w) == 6 ? 0 : EbsData.finFlag(w, c);
            x.open("WorkOrderSummaryListIn");
            for (String a : new String[] {"JobName", "Assembly", "AssemblyDesc", "Delaycode", "DelayDuration",
                    "HasExceptions", "Expedited", "WipEntityID", "Status", "StatusCode", "OrgID", "Customer"}) {
                x.val(a, w.getAttribute(a));
            }
            x.val("DelayString", !EbsData.open(EbsData.status(w)) || flag == 0 ? w.getAttribute("Status")
                    : new String[] {"", "On Track", "Caution", "Delayed"}[flag]);
            x.val("DelayFlag", w.getAttribute("CmpDelayFlag")).val("DelayDate", w.getAttribute("FinDateSched"));
            x.val("StQty", w.hasAttribute("Quantity") ? w.getAttribute("Quantity") : "0");
            x.val("CompQty", w.hasAttribute("Completed") ? w.getAttribute("Completed") : "0");
            x.close("WorkOrderSummaryListIn");
        }
        return x.close("WorkOrderSummaryList");
    }

    private static Comparator<Element> order(String attr) {
        Comparator<Element> byId = Comparator.comparingLong(wo -> EbsData.num(EbsData.woIn(wo), "WipEntityID", 0));
        switch (attr) {
            case "1": return byText("JobName").thenComparing(byId);
            case "2": return byText("Assembly").thenComparing(byId);
            case "3": return byText("Customer").thenComparing(byId);
            case "4": return Comparator.<Element, String>comparing(
                    wo -> EbsData.statusText(EbsData.status(EbsData.woIn(wo)))).thenComparing(byId);
            default: return Comparator.<Element>comparingLong(
                    wo -> EbsData.num(EbsData.woIn(wo), "FinDateSched", Long.MAX_VALUE)).thenComparing(byId);
        }
    }

    private static Comparator<Element> byText(String a) {
        return Comparator.comparing(wo -> EbsData.woIn(wo).getAttribute(a), String.CASE_INSENSITIVE_ORDER);
    }

    private static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private Xml detail(List<String> p) {
        return detailOf(data.workOrder(param(p, 1), param(p, 2)), param(p, 1), param(p, 2),
                ctx(param(p, 3), param(p, 4), param(p, 5), "", ""));
    }

    private Xml detailOf(Element wo, String org, String id, EbsData.Ctx c) {
        Xml x = new Xml().open("WorkOrderDetails");
        if (wo == null) {
            return x.val("Status", "2").val("Message", "Work order " + id + " was not found in organization " + org)
                    .close("WorkOrderDetails");
        }
        data.refresh(wo, c);
        x.val("Status", "0");
        for (Element k : EbsData.kids(wo, null)) {
            x.el(k);
        }
        x.open("Persons");
        for (Element person : data.personsOf(wo)) {
            x.el(person);
        }
        return x.close("Persons").close("WorkOrderDetails");
    }

    private Xml result(boolean ok, String entity, String msg, String finStatus, Object finCode, Object firstOp) {
        return new Xml().open("ActionResults").val("Status", ok ? 0 : 2).val("ErrorCount", ok ? 0 : 1)
                .open("ActionResultsIn").val("EntityId", entity.matches("\\d+") ? entity : "")
                .val("Status", ok ? 0 : 2).val("Message", msg).val("FirstOp", firstOp)
                .val("ReportedBy", data.user).val("ReportedDate", EbsData.stamp(System.currentTimeMillis()))
                .val("FinStatus", finStatus).val("FinStatuscode", finCode)
                .close("ActionResultsIn").close("ActionResults");
    }

    private Xml refuse(String entity, String msg) {
        return result(false, entity, msg, null, null, null);
    }

    private Xml action(List<String> p) {
        String type = param(p, 1);
        String org = param(p, 2);
        String id = param(p, 3);
        String note = param(p, 4);
        if ("Y".equals(data.readOnly)) {
            return refuse(id, "The responsibility has read-only access: no action is allowed.");
        }
        if ("7".equals(type) || "8".equals(type)) {
            return exceptionAction(type, org, id, note);
        }
        Element wo = data.workOrder(org, id);
        if (wo == null) {
            return refuse(id, "Work order " + id + " was not found in organization " + org + ".");
        }
        Element w = EbsData.woIn(wo);
        int st = EbsData.status(w);
        String job = w.getAttribute("JobName");
        String statusText = EbsData.statusText(st);
        int to = st;
        String msg;
        switch (type) {
            case "1":
                if (!EbsData.open(st) || "Y".equals(w.getAttribute("Expedited"))) {
                    return refuse(id, "Job " + job + " cannot be expedited (status " + statusText + ", expedited "
                            + ("Y".equals(w.getAttribute("Expedited")) ? "already" : "no") + ").");
                }
                w.setAttribute("Expedited", "Y");
                msg = "Job " + job + " expedited.";
                break;
            case "2":
                if (!"Y".equals(w.getAttribute("Expedited"))) {
                    return refuse(id, "Job " + job + " is not expedited.");
                }
                w.removeAttribute("Expedited");
                msg = "Job " + job + " is no longer expedited.";
                break;
            case "3": to = st == 1 || st == 3 ? 6 : 0; msg = "put on hold"; break;
            case "4": to = st == 1 || st == 6 ? 3 : 0; msg = "released"; break;
            case "5": to = st == 3 && EbsData.dec(w, "Completed") == 0 ? 1 : 0; msg = "unreleased"; break;
            case "9": to = EbsData.open(st) ? 7 : 0; msg = "cancelled"; break;
            case "6":
                if (note.isEmpty()) {
                    return refuse(id, "Enter a note.");
                }
                addNote(wo, note);
                msg = "Note added to job " + job + ".";
                break;
            default:
                return refuse(id, "Unknown action " + type + ".");
        }
        if (to == 0) {
            return refuse(id, "Job " + job + " cannot be " + msg + " in status " + statusText
                    + ("5".equals(type) && st == 3 ? " with completed quantity." : "."));
        }
        if (to != st) {
            w.setAttribute("StatusCode", String.valueOf(to));
            w.setAttribute("Status", EbsData.statusText(to));
            msg = "Job " + job + " " + msg + ".";
        }
        String firstOp = "";
        for (Element op : EbsData.rows(wo, "Operations", "OperationsIn")) {
            firstOp = firstOp.isEmpty() ? op.getAttribute("OpSeq") : firstOp;
        }
        return result(true, id, msg, EbsData.statusText(to), to, firstOp);
    }

    private void addNote(Element parent, String note) {
        Element notes = EbsData.child(parent, "Notes");
        if (notes == null) {
            notes = (Element)parent.appendChild(data.doc.createElement("Notes"));
        }
        Element n = (Element)notes.appendChild(data.doc.createElement("NotesIn"));
        n.setAttribute("Creator", data.user);
        n.setAttribute("CreationDate", EbsData.stamp(System.currentTimeMillis()));
        n.setAttribute("Note", note);
    }

    private Xml exceptionAction(String type, String org, String exNo, String note) {
        for (Element wo : data.workOrders) {
            if (!EbsData.woIn(wo).getAttribute("OrgID").equals(org)) {
                continue;
            }
            for (Element ex : EbsData.rows(wo, "WipExceptions", "WipExceptionsIn")) {
                if (!ex.getAttribute("ExceptionNo").equals(exNo)) {
                    continue;
                }
                boolean open = EbsData.num(ex, "Status", 0) == 1;
                if ("7".equals(type)) {
                    if (note.isEmpty()) {
                        return refuse(exNo, "Enter a note.");
                    }
                    addNote(ex, note);
                    return result(true, exNo, "Note added to exception " + exNo + ".", open ? "Open" : "Resolved",
                            open ? 1 : 2, ex.getAttribute("Operation"));
                }
                if (!open) {
                    return refuse(exNo, "Exception " + exNo + " is already resolved.");
                }
                ex.setAttribute("Status", "2");
                ex.setAttribute("StatusString", "Resolved");
                return result(true, exNo, "Exception " + exNo + " resolved.", "Resolved", 2,
                        ex.getAttribute("Operation"));
            }
        }
        return refuse(exNo, "Exception " + exNo + " was not found in organization " + org + ".");
    }

    private Xml reschedule(List<String> p) {
        String id = param(p, 1);
        String org = param(p, 2);
        String dir = param(p, 3);
        Element wo = data.workOrder(org, id);
        if (wo == null) {
            return refuse(id, "Work order " + id + " was not found in organization " + org + ".");
        }
        Element w = EbsData.woIn(wo);
        if (!EbsData.open(EbsData.status(w))) {
            return refuse(id, "Job " + w.getAttribute("JobName") + " cannot be rescheduled in status "
                    + EbsData.statusText(EbsData.status(w)) + ".");
        }
        long date;
        try {
            date = param(p, 4).matches("\\d+") ? Long.parseLong(param(p, 4)) : Instant.parse(param(p, 4)).toEpochMilli();
        } catch (RuntimeException e) {
            return refuse(id, "Invalid date " + param(p, 4) + ".");
        }
        String anchor = "1".equals(dir) ? "StartDateSched" : "4".equals(dir) ? "FinDateSched" : null;
        if (anchor == null) {
            return refuse(id, "Unknown schedule direction " + dir + ".");
        }
        // If the job has no such scheduled date, `num` falls back to `date` itself, so `delta` is
        // 0 and nothing moves. Otherwise every scheduled date on the job and on all its operations
        // moves by the same `delta`. For example, moving a completion date from day 10 to day 12
        // also moves each operation start two days later. No capacity or resource scheduling is
        // done.
        long delta = date - EbsData.num(w, anchor, date);
        List<Element> shifted = new ArrayList<>(EbsData.rows(wo, "Operations", "OperationsIn"));
        shifted.add(w);
        for (Element e : shifted) {
            for (String a : new String[] {"StartDateSched", "FinDateSched", "DueDate"}) {
                if (e.hasAttribute(a)) {
                    e.setAttribute(a, String.valueOf(EbsData.num(e, a, 0) + delta));
                }
            }
        }
        return detailOf(wo, org, id, ctx(param(p, 5), param(p, 6), param(p, 7), "", ""));
    }

    // ---- attachments ----

    private Answer attachment(String body) throws Exception {
        Element root = EbsData.parse(body.getBytes(StandardCharsets.UTF_8)).getDocumentElement();
        String action = text(root, "action");
        Element att = (Element)root.getElementsByTagName("attachment").item(0);
        if (att == null) {
            return Answer.xml(200, error("No attachment element."));
        }
        String[] pk = new String[5];
        for (int i = 0; i < 5; i++) {
            pk[i] = text(att, "pk" + (i + 1) + "_value");
        }
        switch (action) {
            case "list": {
                Xml x = new Xml().open("ROWSET");
                for (EbsData.Att a : data.attachments(text(att, "entity_name"), pk)) {
                    x.open("ROW").val("ATTACHED_DOCUMENT_ID", a.id).val("DOCUMENT_SIZE", a.content.length)
                            .val("TITLE", a.title).val("DESCRIPTION", a.description)
                            .val("DATATYPE_INTERNAL_NAME", a.type).val("DATATYPE_NAME", typeName(a.type))
                            .val("FILE_NAME", "FILE".equals(a.type) ? a.file : "").val("ATTACHED_BY_NAME", a.by)
                            .val("FILE_URL", "WEB_PAGE".equals(a.type) ? utf8(a.content) : "")
                            .val("LAST_UPDATE_DATE", EbsData.stamp(a.date)).close("ROW");
                }
                return Answer.xml(200, x.close("ROWSET"));
            }
            case "view": {
                String id = text(att, "attached_document_id");
                for (EbsData.Att a : data.atts) {
                    if (!a.id.equals(id)) {
                        continue;
                    }
                    if ("FILE".equals(a.type)) {
                        return new Answer(200, a.file.toLowerCase().endsWith(".pdf") ? "application/pdf"
                                : "application/octet-stream", a.content);
                    }
                    return Answer.xml(200, new Xml().open("attachment")
                            .val("WEB_PAGE".equals(a.type) ? "url" : "text", utf8(a.content)).close("attachment"));
                }
                return Answer.xml(404, error("Document " + id + " was not found."));
            }
            case "create": {
                Element file = (Element)att.getElementsByTagName("file").item(0);
                String entity = text(att, "entity_name");
                if (file == null || entity.isEmpty() || pk[0].isEmpty()) {
                    return Answer.xml(200, error("A file, an entity name and pk1_value are required."));
                }
                EbsData.Att a = new EbsData.Att();
                try {
                    a.content = Base64.getMimeDecoder().decode(file.getTextContent().trim());
                } catch (IllegalArgumentException e) {
                    return Answer.xml(200, error("The file content is not Base64: " + e.getMessage()));
                }
                long max = 0;
                for (EbsData.Att o : data.atts) {
                    max = Math.max(max, parseInt(o.id, 0));
                }
                // New document ids are one more than the highest numeric id already held, so ids
                // from the data file and ids created here share one counter that lasts only as
                // long as this process.
                a.id = String.valueOf(max + 1);
                a.entity = entity;
                a.pk = pk;
                a.type = "FILE";
                a.file = file.getAttribute("filename");
                a.description = text(att, "description");
                a.title = a.description.isEmpty() ? a.file : a.description;
                a.by = data.user;
                a.date = System.currentTimeMillis();
                data.atts.add(a);
                return Answer.xml(200, new Xml().open("attachment").val("status", "S")
                        .val("attached_document_id", a.id).close("attachment"));
            }
            default:
                return Answer.xml(200, error("Unknown action " + action + "."));
        }
    }

    private static Xml error(String msg) {
        return new Xml().open("attachment").val("status", "E").val("message", msg).close("attachment");
    }

    private static String typeName(String type) {
        switch (type) {
            case "SHORT_TEXT": return "Short Text";
            case "LONG_TEXT": return "Long Text";
            case "WEB_PAGE": return "Web Page";
            default: return "File";
        }
    }

    private static String utf8(byte[] b) {
        return new String(b, StandardCharsets.UTF_8);
    }

    /** Answer builder; a data element is written with each attribute as a child element. */
    private static final class Xml {
        private final StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");

        Xml open(String tag) {
            b.append('<').append(tag).append('>');
            return this;
        }

        Xml close(String tag) {
            b.append("</").append(tag).append('>');
            return this;
        }

        Xml val(String tag, Object v) {
            if (v != null && !v.toString().isEmpty()) {
                open(tag);
                b.append(v.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
                close(tag);
            }
            return this;
        }

        Xml el(Element e) {
            open(e.getTagName());
            NamedNodeMap m = e.getAttributes();
            for (int i = 0; i < m.getLength(); i++) {
                val(m.item(i).getNodeName(), m.item(i).getNodeValue());
            }
            for (Element k : EbsData.kids(e, null)) {
                el(k);
            }
            return close(e.getTagName());
        }

        @Override
        public String toString() {
            return b.toString();
        }
    }
}
