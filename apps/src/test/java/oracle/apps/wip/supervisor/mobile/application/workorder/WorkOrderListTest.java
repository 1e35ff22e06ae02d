/*
 * Exercises the work-order summary and list pages directly through a Host and Main.exec rather
 * than through DetailsSession. Each test sets the responsibility context and list preferences,
 * then opens the summary on a server fed with the sample data. Assertions cover summary counters,
 * quick filters with sorting and paging, keyword and scan search, the actions a swipe offers by
 * status, expedite flag, MES mode and read-only access, and job actions on rows. Requests are read
 * back from the session's log by service name.
 */
package oracle.apps.wip.supervisor.mobile.application.workorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import maf.host.Host;
import maf.host.Main;

import oracle.adfmf.bindings.dbf.AmxIteratorBinding;
import oracle.adfmf.bindings.iterator.BasicIterator;
import oracle.adfmf.util.GenericType;
import oracle.apps.fnd.mobile.common.utils.PreferenceStore;
import oracle.apps.fnd.mobile.common.utils.RespUtils;
import oracle.apps.wip.supervisor.AppSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Work-order summary, list, keyword search, scan and swipe actions, against the EBS stand-in. */
public class WorkOrderListTest {
    /**
     * The order in which swipe reports allowed actions, so expected lists follow it; each name X
     * is read from viewScope.XAllowed.
     */
    private static final String[] ACTIONS = { "expedite", "unExpedite", "release", "unRelease", "hold", "cancel" };

    /**
     * Holds every session, including those openSummary creates, so tearDown stops them all.
     */
    private final List<AppSession> sessions = new ArrayList<>();
    private AppSession s;
    /**
     * Set by openSummary from start, and replaced whenever openSummary makes a new session.
     */
    private Host host;

    @Before
    public void setUp() throws Exception {
        s = new AppSession(AppSession.SAMPLE);
        sessions.add(s);
        // Context and preferences are set before openSummary because the summary request reads
        // them; a test may change one first, as the due-past days test does.
        RespUtils.initializeContext("SUP1", "20560", "706", null, "STANDARD", "Production Supervisor");
        preference("WIP_ORG_ID", "207");
        preference("WIP_ORG_CODE", "M1");
        preference("WIP_DAY_DUE_PAST", "30");
        preference("WIP_DELAY_THREDSHOLD", "2");
        preference("SEARCH_ATTR_SALES_ORDER_NUMBER", "true");
        preference("SEARCH_ATTR_ASSEMBLY_DESC", "true");
    }

    @After
    public void tearDown() {
        sessions.forEach(AppSession::stop);
    }

    private static void preference(String key, String value) throws Exception {
        // All preferences are stored for user SUP1 under application WIP.
        PreferenceStore.setPreference("SUP1", "WIP", key, value, null);
    }

    /** Opens the summary, on a server of the sample data with the attribute replacements given, if any. */
    private void openSummary(String... replace) throws Exception {
        if (replace.length > 0) {
            // The new session reuses the current one's dataDir and replaces s, so later requests
            // are read from it.
            s = new AppSession(AppSession.sampleWith(replace), s.dataDir);
            sessions.add(s);
        }
        host = s.start("SUP1");
        run("feature oracle.apps.wip.supervisor.WorkOrderList");
        run("page WorkOrderSummary");
    }

    private String run(String command) {
        String out = Main.exec(host, command);
        // Fails on "error:" anywhere in the output, not only at its start as DetailsSession.exec
        // does.
        assertFalse(command + " -> " + out, out.contains("error:"));
        return out;
    }

    private String get(String expression) {
        return (String)host.eval(expression, String.class);
    }

