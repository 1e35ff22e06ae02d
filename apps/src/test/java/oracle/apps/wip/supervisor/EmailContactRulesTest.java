/*
 * Each test builds its own EmailSession, some on a copy of the sample data with text replaced
 * through sampleWith, and tearDown stops its server. Because the session is not a rule here, the
 * field is assigned inside each test. The tests cover row selection, recipient reuse, optional
 * lines, exception subjects, parsing of a second phone and matching of clocked-in people.
 */
package oracle.apps.wip.supervisor;

import static oracle.apps.wip.supervisor.AppSession.assertHas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Test;

/** The rules behind emailing and contacting: selection, recipient, optional lines, subjects, phones, matching. */
public class EmailContactRulesTest {
    /**
     * Assigned in each test so that the test can choose its data file; tearDown calls stop() on
     * it, so every test must set it.
     */
    private EmailSession s;

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void theListEmailTakesOnlyTickedRowsAndNamesOneOrNoneInTheSingular() throws Exception {
        s = new EmailSession();
        s.list("6");
        String none = s.exec("call #{EmailHelper.emailWOList}");
        // With no ticked row the email still goes out, with an empty recipient, the singular
        // subject and an empty body.
        assertEquals("[device] email to=\n[device] subject: Work Order\n[device] body:\n\n", none);

        // select moves the list iterator to row 1 and ticks it; in the list of tile 6 that row is
        // WO-1001.
        s.select(1);
        String one = s.exec("call #{EmailHelper.emailWOList}");
        assertHas(one, "[device] subject: Work Order\n", "[device] body:\nWO-1001\tOn Track\t",
                  "Business World\tExpedited\tReleased\n");
        // The unticked rows, WO-1002 and WO-1004, must not appear in the body.
        assertFalse(one, one.contains("WO-1002") || one.contains("WO-1004"));
        // The selection stays: the next email lists the row again.
        assertHas(s.exec("call #{EmailHelper.emailWOList}"), "WO-1001\tOn Track\t");
    }

    @Test
    public void detailsEmailLeavesOutWhatTheOrderLacksAndUsesTheRecipientOnce() throws Exception {
        // Removing the Customer attribute from the sample gives order 1002 no customer, so the
        // email reads "No customers".
        s = new EmailSession(EmailSession.sampleWith("Customer=\"Hi-Tech Mfg\" ", ""));
        s.open("1002");
        s.exec("set #{pageFlowScope.toEmailid} lead@example.com");
        String out = s.exec("call #{EmailHelper.emailWODetails}");
        assertHas(out, "[device] email to=lead@example.com\n", "Expedited: No\n", "Customer: No customers\n",
                  "Start Date Actual Start Date: ");
        // The completion is late (flag 3): its date lines are left out.
        assertFalse(out, out.contains("Completion Date"));
        // A second email goes to nobody, because the recipient set before the first email is used
        // only once.
        assertHas(s.exec("call #{EmailHelper.emailWODetails}"), "[device] email to=\n");
    }

    @Test
    public void anExceptionEmailedFromItsOperationIsNamedAfterTheOperation() throws Exception {
        s = new EmailSession();
        s.open("1001");
        // The exception number is set before its page opens; the three values set after it make
        // the subject name the operation.
        s.exec("set #{pageFlowScope.exceptionNo} 3001");
        s.exec("page exceptionDetails");
        s.exec("set #{pageFlowScope.fromOpDetail} Y");
        s.exec("set #{pageFlowScope.opSeq} 20");
        s.exec("set #{pageFlowScope.opCode} ASM");
        assertHas(s.exec("call #{EmailHelper.emailEXDetails}"), "[device] subject: Operation 20 - ASM Exception 3001\n");
        // With opCode null, the " - ASM" part drops out of the subject but the operation number
        // stays.
        s.exec("set #{pageFlowScope.opCode} null");
        assertHas(s.exec("call #{EmailHelper.emailEXDetails}"), "[device] subject: Operation 20 Exception 3001\n");
    }

    @Test
    public void aSecondPhoneIsKeptWithItsLabelAndOnlyAPersonClockedInIsContacted() throws Exception {
        // The replacement drops the Org attribute, so the note ends at Machinist. It also adds
        // Contact2, which holds a labelled number and an unlabelled one joined by "|".
        s = new EmailSession(EmailSession.sampleWith(
            "Title=\"Machinist\" Org=\"Seattle Manufacturing\" Email=\"chris.lee@example.com\" Contact1=\"+1 206 555 0111\"",
            "Title=\"Machinist\" Email=\"chris.lee@example.com\" Contact1=\"+1 206 555 0111\" " +
            "Contact2=\"Work:+1 206 555 0112|+1 206 555 0113\""));
        s.open("1001");
        s.exec("set #{pageFlowScope.opSeq} 20");
        s.exec("page operationDetails");
        s.exec("set #{pageFlowScope.personId} 502");
        // Contact1 and the unlabelled number come out as Mobile, and the labelled number keeps
        // Work, all in their order in the data.
        assertHas(s.exec("call #{bindings.saveContact.execute}"),
                  "phones=[Mobile:+1 206 555 0111, Work:+1 206 555 0112, Mobile:+1 206 555 0113]" +
                  " emails=[work:chris.lee@example.com] note=Machinist\n");

        // The planner (501) is not clocked in on operation 20; an empty person id picks nobody.
        for (String personId : new String[] { "501", "null" }) {
            // Each id is tried with every action; no "[device]" line means nothing was saved,
            // emailed or texted.
            s.exec("set #{pageFlowScope.personId} " + personId);
            for (String action : new String[] { "saveContact", "sendEmail", "sendSms" }) {
                String out = s.exec("call #{bindings." + action + ".execute}");
                assertFalse(personId + " " + action + ": " + out, out.contains("[device]"));
            }
        }
    }
}
