/*
 * Drives the contact actions through EmailSession, which AppSession wires to a server that reads
 * the sample data file and to a fresh data folder. Each test first opens work order 1001, then
 * calls the saveContact, sendEmail and sendSms bindings and checks the lines the device printed.
 * The planner's card follows the open order. A clocked-in person is picked by setting opSeq,
 * moving to operationDetails and then setting personId.
 */
package oracle.apps.wip.supervisor;

import static oracle.apps.wip.supervisor.AppSession.assertHas;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/** Saving, emailing and texting the planner of the open work order and a person clocked in on an operation. */
public class ContactTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own session and server, and
     * the rule's after() stops that server when the test ends.
     */
    @Rule
    public final EmailSession s = new EmailSession();

    @Before
    public void setUp() {
        // Opening 1001 gives the bindings a current work order, and its planner is the contact the
        // first test expects.
        s.open("1001");
    }

    @Test
    public void thePlannersContactIsSavedEmailedAndTexted() {
        assertHas(s.exec("call #{bindings.saveContact.execute}"),
                  "[device] contact saved: Pat Morgan phones=[Mobile:+1 206 555 0101, Mobile:+1 206 555 0102]" +
                  " emails=[work:pat.morgan@example.com] note=Production Planner, Seattle Manufacturing");
        assertHas(s.exec("call #{bindings.sendEmail.execute}"), "[device] email to=pat.morgan@example.com\n",
                  "[device] subject: WO-1001\n", "[device] body:\nJob Description: Desktops for Business World\n",
                  "Planner: Pat Morgan\n");
        assertHas(s.exec("call #{bindings.sendSms.execute}"), "[device] sms to=+1 206 555 0101\n",
                  "[device] text: Job Description: Desktops for Business World\n", "Status: Released\n");
    }

    @Test
    public void aSavedContactComesBackAsLocalValuesAndTheEnterpriseOnesItHoldsAsCommon() {
        String card = "#{bindings.plannerIterator.iterator.dataProvider.";
        // Before any save, both the local phones and the common emails are empty, so their
        // concatenation is "".
        assertEquals("", s.get(card + "phoneNumbersLcl}") + s.get(card + "emailsCommon}"));
        s.exec("call #{bindings.saveContact.execute}");
        // Opening another order and then reopening 1001 rebuilds the planner card, so the reads
        // below see what the save left behind.
        s.open("1002");
        s.open("1001");
        assertEquals("type=Mobile, value=+1 206 555 0101\ntype=Mobile, value=+1 206 555 0102",
                     s.get(card + "phoneNumbersLcl}"));
        // After the save, the common phones equal the enterprise ones.
        assertEquals(s.get(card + "phoneNumbersEnt}"), s.get(card + "phoneNumbersCommon}"));
        assertEquals("type=work, value=pat.morgan@example.com", s.get(card + "emailsLcl}"));
        assertEquals(s.get(card + "emailsLcl}"), s.get(card + "emailsCommon}"));
    }

    @Test
    public void aClockedInPersonsContactIsSavedEmailedAndTexted() {
        s.exec("set #{pageFlowScope.opSeq} 20");
        s.exec("page operationDetails");
        // The person id is set only after the operation page is open; person 502 is clocked in on
        // operation 20 in the sample data.
        s.exec("set #{pageFlowScope.personId} 502");
        assertHas(s.exec("call #{bindings.saveContact.execute}"),
                  "[device] contact saved: Chris Lee phones=[Mobile:+1 206 555 0111] emails=[work:chris.lee@example.com]" +
                  " note=Machinist, Seattle Manufacturing");
        assertHas(s.exec("call #{bindings.sendEmail.execute}"), "[device] email to=chris.lee@example.com\n");
        assertHas(s.exec("call #{bindings.sendSms.execute}"), "[device] sms to=+1 206 555 0111\n");
    }
}
