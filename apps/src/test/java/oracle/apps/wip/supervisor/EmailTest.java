/*
 * Each test opens a list or an order page in the shared EmailSession, calls one email helper
 * through its expression, and checks the device output with assertOneEmail. That check wants every
 * expected fragment and exactly one email header. The field values come from the sample data file
 * that AppSession loads.
 */
package oracle.apps.wip.supervisor;

import static oracle.apps.wip.supervisor.AppSession.assertHas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Rule;
import org.junit.Test;

/** The email buttons of the work-order list and of the details, operation, exception and list pages. */
public class EmailTest {
    /**
     * A new session for each test; the rule stops its server afterwards.
     */
    @Rule
    public final EmailSession s = new EmailSession();

    /** The output holds the parts and one email. */
    private static void assertOneEmail(String out, String... parts) {
        assertHas(out, parts);
        // A split with limit -1 keeps trailing empty parts, so the part count minus one is the
        // number of "[device] email" headers; for example, "a[device] email b" splits into 2
        // parts, which gives 1.
        assertEquals(out, 1, out.split("\\[device\\] email", -1).length - 1);
    }

    @Test
    public void emailingTheSelectedWorkOrdersOfTheListSendsOneEmailListingThem() {
        // Tile 6 lists the orders; ticking rows 0 and 2 selects WO-1002 and WO-1004 and leaves
        // WO-1001 out.
        s.list("6");
        s.select(0);
        s.select(2);
        s.exec("set #{pageFlowScope.toEmailid} lead@example.com");
        String out = s.exec("call #{EmailHelper.emailWOList}");
        // Two rows give the plural subject "Work Orders", and each row's block ends in a blank
        // line. The empty column between Hi-Tech Mfg and Released is where WO-1004 shows
        // Expedited.
        assertOneEmail(out, "[device] email to=lead@example.com\n", "[device] subject: Work Orders\n",
                  "[device] body:\nWO-1002\tDelayed\t", "AS54999\tRework of pump housing\t", " days\n0 of 5 completed\n" +
                  "Hi-Tech Mfg\t\tReleased\n\nWO-1004\tOn Hold\t", "CM13139\tControl module\t\n0 of 8 completed\n" +
                  "Business World\tExpedited\tOn Hold\n\n");
        assertFalse(out, out.contains("WO-1001"));
    }

    @Test
    public void emailingTheOpenWorkOrdersDetailsSendsItsLabelledFields() {
        s.open("1001");
        s.exec("set #{pageFlowScope.toEmailid} lead@example.com");
        // A subject set in pageFlowScope is used as given.
        s.exec("set #{pageFlowScope.emailSubject} WO-1001 for review");
        String out = s.exec("call #{EmailHelper.emailWODetails}");
        assertOneEmail(out, "[device] email to=lead@example.com\n", "[device] subject: WO-1001 for review\n",
                  "Job Description: Desktops for Business World\n", "Assembly: AS54888,Sentinel desktop computer\n",
                  "Status: Released\n", "Expedited: Yes\n", "Customer: Business World\n",
                  "Quantity: 4 of 10 Completed, 6 Rejected, 0 Scrap(Ea)\n", "Planner: Pat Morgan\n",
                  "Job Type: Standard\n", "Serialized: Yes\n");
    }

    @Test
    public void emailingAnOperationsDetailsSendsItsLabelledFields() {
        s.open("1001");
        // The operation sequence is set before the page opens, which picks operation 20 of
        // WO-1001.
        s.exec("set #{pageFlowScope.opSeq} 20");
        s.exec("page operationDetails");
        String out = s.exec("call #{EmailHelper.emailOPDetails}");
        assertOneEmail(out, "WO-1001 Operation 20\n", "Assembly: AS54888,Sentinel desktop computer\n",
                  "Department: ASSY\n", "Serialized: Yes\n", "Clocked In: Dana Ortiz\n",
                  "Step: 2 Queue, 4 Run, 0 To Move\n", "Quantity: 4 Completed, 0 Rejected, 0 Scrap\n", "UOM: Ea\n");
    }

    @Test
    public void emailingAnExceptionsDetailsSendsItsLabelledFields() {
        s.open("1001");
        // The exception number is set before its page opens, which picks exception 3001.
        s.exec("set #{pageFlowScope.exceptionNo} 3001");
        s.exec("page exceptionDetails");
        String out = s.exec("call #{EmailHelper.emailEXDetails}");
        assertOneEmail(out, "WO-1001 Exception 3001\n", "Reported By: Dana Ortiz\n", "Status: Open\n",
                  "Reason: Power supply PS-450 short by 3\n", "Exception Type: Material shortage\n",
                  "Operation: 20\n", "Operation Code: ASM\n", "Department: ASSY\n", "Component: PS-450\n");
    }

    @Test
    public void emailingTheOperationListListsTheOperations() {
        s.open("1001");
        s.exec("page workOrderOperations");
        String out = s.exec("call #{CommonEmailHelper.emailOPList}");
        // The body puts each operation sequence of WO-1001 on its own line after the "Operations:
        // : " heading.
        assertOneEmail(out, "[device] body:\nJob: WO-1001\nOperations: : \n10\n20\n30\n");
    }

    @Test
    public void emailingTheExceptionListSendsItsFixedText() {
        s.open("1001");
        s.exec("page workOrderExceptions");
        s.exec("set #{pageFlowScope.emailSubject} Exceptions of WO-1001");
        String out = s.exec("call #{CommonEmailHelper.emailExceptionList}");
        // The body is the same fixed text, whatever exceptions the order has.
        assertOneEmail(out, "[device] subject: Exceptions of WO-1001\n", "[device] body:\nEmail Exception List");
    }
}
