/*
 * Each test opens work order 1001 on its own DetailsSession and drives the details page's actions
 * through managed-bean calls. It then checks three things: the message left in viewScope, the XML
 * params of the request recorded under its service name, and the bindings the page shows
 * afterwards. Job and exception actions are chosen by the number put in viewScope.actionType
 * before the call. Tests that need the server silent call s.stop(). Page commands keep working
 * after that, but server calls end in the generic no-answer message.
 */
package oracle.apps.wip.supervisor.mobile.application.workorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import oracle.apps.wip.WipUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/** Details actions: job actions, job note, exception note, resolve exception, reschedule. */
public class WorkOrderDetailsActionsTest {
    /**
     * Milliseconds in a day, 24 × 60 × 60 × 1000 = 86,400,000, used to shift schedule dates by
     * whole days.
     */
    private static final long DAY = 86_400_000L;

    /**
     * JUnit 4 builds a new test instance for each test method, so every test gets a fresh session
     * whose constructor clears the work-order cache and refreshes the summary.
     */
    @Rule
    public final DetailsSession s = new DetailsSession();

    @Before
    public void setUp() {
        // Opening the order records only a details request, so the first WIP_REST_WO_ACTION
        // request a test reads is its own.
        s.open("1001");
    }

    private String[] rows(String iterator) {
        // Rows come back one per line; an empty iterator gives "" and "".split("\n") is [""] of
        // length 1, so emptiness is checked with get and "" instead of a length.
        return s.get("#{bindings." + iterator + "}").split("\n");
    }

    private Date date(String binding) {
        // Evaluated as a Date so schedule dates compare to the millisecond rather than as display
        // text.
        return (Date)s.host.eval("#{bindings." + binding + ".inputValue}", Date.class);
    }

    @Test
    public void jobActionChangesTheServersWorkOrderTheDetailsAndTheListRowsSource() {
        // The type-3 call is checked below to end in status On Hold, code 6.
        s.exec("set #{viewScope.actionType} 3");
        s.exec("set #{viewScope.actionMsg} Work order WO-1001 is on hold.");
        s.exec("call #{WorkOrderDetailsManagedBean.jobAction}");

        assertEquals("success", s.get("#{viewScope.messageType}"));
        assertEquals("Work order WO-1001 is on hold.", s.get("#{viewScope.messageText}"));
        // Action params go in the order action type, organization 207, entity id 1001.
        assertTrue(s.requests("WIP_REST_WO_ACTION").get(0).contains("<param>3</param><param>207</param><param>1001</param>"));
        assertEquals("On Hold", s.get("#{bindings.status.inputValue}"));
        assertEquals("6", s.get("#{bindings.statusCode.inputValue}"));
        // What WorkOrderListHelper copies into the list row on its next read.
        assertTrue(WorkOrderDetailsHelper.statusUpdated);
        assertEquals("On Hold", WorkOrderDetailsHelper.getWorkOrderDetails().getWorkOrderIn().getStatus());

        // Opening another order and coming back still shows On Hold, and the flag the list reads
        // is cleared by then.
        s.open("1002");
        s.open("1001");
        assertEquals("On Hold", s.get("#{bindings.status.inputValue}"));
        assertFalse(WorkOrderDetailsHelper.statusUpdated);
    }

    @Test
    public void refusedActionsShowAsErrorsAndChangeNothing() {
        s.exec("set #{viewScope.actionType} 1");
        s.exec("set #{viewScope.actionMsg} Work order WO-1001 is expedited.");
        s.exec("call #{WorkOrderDetailsManagedBean.jobAction}");
        // A refused action shows the server's own text as an error, and the flag the list reads
        // stays false.
        assertEquals("error", s.get("#{viewScope.messageType}"));
        assertTrue(s.get("#{viewScope.messageText}").startsWith("Job WO-1001 cannot be expedited"));
        assertFalse(WorkOrderDetailsHelper.statusUpdated);

        s.open("1006");
        s.exec("set #{viewScope.actionType} 10");
        // Type 10 through jobActionReturn only navigates to rescheduleJob and sends nothing, so
        // the one action request is the refused expedite above.
        assertTrue(s.exec("call #{WorkOrderDetailsManagedBean.jobActionReturn}").contains("=> rescheduleJob"));
        assertEquals(1, s.requests("WIP_REST_WO_ACTION").size());
        s.exec("page rescheduleJob");
        Date start = date("startDateSched");
        // No new date is set before this call; the server refuses a cancelled job, and the page
        // keeps its old start date.
        s.exec("call #{WorkOrderDetailsManagedBean.rescheduleJob}");
        assertEquals("error", s.get("#{viewScope.messageType}"));
        assertEquals("Job WO-1006 cannot be rescheduled in status Cancelled.", s.get("#{viewScope.messageText}"));
        assertEquals(start, date("startDateSched"));
    }

