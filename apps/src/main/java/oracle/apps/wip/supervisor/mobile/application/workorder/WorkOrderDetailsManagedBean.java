/*
 * Backs the work order details, exception details and reschedule pages of a mobile supervisor app.
 * Action handlers read their inputs from expression-language scopes (application, page flow,
 * view), post an XML params payload to a REST service through invokeActionsAPI or
 * invokeRescheduleJob, turn the XML reply into model objects, and report the outcome through
 * MessageHelper. After a successful call the handlers patch local state instead of reloading: rows
 * of the workOrderInIterator binding, the notes list and exception count on the WorkOrderDetails
 * held by WorkOrderDetailsHelper, or page flow values. Typed note text travels through
 * viewScope.noteString, which the value-change listeners write and every action payload reads.
 * Reschedule state sits in bean fields that fire property change events; jobActionReturn calls
 * initRescheduleJob before navigating to the reschedule page, and checkReschedule recomputes
 * viewScope.disableReschedule after each edit.
 */
package oracle.apps.wip.supervisor.mobile.application.workorder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;


import oracle.adfmf.amx.event.ActionEvent;
import oracle.adfmf.amx.event.ValueChangeEvent;
import oracle.adfmf.bindings.dbf.AmxIteratorBinding;
import oracle.adfmf.framework.api.AdfmfJavaUtilities;
import oracle.adfmf.framework.exception.AdfException;
import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;
import oracle.adfmf.util.GenericType;
import oracle.adfmf.util.Utility;
import oracle.apps.fnd.mobile.common.util.MessageHelper;
import oracle.apps.fnd.mobile.common.util.Scanner;
import oracle.apps.fnd.mobile.common.utils.AppLogger;
import oracle.apps.wip.WipConstants;
import oracle.apps.wip.WipUtil;
import oracle.apps.wip.supervisor.mobile.adfm.model.ActionResults;
import oracle.apps.wip.supervisor.mobile.adfm.model.ActionResultsIn;
import oracle.apps.wip.supervisor.mobile.adfm.model.Notes;
import oracle.apps.wip.supervisor.mobile.adfm.model.NotesIn;
import oracle.apps.wip.supervisor.mobile.adfm.model.WipObjectFactory;
import oracle.apps.wip.supervisor.mobile.adfm.model.WipXMLHelper;
import oracle.apps.wip.supervisor.mobile.adfm.model.WorkOrderDetails;
import oracle.maf.api.dc.ws.rest.RestServiceAdapter;

import org.xmlpull.v1.XmlPullParserException;

public class WorkOrderDetailsManagedBean {
    /**
     * Read once, when the bean is created, and appended as the resp_id query parameter to both
     * REST URLs; a later change to the application-scope value is not seen by an existing
     * instance.
     */
    String respID =
        (String)WipUtil.getContextValue("#{applicationScope.responsibility_id}", String.class);
    /**
     * Selects which date a reschedule sends: "1" uses the start date and "4" the finish date. Any
     * other value yields no date, so rescheduleJob returns without a call while checkReschedule
     * leaves the button enabled.
     */
    String scheduleDirection = "1";
    /**
     * Null means "not chosen yet"; the getter then fills it lazily from the work order's scheduled
     * start date.
     */
    Date newScheduleStartDate = null;
    /**
     * Null means "not chosen yet"; the getter then fills it lazily from the work order's scheduled
     * finish date.
     */
    Date newScheduleFinishDate = null;

    /**
     * Notifies listeners added through addPropertyChangeListener when any of the three reschedule
     * fields changes through its setter, so bound page components pick up the new value.
     */
    private PropertyChangeSupport propertyChangeSupport =
        new PropertyChangeSupport(this);

    public WorkOrderDetailsManagedBean() {
        super();
    }

