/*
 * Checks what the work-order detail pages load and show from the sample data. It covers the
 * header, title and planner email; the tab list with and without MES; operations with clock-ins
 * and counts; exceptions with their notes; and the component, resource, sales-order, note and
 * serial-number lists. It also covers operation filters that apply only to the next page. Each
 * test assigns s itself, and tests that switch to a session on altered data via sampleWith stop
 * the old one first, because tearDown stops only the session left in s.
 */
package oracle.apps.wip.supervisor.mobile.application.workorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import oracle.apps.wip.supervisor.EmailHelper;

import org.junit.After;
import org.junit.Test;

/** Work-order details: header, tabs, operations, exceptions, components, resources, sales orders, notes, serials. */
public class WorkOrderDetailsTest {
    private DetailsSession s;

    @After
    public void tearDown() {
        s.stop();
    }

    private String[] rows(String iterator) {
        // A single empty iterator would still yield one row here, since "".split("\n") has length
        // 1.
        return s.get("#{bindings." + iterator + "}").split("\n");
    }

    @Test
    public void openingAWorkOrderFromTheListLoadsItsDetailsAndTitle() throws Exception {
        s = new DetailsSession();
        s.open("1001");

        // The page title is the order's job name.
        assertEquals("WO-1001", s.get("#{pageFlowScope.pageTitle_WorkOrderDetails}"));
        assertEquals("Released", s.get("#{bindings.status.inputValue}"));
        assertEquals("Sentinel desktop computer", s.get("#{bindings.assemblyDesc.inputValue}"));
        // In MES mode, loading an order with open exceptions leaves this notice in viewScope.
        assertEquals("There is 1 open exception.", s.get("#{viewScope.messageText}"));
        // Details params go as organization 207 then entity id 1001.
        assertTrue(s.requests("WIP_REST_WO_DETAIL").get(0),
                   s.requests("WIP_REST_WO_DETAIL").get(0).contains("<param>207</param><param>1001</param>"));
        String planner = s.get("#{bindings.plannerIterator}");
        // The planner row carries the contact name and prefilled email fields built from the
        // order's header.
        assertTrue(planner, planner.contains("entFirstName=Pat") && planner.contains("emailSubject=WO-1001"));
        assertTrue(planner, planner.contains("Status: Released") && planner.contains("Customer: Business World"));

        s.open("1002");
        assertEquals("WO-1002", s.get("#{pageFlowScope.pageTitle_WorkOrderDetails}"));
        // Opening the order already shown sends no new request: three opens, two details requests.
        s.open("1002");
        assertEquals(2, s.requests("WIP_REST_WO_DETAIL").size());
    }

    @Test
    public void tabsShowTheExceptionsTabAndItsBubbleInMesModeOnly() throws Exception {
        s = new DetailsSession();
        s.open("1001");
        String[] tabs = rows("contextualTabsIterator");
        assertEquals(5, tabs.length);
        assertTrue(tabs[0], tabs[0].contains("tabHeader=WO-1001/n AS54888") && tabs[0].contains("tabLabel=Details"));
        // The exceptions tab, at index 2, shows a bubble equal to the one open exception.
        assertTrue(tabs[2], tabs[2].contains("bubbleCountValue=1") && tabs[2].contains("tabId=Tab3"));
        assertTrue(tabs[2], tabs[2].contains("tabLabel=Exceptions"));
        s.stop();

        // With MESInstall set to "0" the exceptions tab (Tab3) is dropped, leaving four tabs, and
        // no open-exception notice is set.
        s = new DetailsSession(DetailsSession.sampleWith("MESInstall=\"1\"", "MESInstall=\"0\""));
        s.open("1001");
        tabs = rows("contextualTabsIterator");
        assertEquals(4, tabs.length);
        assertTrue(tabs[2], tabs[2].contains("tabId=Tab4") && tabs[3].contains("tabId=Tab5"));
        assertFalse(String.join("\n", tabs).contains("Exceptions"));
        assertEquals("null", s.get("#{viewScope.messageText}"));
    }

    @Test
    public void operationsAndOneOperationsDetailsWithItsClockInsAndCountsList() throws Exception {
        s = new DetailsSession();
        s.open("1001");
        s.exec("page workOrderOperations");
        String[] ops = rows("workOrderOperationsIterator");
        assertEquals(3, ops.length);
        assertTrue(ops[1], ops[1].contains("opSeq=20") && ops[1].contains("opCode=ASM"));

        s.exec("set #{pageFlowScope.opSeq} 20");
        s.exec("page operationDetails");
        // The clock-in shows the person's name from the person record the server sends.
        assertEquals("Dana Ortiz", s.get("#{bindings.clockin.inputValue}"));
        String[] clockins = rows("operationClockinsIterator");
        assertEquals(2, clockins.length);
        assertTrue(clockins[1], clockins[1].contains("entFirstName=Chris") && clockins[1].contains("opSeqNo=20"));
        assertEquals("1", s.get("#{pageFlowScope.opOpenExceptionsCnt}"));
        assertEquals("1", s.get("#{pageFlowScope.opComponentsCnt}"));
        assertEquals("1", s.get("#{pageFlowScope.opResourcesCnt}"));
        // The email body is built from the operation just loaded, with its clock-in name and the
        // queue, run and to-move quantities.
        String body = EmailHelper.composeBody4OPDetails();
        assertTrue(body, body.contains("Dana Ortiz") && body.contains("2 Queue, 4 Run, 0 To Move"));
        s.stop();

        // Clocked in by a person the server sends no record of: the id stays.
        s = new DetailsSession(DetailsSession.sampleWith("Personid=\"503\"", "Personid=\"599\""));
        s.open("1001");
        s.exec("set #{pageFlowScope.opSeq} 20");
        s.exec("page operationDetails");
        // With no record for person 599, the raw id is shown instead of a name.
        assertEquals("599", s.get("#{bindings.clockin.inputValue}"));
        assertEquals("1", s.get("#{pageFlowScope.opResourcesCnt}"));
    }