    @Test
    public void withNoAnswerFromTheServerActionsShowAnErrorAndChangeNothing() {
        String noAnswer = "The server could not complete the request. Try again later or contact your administrator.";
        s.exec("set #{pageFlowScope.exceptionNo} 3001");
        s.exec("page exceptionDetails");
        // Stopped after the exception page loaded, so the bindings hold data while every later
        // server call goes unanswered.
        s.stop();
        s.exec("set #{viewScope.actionType} 8");
        s.exec("call #{WorkOrderDetailsManagedBean.exAction}");
        assertEquals("error", s.get("#{viewScope.messageType}"));
        assertEquals(noAnswer, s.get("#{viewScope.messageText}"));
        // The type-8 call resolves in resolvingAnExceptionDropsTheOpenCount; unanswered, the
        // status stays Open.
        assertEquals("Open", s.get("#{bindings.statusString.inputValue}"));
        s.exec("page addExceptionNote");
        s.exec("call #{WorkOrderDetailsManagedBean.setExNote} Supplier confirmed delivery");
        s.exec("call #{WorkOrderDetailsManagedBean.updateExNote}");
        assertEquals(noAnswer, s.get("#{viewScope.messageText}"));

        s.exec("page workOrderDetails");
        s.exec("set #{viewScope.actionType} 3");
        s.exec("set #{viewScope.actionMsg} Work order WO-1001 is on hold.");
        s.exec("call #{WorkOrderDetailsManagedBean.jobAction}");
        assertEquals("error", s.get("#{viewScope.messageType}"));
        assertEquals(noAnswer, s.get("#{viewScope.messageText}"));
        // The job action fails the same way and the header status keeps its loaded value.
        assertEquals("Released", s.get("#{bindings.status.inputValue}"));
    }

    @Test
    public void aRefusedExceptionNoteLeavesTheServersErrorShowing() throws Exception {
        // sampleWith swaps the attribute text in the sample data so the responsibility is
        // read-only; this extra session is stopped in finally so it ends even when an assertion
        // fails.
        DetailsSession readOnly = new DetailsSession(DetailsSession.sampleWith("ReadOnly=\"N\"", "ReadOnly=\"Y\""));
        try {
            readOnly.open("1001");
            readOnly.exec("set #{pageFlowScope.exceptionNo} 3001");
            readOnly.exec("page exceptionDetails");
            readOnly.exec("page addExceptionNote");
            readOnly.exec("call #{WorkOrderDetailsManagedBean.setExNote} Supplier confirmed delivery");
            readOnly.exec("call #{WorkOrderDetailsManagedBean.updateExNote}");
            assertEquals("error", readOnly.get("#{viewScope.messageType}"));
            // The server's refusal text replaces the generic no-answer message.
            assertEquals("The responsibility has read-only access: no action is allowed.",
                         readOnly.get("#{viewScope.messageText}"));
        } finally {
            readOnly.stop();
        }
    }