    /**
     * Invoke the job action selected in the view scope (action type "10" is handled by jobActionReturn)
     */
    public void jobAction(ActionEvent actionEvent) {
        // The action type chosen on the page decides which server operation the generic action
        // payload requests.
        String actionType =
            (String)WipUtil.getContextValue("#{viewScope.actionType}", String.class);
        // For a reschedule, no payload is posted and no message is shown here, because a date must
        // first be chosen on the reschedule page.
        if (WipConstants.ACTION_TYPE_RESCHEDULEJOB.equals(actionType)) {
            return;
        }

        String orgId =
            (String)WipUtil.getContextValue("#{applicationScope.organization_id}",
                                            String.class);
        String wipEntityID =
            (String)WipUtil.getContextValue("#{pageFlowScope.wip_entity_id}",
                                            String.class);

        // Success is the default, so a reply with no errors shows the view-scope message as a
        // success.
        String msgType = WipConstants.MSG_TYPE_SUCCESS;
        // The view-scope message is shown unless the service reports errors, in which case the
        // server's message replaces it, or gives no answer.
        String msg =
            (String)WipUtil.getContextValue("#{viewScope.actionMsg}", String.class);
        // A reply that cannot be parsed raises an AdfException inside invokeActionsAPI; nothing
        // here catches it, so it leaves this handler before any message is displayed.
        ActionResults ar =
            invokeActionsAPI(orgId, wipEntityID, actionType);
        // With a positive error count, status 0 and 1 still update the row. Status 2 leaves the
        // row as it is and shows the server message as an error.
        if (ar != null &&
            (ar.getErrorCount() != null && ar.getErrorCount().intValue() > 0)) {
            // Only the first result entry is examined. If its status is null or matches none of
            // the three constants, msgType stays success but the server's message is still shown.
            List l = ar.getActionResultsIn();
            if (l != null) {
                if (l.get(0) != null) {
                    ActionResultsIn ari =
                        (ActionResultsIn)l.get(0);
                    Integer status = ari.getStatus();
                    if (status != null) {
                        if (status.intValue() == WipConstants.SUCCESS) {
                            msgType = WipConstants.MSG_TYPE_SUCCESS;
                            refreshJobStatus(wipEntityID, actionType, ari);
                        } else if (status.intValue() == WipConstants.WARNING) {
                            msgType = WipConstants.MSG_TYPE_WARNING;
                            refreshJobStatus(wipEntityID, actionType, ari);
                        } else if (status.intValue() == WipConstants.ERROR) {
                            msgType = WipConstants.MSG_TYPE_ERROR;
                        }
                    }
                    // The server message is shown for success and warning as well as error,
                    // replacing the view-scope text whenever the error count is positive.
                    msg = ari.getMessage();
                }
            }
        } else if (ar == null) {
            // No answer (the send failed or came back empty): nothing changed, shown as an error.
            msgType = WipConstants.MSG_TYPE_ERROR;
            msg = new Scanner().getErrorMessage();
        } else {
            // A null or zero error count counts as success: the row is refreshed from the first
            // result and the view-scope message stays.
            List l = ar.getActionResultsIn();
            ActionResultsIn ari =
                (ActionResultsIn)l.get(0);
            refreshJobStatus(wipEntityID, actionType, ari);
        }

        // Exactly one message is displayed for every call that got past the reschedule check.
        new MessageHelper().displayMessage(msgType, msg);
    }

    /**
     * Refresh Job Details page status or status code after job action
     * @param wipEntityID
     * @param actionType
     * @param ari
     */
    public void refreshJobStatus(String wipEntityID, String actionType,
                                 ActionResultsIn ari) {
        // Without an entity id or action type there is no row to match and no rule to apply.
        if (wipEntityID == null || actionType == null) {
            return;
        }
        // Patches the details page's own row instead of refetching the work order, so the new
        // status shows without another service call.
        AmxIteratorBinding iter =
            (AmxIteratorBinding)WipUtil.getContextValue("#{bindings.workOrderInIterator}",
                                                        AmxIteratorBinding.class);
        GenericType row = null;
        // Rewinds to the first row and walks forward. The current row moves only through next() on
        // a mismatch, so the loop runs at most getTotalRowCount() times and stops at the first
        // matching row.
        iter.getIterator().first();
        for (int i = 0; i < iter.getIterator().getTotalRowCount(); i++) {
            row = (GenericType)iter.getCurrentRow();

            // String.valueOf lets a numeric attribute be compared with the string id. A null
            // attribute becomes the text "null", which matches no real id.
            if (!String.valueOf(row.getAttribute("wipEntityID")).equals(wipEntityID)) {
                iter.getIterator().next();
                continue;
            }
            // Expedite sets the flag to "Y" and unexpedite clears it to null. Release, unrelease,
            // hold and cancel copy the final status code and text from the server result. Any
            // other action type finds its row but changes nothing.
            if (actionType.equals(WipConstants.ACTION_TYPE_EXPEDITE)) {
                row.setAttribute("expedited", "Y");
            } else if (actionType.equals(WipConstants.ACTION_TYPE_UNEXPEDITE)) {
                row.setAttribute("expedited", null);
            } else if (actionType.equals(WipConstants.ACTION_TYPE_RELEASE) || actionType.equals(WipConstants.ACTION_TYPE_UNRELEASE) ||
                actionType.equals(WipConstants.ACTION_TYPE_HOLD) ||
                actionType.equals(WipConstants.ACTION_TYPE_CANCEL)) {
                row.setAttribute("statusCode", ari.getFinStatuscode());
                row.setAttribute("status", ari.getFinStatus());
            }
            // Only the first row with this entity id is updated.
            break;
        }
        // Set whenever the guard passes, even when no row matched or no attribute changed.
        WorkOrderDetailsHelper.statusUpdated = true;
    }