    @Test
    public void exceptionsAndTheirNotesList() throws Exception {
        s = new DetailsSession();
        s.open("1001");
        s.exec("page workOrderExceptions");
        String[] exceptions = rows("workOrderExceptionsIterator");
        assertEquals(2, exceptions.length);
        // The second row is exception 3002, which is resolved.
        assertTrue(exceptions[1], exceptions[1].contains("exceptionNo=3002") && exceptions[1].contains("statusString=Resolved"));

        s.exec("set #{pageFlowScope.exceptionNo} 3001");
        s.exec("page exceptionDetails");
        assertEquals("Exception 3001", s.get("#{pageFlowScope.pageTitle_ExceptionDetails}"));
        assertEquals("Open", s.get("#{bindings.statusString.inputValue}"));
        // On the exception page the exceptions iterator is narrowed to the chosen exception.
        assertEquals(1, rows("workOrderExceptionsIterator").length);
        assertTrue(s.get("#{bindings.exceptionNotesIterator}").contains("note=Stores expects delivery tomorrow morning."));
        // The body combines the exception's people, reason and component.
        String body = EmailHelper.composeBody4EXDetails();
        assertTrue(body, body.contains("Dana Ortiz") && body.contains("Material shortage") && body.contains("PS-450"));
    }

    @Test
    public void componentsResourcesSalesOrdersJobNotesAndSerialNumbersList() throws Exception {
        s = new DetailsSession();
        s.open("1001");
        s.exec("page workOrderComponents");
        assertEquals(2, rows("workOrderComponentsIterator").length);
        s.exec("page workOrderResources");
        assertTrue(rows("workOrderResourcesIterator")[1].contains("resource=ASSEMBLER"));
        s.exec("page workOrderSalesOrders");
        assertTrue(s.get("#{bindings.workOrderSalesOrdersIterator}").contains("orderNum=56010"));
        s.exec("page workOrderNotes");
        assertTrue(s.get("#{bindings.workOrderNotesIterator}").contains("note=Customer asked to ship complete."));

        // Right after a load opSeq is null, which reads as operation 0: the details page's link sets -1.
        s.exec("page workOrderSerialNumbers");
        // A null opSeq reads as operation 0, which has no serial numbers.
        assertEquals("", s.get("#{bindings.workOrderSerialNumbersIterator}"));
        s.exec("set #{pageFlowScope.opSeq} -1");
        s.exec("page workOrderSerialNumbers");
        // Operation -1 lists every serial number of the order.
        assertEquals(2, rows("workOrderSerialNumbersIterator").length);
    }

    @Test
    public void operationFiltersApplyOnceToTheNextPage() throws Exception {
        s = new DetailsSession();
        s.open("1001");
        s.exec("set #{pageFlowScope.opSeq} 20");
        s.exec("page operationDetails");

        s.exec("set #{pageFlowScope.filterComponents} Y");
        s.exec("page workOrderComponents");
        assertTrue(s.get("#{bindings.workOrderComponentsIterator}").startsWith("compDesc=Power supply 450W"));
        // With filterComponents set, only operation 20's component shows; the next visit without
        // the flag shows both.
        assertEquals(1, rows("workOrderComponentsIterator").length);
        s.exec("page workOrderComponents");
        assertEquals(2, rows("workOrderComponentsIterator").length);
        s.exec("set #{pageFlowScope.filterComponents} Y");
        s.exec("set #{pageFlowScope.compName} CH-100");
        s.exec("page workOrderComponents");
        // Adding compName CH-100 to the operation filter leaves no matching row.
        assertEquals("", s.get("#{bindings.workOrderComponentsIterator}"));

        s.exec("set #{pageFlowScope.filterResources} Y");
        s.exec("page workOrderResources");
        String[] resources = rows("workOrderResourcesIterator");
        assertEquals(1, resources.length);
        // Filtering resources by operation 20 keeps only the ASSEMBLER row.
        assertTrue(resources[0], resources[0].contains("resource=ASSEMBLER"));

        s.exec("set #{pageFlowScope.filterExceptions} Y");
        s.exec("page openExceptions");
        String[] open = rows("workOrderExceptionsIterator");
        assertEquals(1, open.length);
        // Filtered open exceptions for operation 20 keep only 3001.
        assertTrue(open[0], open[0].contains("exceptionNo=3001"));

        s.exec("page workOrderSerialNumbers");
        assertTrue(s.get("#{bindings.workOrderSerialNumbersIterator}").startsWith("dept=ASSY"));
        // No flag is set here, yet with opSeq 20 only the one serial number at department ASSY
        // shows.
        assertEquals(1, rows("workOrderSerialNumbersIterator").length);

        // With no operation chosen the filter lets every row through, and is still used up.
        s.exec("set #{pageFlowScope.opSeq} null");
        s.exec("set #{pageFlowScope.filterResources} Y");
        s.exec("page workOrderResources");
        assertEquals(2, rows("workOrderResourcesIterator").length);
        // The consumed filter flag reads back as null.
        assertEquals("null", s.get("#{pageFlowScope.filterResources}"));
    }
}