    @Test
    public void jobNoteIsAddedAndShows() {
        s.exec("page addJobNote");
        // An outcome ending in "=>" names no page, so with no note entered the page stays put and
        // no request is sent.
        assertTrue(s.exec("call #{WorkOrderDetailsManagedBean.addNotes}").trim().endsWith("=>"));
        assertEquals("error", s.get("#{viewScope.messageType}"));
        assertEquals("Enter a note.", s.get("#{viewScope.messageText}"));
        assertTrue(s.requests("WIP_REST_WO_ACTION").isEmpty());

        s.exec("call #{WorkOrderDetailsManagedBean.setJobNote} Rework the <PS-450> & retest");
        // The note holds <, > and &, which go out escaped as &lt;, &gt; and &amp; inside the XML
        // param and read back unescaped in the notes list.
        assertTrue(s.exec("call #{WorkOrderDetailsManagedBean.addNotes}").contains("=> workOrderDetails"));
        assertEquals("The note was added.", s.get("#{viewScope.messageText}"));
        assertTrue(s.requests("WIP_REST_WO_ACTION").get(0).contains("<param>6</param><param>207</param><param>1001</param>"
                                                                    + "<param>Rework the &lt;PS-450&gt; &amp; retest</param>"));
        s.exec("page workOrderNotes");
        String[] notes = rows("workOrderNotesIterator");
        // The order's one existing note plus the new one, which is appended last.
        assertEquals(2, notes.length);
        assertTrue(notes[1], notes[1].contains("creator=SUPERVISOR, MFG") && notes[1].endsWith("note=Rework the <PS-450> & retest"));
    }

    @Test
    public void exceptionNoteIsAddedAndShows() {
        s.exec("set #{pageFlowScope.exceptionNo} 3001");
        s.exec("page exceptionDetails");
        s.exec("page addExceptionNote");
        s.exec("call #{WorkOrderDetailsManagedBean.setExNote} Supplier confirmed delivery");
        assertTrue(s.exec("call #{WorkOrderDetailsManagedBean.updateExNote}").contains("=> exceptionDetails"));
        // Exception notes go as action 7 with the exception number, 3001, in place of the entity
        // id.
        assertTrue(s.requests("WIP_REST_WO_ACTION").get(0).contains("<param>7</param><param>207</param><param>3001</param>"));

        s.exec("page exceptionDetails");
        String[] notes = rows("exceptionNotesIterator");
        assertEquals(2, notes.length);
        assertTrue(notes[1], notes[1].contains("creator=SUPERVISOR, MFG") && notes[1].endsWith("note=Supplier confirmed delivery"));
        // Back on the details page, exception 3001 is still the chosen one and the exceptions
        // iterator holds only that row.
        assertEquals("3001", s.get("#{bindings.exceptionNo.inputValue}"));
        assertEquals(1, rows("workOrderExceptionsIterator").length);
    }

    @Test
    public void resolvingAnExceptionDropsTheOpenCount() {
        s.exec("set #{pageFlowScope.exceptionNo} 3001");
        s.exec("page exceptionDetails");
        s.exec("set #{viewScope.actionType} 8");
        s.exec("call #{WorkOrderDetailsManagedBean.exAction}");

        assertEquals("The exception was resolved.", s.get("#{viewScope.messageText}"));
        assertEquals("Resolved", s.get("#{bindings.statusString.inputValue}"));
        assertTrue(s.exec("call #{WorkOrderDetailsManagedBean.expDetailPageNavBack}").contains("=> workOrderDetails"));
        s.exec("page workOrderDetails");
        // The open-exception count on the header and on the third tab's bubble both drop from 1 to
        // 0.
        assertEquals("0", s.get("#{bindings.hasExceptions.inputValue}"));
        assertTrue(rows("contextualTabsIterator")[2].contains("bubbleCountValue=0"));

        // Switching orders and back keeps the count at 0, and the exception row carries status 2.
        s.open("1002");
        s.open("1001");
        assertEquals("0", s.get("#{bindings.hasExceptions.inputValue}"));
        s.exec("page workOrderExceptions");
        assertTrue(rows("workOrderExceptionsIterator")[0].contains("status=2"));
    }