    /**
     * Posts five params in a fixed order: server version, action type, org id, entity id (an
     * exception number for exception actions), and the HTML-encoded viewScope note. Returns the
     * parsed ActionResults, or null when the response is null. The note is sent with every action
     * type, not only note updates.
     */
    public ActionResults invokeActionsAPI(String orgId,
                                          String wipEntityID,
                                          String actionType) {
        RestServiceAdapter restServiceAdapter =
            WipUtil.getRestServiceAdapter(WipConstants.URL_CONNECTION,
                                          WipConstants.WIP_REST_WO_ACTION + "&resp_id=" +
                                          respID);
        // Starts as "" rather than null, so after a failed send the reply goes into the parse
        // branch instead of the null branch.
        String response = "";
        StringBuffer sb = new StringBuffer();
        // Start time for the elapsed-time logs of the send and, further down, of the parse.
        long millis = System.currentTimeMillis();
        // The try covers both building the payload and sending it. Any exception is logged
        // together with whatever part of the payload was built, and then execution continues to
        // the parse step.
        try {
            // build payload
            sb.append("<params>").append("<param>").append(WipUtil.getServerVersion()).append("</param>").append("<param>").append(actionType).append("</param>").append("<param>").append(orgId).append("</param>").append("<param>").append(wipEntityID).append("</param>").append("<param>").append(WipUtil.htmEncode((String)WipUtil.getContextValue("#{viewScope.noteString}",
                                                                                                                                                                                                                                                                                                                  String.class))).append("</param>").append("</params>");

            // For example, org 204 and entity 5001 with action type T give
            // <params><param>version</param><param>T</param><param>204</param><param>5001</param><param>note</param></params>.
            String postData = sb.toString();
            response = restServiceAdapter.send(postData);
            // Logged at SEVERE regardless of outcome, so the timing shows up whenever application
            // logging is on.
            WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, getClass(),
                        "invokeActionsAPI",
                        "WS time= " + (System.currentTimeMillis() - millis));
        } catch (Exception e) {
            AppLogger.logException(this.getClass(), "invokeActionsAPI", e);
            AppLogger.logInfo(getClass(), "invokeActionsAPI",
                              "Input payload = " + sb.toString() + "  response = " +
                              response);
        }