    /** The list page's rows as "JOB status(code)", read from its iterator. */
    private List<String> rows() {
        // Reading each row moves the iterator's current index, leaving it on the last row.
        BasicIterator it = ((AmxIteratorBinding)host.binding("workOrderListIterator")).getIterator();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < it.getTotalRowCount(); i++) {
            it.setCurrentIndex(i);
            GenericType row = it.getCurrentRow();
            // Rows read like "WO-1003 Released(3) exp", with " exp" only when expedited is "Y".
            rows.add(row.getAttribute("jobName") + " " + row.getAttribute("status") + "(" +
                     row.getAttribute("statusCode") + ")" + ("Y".equals(row.getAttribute("expedited")) ? " exp" : ""));
        }
        return rows;
    }

    private List<String> jobs() {
        // Takes text up to the first space, so "WO-1003 Released(3)" gives "WO-1003".
        return rows().stream().map(r -> r.substring(0, r.indexOf(' '))).collect(Collectors.toList());
    }

    private List<String> listRequests() {
        return s.requests("WIP_REST_WO_LIST");
    }

    private List<String> search(String keyword) {
        run("set #{bindings.inputSearchString.inputValue} " + keyword);
        run("call #{SimpleSearchManagedBean.invokeSearch}");
        return jobs();
    }

    /** Swipes a row open as the page does and answers the actions swipStart offers. */
    private List<String> swipe(String wipEntityId, int statusCode, String expedited) {
        run("set #{viewScope.wip_entity_id_swipe} " + wipEntityId);
        run("set #{viewScope.statusCode_swipe} " + statusCode);
        run("set #{viewScope.expedited_swipe} " + expedited);
        run("call #{WorkOrderManagedBean.swipStart}");
        // Only a Boolean.TRUE counts, so a null or unset flag means the action is not offered.
        return Arrays.stream(ACTIONS).filter(a -> Boolean.TRUE.equals(host.eval("#{viewScope." + a + "Allowed}",
                                                                                  Boolean.class)))
            .collect(Collectors.toList());
    }

    private void action(String type, String successMessage) {
        run("set #{viewScope.actionType} " + type);
        run("set #{viewScope.actionMsg} " + successMessage);
        run("call #{WorkOrderManagedBean.jobAction}");
    }

    @Test
    public void summaryShowsCountsPerCategoryAndPercentages() throws Exception {
        // Changed before openSummary so the summary request carries 5 days, as checked below.
        preference("WIP_DAY_DUE_PAST", "5");
        openSummary();

        String[] counters = { "StartTodayCnt", "FinishTodayCnt", "OnTrackCnt", "OnHoldCnt", "DelayedCnt",
                              "WithExceptionsCnt", "ExpeditedCnt", "CautionCnt" };
        String[] expected = { "1", "0", "2", "1", "1", "3", "2", "0" };
        for (int i = 0; i < counters.length; i++) {
            assertEquals(counters[i], expected[i], get("#{pageFlowScope." + counters[i] + "}"));
        }
        assertEquals("67", get("#{pageFlowScope.onTrackPerc}"));
        assertEquals("33", get("#{pageFlowScope.delayPerc}"));
        assertEquals("1", get("#{applicationScope.MESON}"));
        assertEquals("N", get("#{pageFlowScope.readOnly}"));
        assertEquals("Job Number, Assembly, Serial Number, Sales Order Number, Assembly Description",
                     get("#{applicationScope.job_search_hint}"));
        // The second logged request is the summary one; its params include organization 207 and
        // the due-past setting 5.
        assertTrue(s.server.getRequestLog().get(1), s.server.getRequestLog().get(1).startsWith(
            "WIP_REST_WO_SUMMARY <params><param>1.2.0</param><param>207</param><param>5</param>"));
    }

    @Test
    public void listShowsQuickFilterInChosenOrderAndNextPage() throws Exception {
        openSummary();
        run("set #{pageFlowScope.choice} 6");
        run("page WorkOrderList");
        assertEquals(Arrays.asList("WO-1002", "WO-1001", "WO-1004"), jobs());

        run("set #{viewScope.sortAttributeIndex} 1");
        run("set #{viewScope.sortDirection} D");
        run("call #{bindings.sortList.execute}");
        assertEquals(Arrays.asList("WO-1004", "WO-1002", "WO-1001"), jobs());

        // With a range of 3, invokeRangeScan appends the next three rows to the three shown.
        run("set #{pageFlowScope.choice} 100");
        run("set #{bindings.listRange.inputValue} 3");
        run("call #{bindings.loadData.execute}");
        assertEquals(Arrays.asList("WO-1008", "WO-1007", "WO-1006"), jobs());
        run("call #{SimpleSearchManagedBean.invokeRangeScan}");
        assertEquals(Arrays.asList("WO-1008", "WO-1007", "WO-1006", "WO-1004", "WO-1003", "WO-1002"), jobs());
        String next = listRequests().get(listRequests().size() - 1);
        // The keyword goes out as % when none is set; 1 and D match the sort index and direction
        // set above, and the second 3 matches the rows already loaded.
        assertTrue(next, next.contains("<param>%</param><param>3</param><param>3</param><param>1</param>"
            + "<param>D</param>"));
    }

    @Test
    public void keywordSearchFindsByEachEnabledAttributeAndRejectsWildcardFirst() throws Exception {
        openSummary();
        run("page WorkOrderList");
        // Job numbers match regardless of case, and each attribute enabled in the preferences is
        // searched.
        assertEquals(Arrays.asList("WO-1002"), search("wo-1002"));
        assertEquals(Arrays.asList("WO-1007", "WO-1004"), search("CM1"));
        assertEquals(Arrays.asList("WO-1001"), search("SN1001-02"));
        assertEquals(Arrays.asList("WO-1002"), search("56022"));
        assertEquals(Arrays.asList("WO-1008"), search("pump"));
        preference("SEARCH_ATTR_ASSEMBLY_DESC", "false");
        // The preference is read at search time, so turning the description off takes effect
        // without reopening the page.
        assertEquals(Arrays.asList(), search("pump"));

        int sent = listRequests().size();
        for (String bad : new String[] { "null", "%WO", "_O-1001" }) {
            // Cleared first so each check sees the message from its own search.
            run("set #{viewScope.messageText} null");
            search(bad);
            assertEquals(bad, "error", get("#{viewScope.messageType}"));
            assertEquals("Enter a search value that does not start with % or _.", get("#{viewScope.messageText}"));
        }
        // Refused keywords send no list request.
        assertEquals(sent, listRequests().size());
    }

    @Test
    public void scanSearchesForTheExactValue() throws Exception {
        openSummary();
        run("page WorkOrderList");
        // A keyword search matches by prefix, so "WO-100" finds seven orders.
        assertEquals(7, search("WO-100").size());

        run("call #{SimpleSearchManagedBean.invokeScan}");
        run("scan WO-100");
        // A scan matches the exact value, so "WO-100" finds none.
        assertEquals(Arrays.asList(), jobs());
        run("call #{SimpleSearchManagedBean.invokeScan}");
        run("scan wo-1004");
        assertEquals(Arrays.asList("WO-1004"), jobs());
        assertEquals("wo-1004", get("#{bindings.inputSearchString.inputValue}"));
        // The scanned text fills the search box and goes out as scanned, with no % added.
        assertTrue(listRequests().get(listRequests().size() - 1).contains("<param>wo-1004</param>"));

        assertEquals(7, search("WO-100").size());
    }

    @Test
    public void swipeOffersActionsAndJobActionChangesServerAndRow() throws Exception {
        openSummary();
        run("page WorkOrderList");
        swipe("1003", 1, "null");
        action("4", "Work order WO-1003 is released.");
        assertEquals("success", get("#{viewScope.messageType}"));
        assertEquals("Work order WO-1003 is released.", get("#{viewScope.messageText}"));
        assertEquals("", get("#{viewScope.wip_entity_id_swipe}"));
        // The row takes the new status in place, without a reload, and the swipe id is cleared.
        assertTrue(rows().contains("WO-1003 Released(3)"));
        swipe("1003", 3, "null");
        action("1", "Work order WO-1003 is expedited.");
        run("call #{bindings.loadData.execute}");
        // The expedite shows only after the list is reloaded.
        assertTrue(rows().toString(), rows().contains("WO-1003 Released(3) exp"));

        s.stop();
        // With the session stopped the request gets no answer, the action shows an error, and the
        // row keeps its flag.
        swipe("1003", 3, "Y");
        action("2", "Work order WO-1003 is no longer expedited.");
        assertEquals("error", get("#{viewScope.messageType}"));
        assertTrue(rows().toString(), rows().contains("WO-1003 Released(3) exp"));
    }

    @Test
    public void swipeRulesFollowStatusExpediteMesAndReadOnly() throws Exception {
        openSummary();
        run("page WorkOrderList");
        assertEquals(Arrays.asList("release", "cancel"), swipe("1", 1, "null"));
        assertEquals(Arrays.asList("expedite", "hold"), swipe("1", 3, "null"));
        assertEquals(Arrays.asList("expedite", "release"), swipe("1", 6, "null"));
        assertEquals(Arrays.asList("unExpedite", "hold"), swipe("1", 3, "Y"));
        assertEquals(Arrays.asList("unExpedite", "release"), swipe("1", 6, "Y"));
        // Status 4 offers no action even when expedited, and the swipe id is cleared.
        assertEquals(Arrays.asList(), swipe("1", 4, "Y"));
        assertEquals("", get("#{viewScope.wip_entity_id_swipe}"));

        // With MESInstall "2", MESON becomes "2": expedite choices disappear and a released order
        // may be unreleased.
        openSummary("MESInstall=\"1\"", "MESInstall=\"2\"");
        run("page WorkOrderList");
        assertEquals("2", get("#{applicationScope.MESON}"));
        assertEquals(Arrays.asList("release", "cancel"), swipe("1", 1, "null"));
        assertEquals(Arrays.asList("release", "cancel"), swipe("1", 6, "Y"));
        assertEquals(Arrays.asList("unRelease", "hold"), swipe("1", 3, "Y"));
        assertEquals(Arrays.asList(), swipe("1", 5, "null"));

        openSummary("ReadOnly=\"N\"", "ReadOnly=\"Y\"");
        run("page WorkOrderList");
        assertEquals("Y", get("#{pageFlowScope.readOnly}"));
        // Read-only access offers nothing whatever the status.
        assertEquals(Arrays.asList(), swipe("1", 3, "null"));
        assertEquals(Arrays.asList(), swipe("1", 1, "null"));
    }

    @Test
    public void nextSetStopsAfterAShortPage() throws Exception {
        openSummary();
        run("page WorkOrderList");
        run("set #{bindings.listRange.inputValue} 4");
        run("call #{bindings.loadData.execute}");
        run("call #{bindings.nextSet.execute}");
        // Four rows then three more: the short second page marks the end, so a further nextSet
        // sends no request.
        assertEquals(7, jobs().size());
        int sent = listRequests().size();
        run("call #{bindings.nextSet.execute}");
        assertEquals(sent, listRequests().size());
        assertEquals(7, jobs().size());

        assertEquals(4, search("WO-100").size());
        run("call #{bindings.nextSet.execute}");
        assertEquals(7, jobs().size());
        String next = listRequests().get(listRequests().size() - 1);
        // After a new search, nextSet pages again, sending the prefix with % and an offset of 4.
        assertTrue(next, next.contains("<param>WO-100%</param><param>4</param><param>4</param>"));
    }

    @Test
    public void refusedActionShowsServerErrorAndLeavesTheRow() throws Exception {
        openSummary("MESInstall=\"1\"", "MESInstall=\"2\"");
        run("page WorkOrderList");
        swipe("1001", 3, "Y");
        action("5", "Work order WO-1001 is unreleased.");
        assertEquals("error", get("#{viewScope.messageType}"));
        // The server refuses to unrelease an order with completed quantity, and its text is shown
        // as the error.
        assertEquals("Job WO-1001 cannot be unreleased in status Released with completed quantity.",
                     get("#{viewScope.messageText}"));
        assertEquals("", get("#{viewScope.wip_entity_id_swipe}"));
        assertTrue(rows().contains("WO-1001 Released(3) exp"));
        run("call #{bindings.loadData.execute}");
        // The row is left unchanged, before and after a reload.
        assertTrue(rows().contains("WO-1001 Released(3) exp"));
    }
}