    @Test
    public void rescheduleMovesTheDates() {
        Date start = date("startDateSched");
        Date finish = date("finDateSched");
        s.exec("set #{viewScope.actionType} 10");
        // Type 10 only navigates; the reschedule page opens with the current scheduled start.
        s.exec("call #{WorkOrderDetailsManagedBean.jobActionReturn}");
        s.exec("page rescheduleJob");
        assertEquals(start, date("startDateSched"));

        // The new start is two days later, sent as an ISO 8601 string.
        String newStart = WipUtil.getDateISO8601String(new Date(start.getTime() + 2 * DAY));
        s.exec("call #{WorkOrderDetailsManagedBean.setNewScheduleStartDate} " + newStart);
        s.exec("set #{pageFlowScope.rescheduleMsg} Work order WO-1001 is rescheduled.");
        s.exec("call #{WorkOrderDetailsManagedBean.rescheduleJob}");
        assertEquals("success", s.get("#{viewScope.messageType}"));
        // Unlike action requests, the entity id comes before the organization here.
        assertTrue(s.requests("WIP_REST_WO_RESCHEDULEJOB").get(0).contains("<param>1001</param><param>207</param><param>1</param><param>"
                                                                          + newStart + "</param>"));
        // Both dates move by the same two days, so the job keeps its length.
        assertEquals(start.getTime() + 2 * DAY, date("startDateSched").getTime());
        assertEquals(finish.getTime() + 2 * DAY, date("finDateSched").getTime());

        // With direction 4 and a new finish five days after the original, the finish moves +5 days
        // and the start follows it to +5 days as well, three more than after the first reschedule.
        s.exec("call #{WorkOrderDetailsManagedBean.setScheduleDirection} 4");
        s.exec("call #{WorkOrderDetailsManagedBean.setNewScheduleFinishDate} "
               + WipUtil.getDateISO8601String(new Date(finish.getTime() + 5 * DAY)));
        s.exec("call #{WorkOrderDetailsManagedBean.rescheduleJob}");
        assertEquals(finish.getTime() + 5 * DAY, date("finDateSched").getTime());
        assertEquals(start.getTime() + 5 * DAY, date("startDateSched").getTime());
        s.exec("page workOrderDetails");
        assertEquals(finish.getTime() + 5 * DAY, date("finDateSched").getTime());
    }

    @Test
    public void noteAndResolveAreHandedOverToTheNextPageOnce() {
        // An exception without notes takes the first one (the server sends its notes section empty).
        s.exec("set #{pageFlowScope.exceptionNo} 3002");
        // Exception 3002 has no notes, so its notes iterator is empty before the first note is
        // added.
        s.exec("page exceptionDetails");
        assertEquals("", s.get("#{bindings.exceptionNotesIterator}"));
        s.exec("page addExceptionNote");
        s.exec("call #{WorkOrderDetailsManagedBean.setExNote} Blade checked");
        s.exec("call #{WorkOrderDetailsManagedBean.updateExNote}");
        s.exec("page exceptionDetails");
        assertTrue(s.get("#{bindings.exceptionNotesIterator}").endsWith("note=Blade checked"));
        // The flag that handed the new note to this page is null once read, so a later visit does
        // not take it again.
        assertEquals("null", s.get("#{pageFlowScope.addExNote}"));

        // Resolved from an operation's open exceptions: back there, the list takes the new status once.
        s.exec("set #{pageFlowScope.opSeq} 20");
        s.exec("page operationDetails");
        // Operation 20 starts with one open exception.
        assertEquals("1", s.get("#{pageFlowScope.opOpenExceptionsCnt}"));
        s.exec("set #{pageFlowScope.filterExceptions} Y");
        s.exec("page openExceptions");
        s.exec("set #{pageFlowScope.exceptionNo} 3001");
        // With fromOpenException set, the back navigation after resolving returns to
        // openExceptions rather than the details page.
        s.exec("set #{pageFlowScope.fromOpenException} Y");
        s.exec("page exceptionDetails");
        s.exec("set #{viewScope.actionType} 8");
        s.exec("call #{WorkOrderDetailsManagedBean.exAction}");
        assertEquals("1", s.get("#{bindings.status.inputValue}"));
        assertTrue(s.exec("call #{WorkOrderDetailsManagedBean.expDetailPageNavBack}").contains("=> openExceptions"));
        s.exec("page openExceptions");
        String[] all = rows("workOrderExceptionsIterator");
        // This visit sets no filter flag, so both exceptions list, the resolved one with status 2,
        // and the resolveEx hand-over is already used up.
        assertEquals(2, all.length);
        assertTrue(all[0], all[0].contains("exceptionNo=3001") && all[0].contains("status=2"));
        assertEquals("null", s.get("#{pageFlowScope.resolveEx}"));
        s.exec("page operationDetails");
        // The operation's open count drops to 0, and its filtered open list is then empty.
        assertEquals("0", s.get("#{pageFlowScope.opOpenExceptionsCnt}"));
        s.exec("set #{pageFlowScope.filterExceptions} Y");
        s.exec("page openExceptions");
        assertEquals("", s.get("#{bindings.workOrderExceptionsIterator}"));
    }
}