        ActionResults ar = null;
        // A null response skips parsing and returns null, which callers show as the Scanner error
        // message.
        if (response != null) {
            // parse response
            millis = System.currentTimeMillis();
            WipObjectFactory objFactory = new WipObjectFactory();
            try {
                // The object factory maps reply elements onto the model classes, and the cast
                // expects an action reply to come back as ActionResults.
                ar =
                        (ActionResults)WipXMLHelper.xml2Object(response, objFactory);
                WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, getClass(),
                            "invokeActionsAPI",
                            "XML parse time= " + (System.currentTimeMillis() - millis));
            } catch (XmlPullParserException e) {
                WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, getClass(),
                            "loadData", ">>>>>>XMLPullParserException =" +
                            e.getMessage());
                // A parse failure becomes an AdfException with a WARNING severity string; none of
                // the callers in this class catch it.
                throw new AdfException("XML parsing exeception.  Please check it",
                                     "WARNING");
            }
        } else { //invoke rest service error
            WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, getClass(),
                        "loadData",
                        ">>>>>>Invoking Web Service Error,response=" + response);
        }
        // Null when the response was null; otherwise whatever the parser produced.
        return ar;
    }


    /**
     * Returns a navigation outcome: "workOrderDetails" after any service attempt, or "" to stay on
     * the page when the note is blank.
     */
    public String addNotes() {
        String orgId =
            (String)WipUtil.getContextValue("#{applicationScope.organization_id}",
                                            String.class);
        String wipEntityID =
            (String)WipUtil.getContextValue("#{pageFlowScope.wip_entity_id}",
                                            String.class);
        String noteString =
            (String)WipUtil.getContextValue("#{viewScope.noteString}", String.class);

        // Starts as error. If the reply is null, has no entries, or carries a status outside the
        // three constants, the message shown keeps the error type and msg stays null.
        String msgType = WipConstants.MSG_TYPE_ERROR;
        String msg = null;

        // Whitespace-only notes are rejected the same as empty ones; for example "   " trims to ""
        // and takes the blank path.
        if (noteString != null && !noteString.trim().equals("")) {
            // Reuses the generic action call. The note text reaches the server through
            // viewScope.noteString inside the payload, not through this local variable.
            ActionResults ar =
                invokeActionsAPI(orgId, wipEntityID, WipConstants.ACTION_TYPE_UPDATEJOBNOTE);
            if (ar != null) {
                List l = ar.getActionResultsIn();
                if (l != null) {
                    if (l.get(0) != null) {
                        ActionResultsIn ari =
                            (ActionResultsIn)l.get(0);
                        Integer status = ari.getStatus();
                        if (status != null) {
                            if (status.intValue() == WipConstants.SUCCESS) {
                                // Success and warning both append the note locally so the list
                                // shows it without a reload. Error leaves the list unchanged.
                                refreshNotes(noteString, ari);
                                msgType = WipConstants.MSG_TYPE_SUCCESS;
                                // On success the bundle's own text is shown instead of the server
                                // message.
                                msg =
                                        (String)WipUtil.getContextValue("#{wipSupervisorBundle.ACTION_MSG_ADDNOTES_SUCCESS}",
                                                                        String.class);
                            } else if (status.intValue() == WipConstants.WARNING) {
                                // A warning still adds the note, but the message shown is the
                                // server's warning text.
                                refreshNotes(noteString, ari);
                                msgType = WipConstants.MSG_TYPE_WARNING;
                                msg = ari.getMessage();
                            } else if (status.intValue() == WipConstants.ERROR) {
                                msgType = WipConstants.MSG_TYPE_ERROR;
                                msg = ari.getMessage();
                            }
                        }
                    }
                }
            }
            new MessageHelper().displayMessage(msgType, msg);
            return "workOrderDetails";
        }
        // The blank-note path shows the error-typed "enter a value" prompt and makes no service
        // call.
        msg =
                (String)WipUtil.getContextValue("#{wipSupervisorBundle.ENTER_NOTE_VALUE}",
                                                String.class);
        new MessageHelper().displayMessage(msgType, msg);

        // An empty outcome keeps the user on the current page.
        return "";
    }

    /**
     * Refresh the notes list with the new added note
     */
    public void refreshNotes(String noreString, ActionResultsIn ari) {
        // Works on the shared WorkOrderDetails held by WorkOrderDetailsHelper, so the change is
        // visible wherever those details are read.
        Notes notes_org =
            WorkOrderDetailsHelper.getWorkOrderDetails().getNotes();
        // The new entry takes its reporter and date from the server result, but its text is the
        // note as typed locally, not an echo from the server.
        NotesIn notesIn = new NotesIn();
        notesIn.setCreator(ari.getReportedBy());
        notesIn.setCreationDate(ari.getReportedDate());
        notesIn.setNote(noreString);

        // When the work order has no notes yet, a Notes object is created holding a one-entry
        // list.
        if (null == notes_org) {
            Notes notes_tmp = new Notes();
            List notes_list = new ArrayList();
            notes_list.add(notesIn);

            notes_tmp.setNotesIn(notes_list);
            WorkOrderDetailsHelper.getWorkOrderDetails().setNotes(notes_tmp);
        } else {
            // Otherwise the note is appended to the end of the existing list.
            notes_org.getNotesIn().add(notesIn);
        }
    }

    /**
     * Stores the typed job note where invokeActionsAPI reads it for the payload.
     */
    public void setJobNote(ValueChangeEvent valueChangeEvent) {
        String noteString = (String)valueChangeEvent.getNewValue();
        WipUtil.setContextValue("#{viewScope.noteString}", noteString,
                                String.class);
    }

    /**
     * Writes the same viewScope key as setJobNote, so job notes and exception notes share one
     * slot.
     */
    public void setExNote(ValueChangeEvent valueChangeEvent) {
        String noteString = (String)valueChangeEvent.getNewValue();
        WipUtil.setContextValue("#{viewScope.noteString}", noteString,
                                String.class);
    }

    /** 
     * API called by exception detail page
     */
    public String updateExNote() {
        // The exception flow sends the exception number in the entity-id slot of the same action
        // payload.
        String orgId =
            (String)WipUtil.getContextValue("#{applicationScope.organization_id}",
                                            String.class);
        String exId =
            (String)WipUtil.getContextValue("#{pageFlowScope.exceptionNo}",
                                            String.class);
        String noteString =
            (String)WipUtil.getContextValue("#{viewScope.noteString}", String.class);

        // Stays null on success, because a successful update shows no message.
        String msgType = null;
        String msg = null;

        if (noteString != null && !noteString.trim().equals("")) {
            // Clears any message already on screen before the call, so a success does not leave an
            // older message displayed.
            new MessageHelper().reset();
            ActionResults ar = invokeActionsAPI(orgId, exId, WipConstants.ACTION_TYPE_UPDATEEXNOTE);
            if (ar != null) {
                List l = ar.getActionResultsIn();
                if (l != null) {
                    if (l.get(0) != null) {
                        ActionResultsIn ari =
                            (ActionResultsIn)l.get(0);
                        Integer status = ari.getStatus();
                        // An error or warning shows the server message. A null status, success, or
                        // any other value falls through to the else branch and counts as success.
                        if (status != null && status.intValue() == WipConstants.ERROR) {
                            msgType = WipConstants.MSG_TYPE_ERROR;
                            msg = ari.getMessage();
                            new MessageHelper().displayMessage(msgType, msg);
                        } else if (status != null && status.intValue() == WipConstants.WARNING) {
                            msgType = WipConstants.MSG_TYPE_WARNING;
                            msg = ari.getMessage();
                            new MessageHelper().displayMessage(msgType, msg);
                        } else {
                            // On success the new note's flag, text, reporter and date are stored
                            // in page flow scope instead of reloading the exception.
                            WipUtil.setContextValue("#{pageFlowScope.addExNote}",
                                                    "Y", String.class);
                            WipUtil.setContextValue("#{pageFlowScope.addExNoteString}",
                                                    noteString, String.class);
                            WipUtil.setContextValue("#{pageFlowScope.addExNoteReportedBy}",
                                                    ari.getReportedBy(),
                                                    String.class);
                            WipUtil.setContextValue("#{pageFlowScope.addExNoteReportedDate}",
                                                    ari.getReportedDate(),
                                                    String.class);
                        }
                    }
                }
            } else {
                // No answer: the note was not added, shown as an error.
                new MessageHelper().displayMessage(WipConstants.MSG_TYPE_ERROR, new Scanner().getErrorMessage());
            }
            // Returned after any service attempt, whatever its outcome.
            return "exceptionDetails";
        }
        // The blank-note path shows the "enter a value" prompt and returns "" to stay on the page.
        msgType = WipConstants.MSG_TYPE_ERROR;
        msg =
                (String)WipUtil.getContextValue("#{wipSupervisorBundle.ENTER_NOTE_VALUE}",
                                                String.class);
        new MessageHelper().displayMessage(msgType, msg);

        return "";

    }

    /**
     * Resolve the workorder exception
     */
    public void exAction(ActionEvent actionEvent) {
        // The action type chosen on the exception page is posted together with the exception
        // number.
        String actionType =
            (String)WipUtil.getContextValue("#{viewScope.actionType}", String.class);
        String orgId =
            (String)WipUtil.getContextValue("#{applicationScope.organization_id}",
                                            String.class);
        String exId =
            (String)WipUtil.getContextValue("#{pageFlowScope.exceptionNo}",
                                            String.class);

        // Defaults to success with the bundle's "resolved" text; a positive error count replaces
        // both with values from the reply.
        String msgType = WipConstants.MSG_TYPE_SUCCESS;
        String msg =
            (String)WipUtil.getContextValue("#{wipSupervisorBundle.ACTION_MSG_RESOLVE_EX_SUCCESS}",
                                            String.class);
        // Goes through the same generic action call as job actions, including the viewScope note
        // in the payload.
        ActionResults ar = invokeActionsAPI(orgId, exId, actionType);
        // Follows the same three-way split as jobAction: a positive error count, no reply, or no
        // errors.
        if (ar != null &&
            (ar.getErrorCount() != null && ar.getErrorCount().intValue() > 0)) {
            List l = ar.getActionResultsIn();
            if (l != null) {
                if (l.get(0) != null) {
                    ActionResultsIn ari =
                        (ActionResultsIn)l.get(0);
                    Integer status = ari.getStatus();
                    if (status != null) {
                        if (status.intValue() == WipConstants.ERROR) {
                            msgType = WipConstants.MSG_TYPE_ERROR;
                        } else if (status.intValue() == WipConstants.WARNING) {
                            msgType = WipConstants.MSG_TYPE_WARNING;
                        }
                    }
                    // The server message replaces the default text for any status once the error
                    // count is positive.
                    msg = ari.getMessage();
                }
            }
        } else if (ar == null) {
            // No answer (the send failed or came back empty): nothing changed, shown as an error.
            msgType = WipConstants.MSG_TYPE_ERROR;
            msg = new Scanner().getErrorMessage();
        } else { //success
            // With no errors reported, the exception counts as resolved and local state is patched
            // from the first result.
            List l = ar.getActionResultsIn();
            ActionResultsIn ari =
                (ActionResultsIn)l.get(0);
            if (WorkOrderDetailsHelper.getWorkOrderDetails() != null &&
                WorkOrderDetailsHelper.getWorkOrderDetails().getWorkOrderIn() !=
                null &&
                WorkOrderDetailsHelper.getWorkOrderDetails().getWorkOrderIn().getHasExceptions() !=
                null) {
                // Decrements the cached open-exception count and never takes it below zero; for
                // example 3 becomes 2, while 0 stays 0.
                int expCnt =
                    WorkOrderDetailsHelper.getWorkOrderDetails().getWorkOrderIn().getHasExceptions();
                if (expCnt > 0) {
                    WorkOrderDetailsHelper.getWorkOrderDetails().getWorkOrderIn().setHasExceptions(new Integer(expCnt -
                                                                                                               1));
                }
            }

            // Puts the final status on the current page binding and in page flow scope, with
            // resolveEx set to "Y", so the status can be shown without refetching.
            WipUtil.setContextValue("#{bindings.statusString.inputValue}",
                                    ari.getFinStatus(), String.class);
            WipUtil.setContextValue("#{pageFlowScope.resolveEx}", "Y",
                                    String.class);
            WipUtil.setContextValue("#{pageFlowScope.FinStatus}",
                                    ari.getFinStatus(), String.class);
            // The status code is stored as an Integer, unlike the status text, which is stored as
            // a String.
            WipUtil.setContextValue("#{pageFlowScope.FinStatuscode}",
                                    ari.getFinStatuscode(), Integer.class);
        }

        new MessageHelper().displayMessage(msgType, msg);
    }

    /**
     * Uses an explicit outcome from page flow scope, or "__back" when it is null or empty.
     */
    public String navBack() {
        String outCome =
            (String)WipUtil.getContextValue("#{pageFlowScope.navBack}",
                                            String.class);
        if ((outCome == null) || ("".equals(outCome))) {
            outCome = "__back";
        }
        return outCome;
    }

    /**
     * Checks if there are any open exceptions on the work order and
     * displays a warning with the number of such exceptions.
     */
    public void setDetailMessage(ActionEvent actionEvent) {

        // If the details, the work order or its exception count are null, nothing is shown and no
        // existing message is cleared.
        if (WorkOrderDetailsHelper.getWorkOrderDetails() != null &&
            WorkOrderDetailsHelper.getWorkOrderDetails().getWorkOrderIn() !=
            null &&
            WorkOrderDetailsHelper.getWorkOrderDetails().getWorkOrderIn().getHasExceptions() !=
            null) {
            // Caches the count in the helper's static field.
            WorkOrderDetailsHelper.exceptionCnt =
                    WorkOrderDetailsHelper.getWorkOrderDetails().getWorkOrderIn().getHasExceptions();

            if (WorkOrderDetailsHelper.exceptionCnt > 0) {
                // Loads the bundle before getBundleString so the keys below can be resolved.
                AdfmfJavaUtilities.loadXliffResourceBundle(WipUtil.XLF_BUNDLE_NAME,
                                                           "wipSupervisorBundle");

                String msg = null;
                // Counts above 1 use the plural key and a count of 1 uses the singular key. For
                // example, 3 gives EXCEPTIONS_OPEN with the argument "3".
                if (WorkOrderDetailsHelper.exceptionCnt > 1) {
                    msg =
                            WipUtil.getBundleString(BUNDLEKEY_EXCEPTIONS_OPEN,
                                                    new String[] {
                                                    WorkOrderDetailsHelper.exceptionCnt +
                                                    ""
                                                    });
                } else {
                    msg =
                            WipUtil.getBundleString(BUNDLEKEY_EXCEPTION_OPEN,
                                                    new String[] {
                                                    WorkOrderDetailsHelper.exceptionCnt +
                                                    ""
                                                    });
                }

                new MessageHelper().displayMessage(WipConstants.MSG_TYPE_WARNING, msg);

            } else {
                // A zero or negative count clears any message shown.
                new MessageHelper().reset();
            }
        }

    }

    /**
     * Bundle keys for the plural and singular open-exception warnings.
     */
    private static final String BUNDLEKEY_EXCEPTIONS_OPEN =
        "EXCEPTIONS_OPEN";
    private static final String BUNDLEKEY_EXCEPTION_OPEN = "EXCEPTION_OPEN";

    /**
     * Goes back to the work order details by default. When the page was reached from the
     * open-exceptions list, it returns there instead and sets filterExceptions to "Y".
     */
    public String expDetailPageNavBack() {
        String outCome = "workOrderDetails";
        String fromOpenException =
            (String)WipUtil.getContextValue("#{pageFlowScope.fromOpenException}",
                                            String.class);
        // The flag is cleared so that the next back navigation from exception details falls back
        // to "workOrderDetails".
        if ("Y".equals(fromOpenException)) {
            outCome = "openExceptions";
            WipUtil.setContextValue("#{pageFlowScope.fromOpenException}", null,
                                    String.class);
            WipUtil.setContextValue("#{pageFlowScope.filterExceptions}", "Y",
                                    String.class);

        }
        return outCome;
    }

    //Reschedule job related methods

    public void setScheduleDirection(String scheduleDirection) {
        // The old value is captured first so the change event carries both the old and the new
        // value.
        String oldScheduleDirection = this.scheduleDirection;
        this.scheduleDirection = scheduleDirection;
        propertyChangeSupport.firePropertyChange("scheduleDirection",
                                                 oldScheduleDirection,
                                                 scheduleDirection);

    }

    public String getScheduleDirection() {
        return scheduleDirection;
    }

    public void setNewScheduleStartDate(Date newScheduleStartDate) {
        Date oldNewScheduleStartDate = this.newScheduleStartDate;
        this.newScheduleStartDate = newScheduleStartDate;
        propertyChangeSupport.firePropertyChange("newScheduleStartDate",
                                                 oldNewScheduleStartDate,
                                                 newScheduleStartDate);
    }

    /**
     * Falls back lazily to the work order's scheduled start date. The field is written directly,
     * so this fill-in fires no change event.
     */
    public Date getNewScheduleStartDate() {
        if (null == newScheduleStartDate) {
            newScheduleStartDate =
                    WorkOrderDetailsHelper.getWorkOrderDetails().getWorkOrderIn().getStartDateSched();
        }

        return newScheduleStartDate;
    }

    public void setNewScheduleFinishDate(Date newScheduleFinishDate) {
        Date oldNewScheduleFinishDate = this.newScheduleFinishDate;
        this.newScheduleFinishDate = newScheduleFinishDate;
        propertyChangeSupport.firePropertyChange("newScheduleFinishDate",
                                                 oldNewScheduleFinishDate,
                                                 newScheduleFinishDate);
    }

    /**
     * Falls back lazily to the work order's scheduled finish date, without firing a change event.
     */
    public Date getNewScheduleFinishDate() {
        if (null == newScheduleFinishDate) {
            newScheduleFinishDate =
                    WorkOrderDetailsHelper.getWorkOrderDetails().getWorkOrderIn().getFinDateSched();
        }

        return newScheduleFinishDate;
    }

    /**
     * Direction "1" sends the start date and "4" sends the finish date. With any other direction,
     * or no date, it returns silently.
     */
    public void rescheduleJob(ActionEvent actionEvent) {
        String scheduleDirection = this.getScheduleDirection();
        Date newDate = null;
        if ("1".equals(scheduleDirection))
            newDate = getNewScheduleStartDate();
        else if ("4".equals(scheduleDirection))
            newDate = getNewScheduleFinishDate();

        if (newDate == null)
            return;

        String orgId =
            (String)WipUtil.getContextValue("#{applicationScope.organization_id}",
                                            String.class);
        String wipEntityID =
            (String)WipUtil.getContextValue("#{pageFlowScope.wip_entity_id}",
                                            String.class);

        // Defaults to success with the page flow reschedule message; a positive error count in an
        // ActionResults reply replaces it.
        String msgType = WipConstants.MSG_TYPE_SUCCESS;
        String msg =
            (String)WipUtil.getContextValue("#{pageFlowScope.rescheduleMsg}",
                                            String.class);
        // The result is an ActionResults (a server error or a locally built one), a
        // WorkOrderDetails, or null; the instanceof tests below tell them apart.
        Object r =
            invokeRescheduleJob(wipEntityID, orgId, scheduleDirection, newDate);
        // An ActionResults with a positive error count takes its type and message from the first
        // entry. With no errors, the success message stays.
        if (r instanceof ActionResults) {
            ActionResults ar = (ActionResults)r;
            if (ar != null && (ar.getErrorCount() != null &&
                               ar.getErrorCount().intValue() > 0)) {
                List l = ar.getActionResultsIn();
                if (l != null) {
                    if (l.get(0) != null) {
                        ActionResultsIn ari =
                            (ActionResultsIn)l.get(0);
                        Integer status = ari.getStatus();
                        if (status != null) {
                            if (status.intValue() == WipConstants.ERROR) {
                                msgType = WipConstants.MSG_TYPE_ERROR;
                            } else if (status.intValue() == WipConstants.WARNING) {
                                msgType = WipConstants.MSG_TYPE_WARNING;
                            }
                        }
                        msg = ari.getMessage();
                    }
                }
            }
        } else if (r instanceof WorkOrderDetails) {
            // A WorkOrderDetails reply replaces the cached details, so pages reading the helper
            // see the rescheduled dates.
            WorkOrderDetailsHelper.setWorkOrderDetails(((WorkOrderDetails)r));

        }

        new MessageHelper().displayMessage(msgType, msg);

    }

    /**
     * Invoke RESCHEDULE_JOB API.
     * @param wipEntityID
     * @param orgId
     * @param scheduleDirection
     * @param newDate
     */
    public Object invokeRescheduleJob(String wipEntityID,
                                      String orgId,
                                      String scheduleDirection,
                                      Date newDate) {
        // Posts eight params in a fixed order: server version, entity id, org id, direction, the
        // date as ISO 8601, and then days_due_past, department_id and delay_threshold from
        // application scope. Here the entity id comes before the org id, the reverse of
        // invokeActionsAPI.
        RestServiceAdapter restServiceAdapter =
            WipUtil.getRestServiceAdapter(WipConstants.URL_CONNECTION,
                                          WipConstants.WIP_REST_WO_RESCHEDULE + "&resp_id=" +
                                          respID);
        // Starts as "", so a failed send never reaches the null branch; the catch block returns
        // first anyway.
        String response = "";
        StringBuffer sb = new StringBuffer();
        long millis = System.currentTimeMillis();
        try {
            // build payload
            sb.append("<params>").append("<param>").append(WipUtil.getServerVersion()).append("</param>").append("<param>").append(wipEntityID).append("</param>").append("<param>").append(orgId).append("</param>").append("<param>").append(scheduleDirection).append("</param>").append("<param>").append(WipUtil.getDateISO8601String(newDate)).append("</param>").append("<param>").append((String)WipUtil.getContextValue("#{applicationScope.days_due_past}",
                                                                                                                                                                                                                                                                                                                                         String.class)).append("</param>").append("<param>").append((String)WipUtil.getContextValue("#{applicationScope.department_id}",
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                            String.class)).append("</param>").append("<param>").append((String)WipUtil.getContextValue("#{applicationScope.delay_threshold}",
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                    String.class)).append("</param>").append("</params>");

            String postData = sb.toString();
            response = restServiceAdapter.send(postData);
            WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, getClass(),
                        "invokeActionsAPI",
                        "WS time= " + (System.currentTimeMillis() - millis));
        } catch (Exception e) {
            // Any exception during building or sending returns a local error result instead of
            // continuing, so rescheduleJob shows it like a server error.
            AppLogger.logException(this.getClass(), "invokeRescheduleJob", e);
            AppLogger.logInfo(getClass(), "loadData",
                              "Input payload = " + sb.toString() +
                              "  response = " + response);
            String msg =
                (String)WipUtil.getContextValue("#{wipSupervisorBundle.RESCHEDULE_JOB_ERROR}",
                                                String.class);
            // A built result with error count 1 and one ERROR entry carrying the bundle text
            // matches the shape rescheduleJob reads.
            ActionResults ar = new ActionResults();
            ar.setErrorCount(new Integer(1));
            ActionResultsIn ari = new ActionResultsIn();
            ari.setStatus(WipConstants.ERROR);
            ari.setMessage(msg);
            // Inserted at index 0 because rescheduleJob reads only the first entry.
            ar.getActionResultsIn().add(0, ari);
            return ar;
        }

        // A null response skips parsing and makes the method return null.
        if (response != null) {
            // parse response
            millis = System.currentTimeMillis();
            WipObjectFactory objFactory = new WipObjectFactory();
            try {
                Object r =
                    WipXMLHelper.xml2Object(response, objFactory);
                WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, getClass(),
                            "invokeActionsAPI",
                            "XML parse time= " + (System.currentTimeMillis() - millis));
                // A reply that parses to null is turned into the same local error as a failed
                // send.
                if (r == null) {
                    String msg =
                        (String)WipUtil.getContextValue("#{wipSupervisorBundle.RESCHEDULE_JOB_ERROR}",
                                                        String.class);

                    ActionResults ar = new ActionResults();
                    ar.setErrorCount(new Integer(1));
                    ActionResultsIn ari = new ActionResultsIn();
                    ari.setStatus(WipConstants.ERROR);
                    ari.setMessage(msg);
                    ar.getActionResultsIn().add(0, ari);
                    return ar;
                } else {
                    // Returned whatever its type, since the service may answer with either
                    // ActionResults or WorkOrderDetails.
                    return r;
                }
            } catch (XmlPullParserException e) {
                WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, getClass(),
                            "loadData", ">>>>>>XMLPullParserException =" +
                            e.getMessage());
                // A parse failure raises an AdfException, which rescheduleJob does not catch.
                throw new AdfException("XML parsing exeception.  Please check it",
                                     "WARNING");
            }
        } else {
            WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, getClass(),
                        "loadData",
                        ">>>>>>Invoking Web Service Error,response=" + response);
            return null;
        }
    }

    public String jobActionReturn() {
        //check action type
        //reschedule: open rescheduleJob webpage
        //other: do nothing
        String actionType =
            (String)WipUtil.getContextValue("#{viewScope.actionType}", String.class);
        // The dates and direction are reset before navigating, so the reschedule page opens with
        // direction "1" and the job's current scheduled dates.
        if (WipConstants.ACTION_TYPE_RESCHEDULEJOB.equals(actionType)) {

            initRescheduleJob();
            return "rescheduleJob";
        }
        // For any other action type the user stays on the page; jobAction handles those actions.
        return "";
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    public void
        removePropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }

    /**
     * Page listener for the direction control; it reuses the firing setter and then re-evaluates
     * the button state.
     */
    public void setScheduleDirection(ValueChangeEvent valueChangeEvent) {
        String scheduleDirection = (String)valueChangeEvent.getNewValue();
        this.setScheduleDirection(scheduleDirection);
        checkReschedule();

    }

    public void setNewScheduleStartDate(ValueChangeEvent valueChangeEvent) {
        // The new value arrives as an ISO date string. If parsing throws, the exception is
        // swallowed, the previous date is kept, and the button state is still rechecked.
        String newDate = (String)valueChangeEvent.getNewValue();
        try {
            this.setNewScheduleStartDate(WipUtil.parseISOCanonicalDate(newDate));
        } catch (Exception e) {
        }
        checkReschedule();

    }

    public void setNewScheduleFinishDate(ValueChangeEvent valueChangeEvent) {
        String newDate = (String)valueChangeEvent.getNewValue();
        try {
            this.setNewScheduleFinishDate(WipUtil.parseISOCanonicalDate(newDate));
        } catch (Exception e) {
        }
        checkReschedule();

    }

    /**
     * Resets direction to "1" and both dates to the work order's scheduled values, replacing edits
     * the fields may hold from an earlier visit.
     */
    public void initRescheduleJob() {
        setScheduleDirection("1");
        // If the work order has no scheduled date, this stores null, and the getter later falls
        // back to the same source.
        setNewScheduleStartDate(WorkOrderDetailsHelper.getWorkOrderDetails().getWorkOrderIn().getStartDateSched());
        setNewScheduleFinishDate(WorkOrderDetailsHelper.getWorkOrderDetails().getWorkOrderIn().getFinDateSched());
        checkReschedule();

    }

    /**
     * Sets viewScope.disableReschedule to "Y" when the selected direction has no date, even after
     * the getter's fallback, and to null otherwise. For example, direction "4" with no finish date
     * gives "Y", while direction "1" with a start date gives null.
     */
    public void checkReschedule() {
        if (("1".equals(this.getScheduleDirection()) &&
             getNewScheduleStartDate() == null) ||
            ("4".equals(this.getScheduleDirection()) &&
             getNewScheduleFinishDate() == null)) {

            WipUtil.setContextValue("#{viewScope.disableReschedule}", "Y",
                                    String.class);
        } else {
            WipUtil.setContextValue("#{viewScope.disableReschedule}", null,
                                    String.class);
        }
    }
}
