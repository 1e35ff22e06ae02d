/*
 * Backs a work-order supervisor page: it loads the summary counts and runs actions chosen from a
 * swiped list row. refresh posts positional XML parameters to the summary REST service, parses the
 * reply into WorkOrderSummary and writes the counts, the MES flag, the read-only flag and the
 * on-track/delay percentages into EL scopes for the page. The swipe flow shares viewScope keys:
 * swipStart reads the swiped row's id, status code and expedited flag and publishes which actions
 * are allowed. jobAction then calls invokeActionsAPI, patches the local row through
 * refreshJobStatus, shows a message and clears the swipe id with swipStartCollpase, which
 * listItemAction checks before navigating.
 */
package oracle.apps.wip.supervisor.mobile.application.workorder;

import java.util.List;
import java.util.logging.Level;

import oracle.adfmf.amx.event.ActionEvent;
import oracle.adfmf.bindings.dbf.AmxIteratorBinding;
import oracle.adfmf.framework.api.AdfmfContainerUtilities;
import oracle.adfmf.framework.api.AdfmfJavaUtilities;
import oracle.adfmf.framework.exception.AdfException;
import oracle.adfmf.util.GenericType;
import oracle.adfmf.util.Utility;
import oracle.apps.fnd.mobile.common.util.MessageHelper;
import oracle.apps.fnd.mobile.common.util.Scanner;
import oracle.apps.fnd.mobile.common.utils.AppLogger;
import oracle.apps.wip.WipConstants;
import oracle.apps.wip.WipUtil;
import oracle.apps.wip.supervisor.mobile.adfm.model.ActionResults;
import oracle.apps.wip.supervisor.mobile.adfm.model.ActionResultsIn;
import oracle.apps.wip.supervisor.mobile.adfm.model.WipObjectFactory;
import oracle.apps.wip.supervisor.mobile.adfm.model.WipXMLHelper;
import oracle.apps.wip.supervisor.mobile.adfm.model.WorkOrderSummary;
import oracle.apps.wip.supervisor.mobile.adfm.model.WorkOrderSummaryIn;
import oracle.maf.api.dc.ws.rest.RestServiceAdapter;

import org.xmlpull.v1.XmlPullParserException;

public class WorkOrderManagedBean {
    /**
     * Read once, when the bean is created, and appended as resp_id to both REST URLs; this
     * instance does not see a later change to the responsibility in applicationScope.
     */
    String respID = (String) WipUtil.getContextValue("#{applicationScope.responsibility_id}", String.class);
    
    /**
     * Shows a success message with empty text through MessageHelper.
     */
    public void displayMsg(ActionEvent actionEvent) {
        new MessageHelper().displayMessage(WipConstants.MSG_TYPE_SUCCESS,"");
    }

    /**
     * Errors are reported in two ways: a send failure or an unparseable reply throws, while a
     * WARNING or ERROR status from the server only sets the viewScope DisplayError keys for the
     * page to show.
     */
    public void refresh(ActionEvent actionEvent) throws Exception {

        RestServiceAdapter restServiceAdapter =
            WipUtil.getRestServiceAdapter(WipConstants.URL_CONNECTION, WipConstants.WIP_REST_WO_SUMMARY + "&resp_id="+ respID);

        String response = "";
        long millis = System.currentTimeMillis();
        try {
            StringBuffer sb = new StringBuffer();
            // The parameters carry no names, only their order: server version, organization, days
            // due past, department, delay threshold, then an optional offset, job type and
            // accounting class. StringBuffer appends a null context value as the text "null".
            sb.append("<params>").append("<param>").append(WipUtil.getServerVersion()).append("</param>").append("<param>").append((String)WipUtil.getContextValue("#{applicationScope.organization_id}", String.class)).append("</param>").append("<param>").append((String)WipUtil.getContextValue("#{applicationScope.days_due_past}", String.class)).append("</param>").append("<param>").append((String)WipUtil.getContextValue("#{applicationScope.department_id}", String.class)).append("</param>").append("<param>").append((String)WipUtil.getContextValue("#{applicationScope.delay_threshold}", String.class)).append("</param>");
            // A plain String comparison, character by character. For example, "1.1" and "2.0"
            // compare above "1.0" and add the current offset, while "1.0" itself does not.
            if (WipUtil.getServerVersionShort().compareTo("1.0") > 0) {
                sb.append("<param>").append(WipUtil.getCurrentOffset()).append("</param>");
            }
            sb.append("<param>").append((String)WipUtil.getContextValue("#{applicationScope.job_type}", String.class)).append("</param>");
            sb.append("<param>").append((String)WipUtil.getContextValue("#{applicationScope.accountingClass}", String.class)).append("</param>");
            sb.append("</params>");
            String postData = sb.toString();
            response = restServiceAdapter.send(postData);
            WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, this.getClass(), "loadData", "WS time= "+(System.currentTimeMillis() - millis));
        } catch (Exception e) {
            AppLogger.logException(getClass(), "loadData", e);
            WipUtil.setContextValue("#{viewScope.DisplayError1}", "true", String.class);
            throw new Exception((String)WipUtil.getContextValue("#{wipSupervisorBundle.SERVER_MISMATCH}", String.class));
        }
        // response starts as "" and is only replaced by send, so it is null only when send itself
        // returned null.
        if (response != null) {
            millis = System.currentTimeMillis();
            WipObjectFactory objFactory = new WipObjectFactory();

            try {
                WorkOrderSummary wos =
                    (WorkOrderSummary)WipXMLHelper.xml2Object(response,
                                                                                                           objFactory);
                WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, this.getClass(), "loadData", "XML parse time= "+(System.currentTimeMillis() - millis));
                // A missing summary or any status other than WARNING or ERROR takes this branch.
                // The null case is handled inside, so the else branch below only ever sees a
                // parsed summary with a warning or error.
                if (wos == null ||
                    (wos.getStatus().intValue() != WipConstants.WARNING && wos.getStatus().intValue() != WipConstants.ERROR))
                {
                    // Clears the flags from an earlier failed refresh before the new values are
                    // written.
                    WipUtil.setContextValue("#{viewScope.DisplayError}", "", String.class);
                    WipUtil.setContextValue("#{viewScope.DisplayError1}", "false", String.class);

                    if (wos != null) {
                        // Any non-null value other than "1" is stored as it is and turns MES off.
                        // Null and "1" both store "1" and turn MES on, so a reply without the
                        // field counts as MES installed.
                        if (wos.getMESInstall() != null && !"1".equals(wos.getMESInstall())) {
                            WipUtil.setContextValue("#{applicationScope.MESON}", wos.getMESInstall(), String.class);
                            WipUtil.setMeson(false);

                        } else {
                            WipUtil.setContextValue("#{applicationScope.MESON}", "1", String.class);
                            WipUtil.setMeson(true);
                        }
                        // Only a trimmed value equal to READONLY makes the flow read-only;
                        // anything else, null included, stores "N", which swipStart reads to
                        // decide whether any action is offered.
                        if (wos.getReadOnly() != null && WipConstants.READONLY.equals(wos.getReadOnly().trim()))
                               WipUtil.setContextValue("#{pageFlowScope.readOnly}", WipConstants.READONLY, String.class);
                        else 
                               WipUtil.setContextValue("#{pageFlowScope.readOnly}", "N", String.class);
                        
                        List l = wos.getWorkOrderSummaryIn();
                        int size = l.size();
                        WorkOrderSummaryIn wosi = null;
                        int onTrackCnt = 0;
                        int delayCnt = 0;
                        // Each entry's status code selects one pageFlowScope counter. Codes that
                        // match none are ignored, and a counter whose code is absent from this
                        // reply keeps the value from the last refresh.
                        for (int i = 0; i < size; i++) {
                            wosi = (WorkOrderSummaryIn)l.get(i);
                            if (WipConstants.STODAY.equals(wosi.getWorkOrderStatus())) {
                                WipUtil.setContextValue("#{pageFlowScope.StartTodayCnt}",
                                                        String.valueOf(wosi.getValue()), String.class);
                            } else if (WipConstants.CTODAY.equals(wosi.getWorkOrderStatus())) {
                                WipUtil.setContextValue("#{pageFlowScope.FinishTodayCnt}",
                                                        String.valueOf(wosi.getValue()), String.class);

                            } else if (WipConstants.ONTRACK.equals(wosi.getWorkOrderStatus())) {
                                WipUtil.setContextValue("#{pageFlowScope.OnTrackCnt}",
                                                        String.valueOf(wosi.getValue()), String.class);
                                if (wosi.getValue() != null &&
                                    !"".equals(String.valueOf(wosi.getValue()))) {
                                    // Only the on-track and delayed values are parsed to numbers,
                                    // for the percentages. A non-numeric value throws
                                    // NumberFormatException, which the XmlPullParserException
                                    // handler below does not catch, so it leaves refresh.
                                    onTrackCnt = Integer.parseInt(String.valueOf(wosi.getValue()));
                                }
                            } else if (WipConstants.ONHOLD.equals(wosi.getWorkOrderStatus())) {
                                WipUtil.setContextValue("#{pageFlowScope.OnHoldCnt}",
                                                        String.valueOf(wosi.getValue()), String.class);
                            } else if (WipConstants.DELAYED.equals(wosi.getWorkOrderStatus())) {
                                WipUtil.setContextValue("#{pageFlowScope.DelayedCnt}",
                                                        String.valueOf(wosi.getValue()), String.class);

                                if (wosi.getValue() != null &&
                                    !"".equals(String.valueOf(wosi.getValue()))) {
                                    delayCnt = Integer.parseInt(String.valueOf(wosi.getValue()));
                                }

                            } else if (WipConstants.WITHEXCEP.equals(wosi.getWorkOrderStatus())) {
                                WipUtil.setContextValue("#{pageFlowScope.WithExceptionsCnt}",
                                                        String.valueOf(wosi.getValue()), String.class);
                            } else if (WipConstants.EXPEDITED.equals(wosi.getWorkOrderStatus())) {
                                WipUtil.setContextValue("#{pageFlowScope.ExpeditedCnt}",
                                                        String.valueOf(wosi.getValue()), String.class);
                            } else if (WipConstants.CAUTION.equals(wosi.getWorkOrderStatus())) {
                                WipUtil.setContextValue("#{pageFlowScope.CautionCnt}",
                                                        String.valueOf(wosi.getValue()), String.class);
                            }
                        }
                        // Both stay 0 when neither count is above zero, which also avoids dividing
                        // by zero.
                        int onTrackPerc = 0;
                        int delayPerc = 0;


                        if ((onTrackCnt + delayCnt) > 0) {
                            // The share is rounded to the nearest whole percent. For example, 2 on
                            // track and 1 delayed give 66.7, so 67, and delay is 33. The two
                            // percentages always sum to 100 here.
                            onTrackPerc = Math.round(onTrackCnt * 100f / (onTrackCnt + delayCnt));
                            delayPerc = 100 - onTrackPerc;
                        }
                        WipUtil.setContextValue("#{pageFlowScope.onTrackPerc}", onTrackPerc + "", String.class);
                        WipUtil.setContextValue("#{pageFlowScope.delayPerc}", delayPerc + "", String.class);

                    } else {
                        // Reached only when the parser returned no summary; the container's
                        // JavaScript addMessage shows a fixed internal-error text.
                        AdfmfContainerUtilities.invokeContainerJavaScriptFunction(AdfmfJavaUtilities.getFeatureId(),
                                                                                  "adf.mf.api.amx.addMessage", new Object[] {
                                                                                      "Internal Error",
                                                                                      "Internal Error,cannot achieve the expected results" });
                    }
                } else {
                    // The server's own message is shown, and none of the counters are changed.
                    WipUtil.setContextValue("#{viewScope.DisplayError}", wos.getMessage(), String.class);
                    WipUtil.setContextValue("#{viewScope.DisplayError1}", "true", String.class);

                }
            } catch (XmlPullParserException e) {
                AppLogger.logError(getClass(), "loadData", ">>>>>>XMLPullParserException =" + e.getMessage());
                // Parse failures reach the page as an AdfException with WARNING severity; the
                // parser's message is only logged.
                throw new AdfException("XML parsing exeception.  Please check it", "WARNING");

            }

        } else {
            // No exception is raised for a null response, so the page keeps its previous counts.
            AppLogger.logError(getClass(), "loadData", ">>>>>>Invoking Web Service Error,response=" + response);
        }


    }

    /**
     * Clears the message that MessageHelper is currently showing.
     */
    public void doReset(ActionEvent actionEvent) {
        new MessageHelper().reset();
    }

    /**
     * Runs the action picked from a swiped row. On errors it shows the first result's message, and
     * with no answer the common error; otherwise it patches the local row. In every case the swipe
     * menu is closed afterwards.
     */
    public void jobAction(ActionEvent actionEvent) {
        // These viewScope keys are set by the page when a row is swiped and an action picked;
        // swipStart and refreshJobStatus use the same keys.
        String actionType = (String)WipUtil.getContextValue("#{viewScope.actionType}", String.class);
        String orgId = (String)WipUtil.getContextValue("#{applicationScope.organization_id}", String.class);

        String wipEntityID = (String)WipUtil.getContextValue("#{viewScope.wip_entity_id_swipe}", String.class);

        String msgType = WipConstants.MSG_TYPE_SUCCESS;
        // The page-supplied action message is shown when the call succeeds; the branches below
        // replace it only on errors or when there is no answer.
        String msg = (String)WipUtil.getContextValue("#{viewScope.actionMsg}", String.class);
        ActionResults ar = invokeActionsAPI(orgId, wipEntityID, actionType);
        // An error count above zero takes the message and its type from the first result entry.
        // When that entry's status is neither ERROR nor WARNING, the type stays success, and the
        // local row is not patched in this branch.
        if (ar != null && ar.getErrorCount() != null && ar.getErrorCount().intValue() > 0) {
            List l = ar.getActionResultsIn();

            if (l != null && l.get(0) != null) {
                ActionResultsIn ari = (ActionResultsIn)l.get(0);
                Integer status = ari.getStatus();
                if (status != null && status.intValue() == WipConstants.ERROR) {
                    msgType = WipConstants.MSG_TYPE_ERROR;

                } else if (status != null && status.intValue() == WipConstants.WARNING) {
                    msgType = WipConstants.MSG_TYPE_WARNING;
                }
                msg = ari.getMessage();
            }

        } else if (ar == null) {
            // No answer (the send failed or came back empty): nothing changed, shown as an error.
            msgType = WipConstants.MSG_TYPE_ERROR;
            msg = new Scanner().getErrorMessage();
        } else {
            // When the result holds no entry, ari stays null. refreshJobStatus then applies only
            // expedite and un-expedite, because status changes need the server's final status.
            ActionResultsIn ari = null;
            if (ar != null && !ar.getActionResultsIn().isEmpty()) {
                List l = ar.getActionResultsIn();
                ari = (ActionResultsIn)l.get(0);
            }
            // Patches the list row and any open details so they match the server without a full
            // refresh.
            refreshJobStatus(wipEntityID, actionType, ari);

        }
        // The message is shown before the swipe id is cleared, and both steps run on every branch
        // above.
        new MessageHelper().displayMessage(msgType,msg);
        swipStartCollpase(actionEvent);

    }

    /**
     * Returns null when send returns null or fails. A send exception is logged and not rethrown, so
     * the empty response still goes on to the parser, which gives null for it.
     */
    public ActionResults invokeActionsAPI(String orgId, String wipEntityID, String actionType) {

        // Same adapter setup as refresh, but aimed at the action endpoint.
        RestServiceAdapter restServiceAdapter =
            WipUtil.getRestServiceAdapter(WipConstants.URL_CONNECTION, WipConstants.WIP_REST_WO_ACTION + "&resp_id="+ respID);

        String response = "";
        long millis = System.currentTimeMillis();
        try {
            // the note is free text, so escape it before embedding it in the XML payload
            String note = (String)WipUtil.getContextValue("#{viewScope.noteString}", String.class);
            if (note != null) {
                // "&" must be replaced first, or the "&" inside "&lt;" and "&gt;" would be escaped
                // a second time. A null note is appended by StringBuffer as the text "null".
                note = note.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            }
            StringBuffer sb = new StringBuffer();
            // The parameter order is server version, action type, organization, work order id,
            // then the escaped note.
            sb.append("<params>").append("<param>").append(WipUtil.getServerVersion()).append("</param>").append("<param>").append(actionType).append("</param>").append("<param>").append(orgId).append("</param>").append("<param>").append(wipEntityID).append("</param>").append("<param>").append(note).append("</param>").append("</params>");
            String postData = sb.toString();
            response = restServiceAdapter.send(postData);
            WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, this.getClass(), "loadData", "WS time= "+(System.currentTimeMillis() - millis));
        } catch (Exception e) {
            AppLogger.logException(getClass(), "invokeActionAPI", e);
        }
        if (response != null) {
            millis = System.currentTimeMillis();
            WipObjectFactory objFactory = new WipObjectFactory();

            try {
                ActionResults ar =
                    (ActionResults)WipXMLHelper.xml2Object(response,
                                                                                                        objFactory);
                WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, this.getClass(), "loadData", "XML parse time= "+(System.currentTimeMillis() - millis));
                // An empty or null parse result is returned as it is; jobAction treats null as a
                // failed call.
                return ar;
            } catch (XmlPullParserException e) {
                WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, this.getClass(), "loadData", ">>>>>>XMLPullParserException =" + e.getMessage());
                // Unlike a send failure, a parse failure is not turned into null; it is thrown to
                // jobAction, which does not catch it.
                throw new AdfException("XML parsing exeception.  Please check it", "WARNING");

            }
        } else {
            WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, this.getClass(), "loadData", ">>>>>>Invoking Web Service Error,response=" + response);
        }
        return null;
    }

    /**
     * Updates the row for wipEntityID in the page's work-order list, and the cached work-order
     * details when they show the same order, so both match the action just done. Expedite and
     * un-expedite are applied from the action type alone; release, unrelease, hold and cancel need
     * ari for the final status.
     */
    public void refreshJobStatus(String wipEntityID, String actionType, ActionResultsIn ari) {
        if (wipEntityID == null || actionType == null) {
            return;
        }
        // The binding exists only on pages that define workOrderListIterator; without it there is
        // nothing to patch.
        AmxIteratorBinding iter =
            (AmxIteratorBinding)WipUtil.getContextValue("#{bindings.workOrderListIterator}", AmxIteratorBinding.class);
        if (iter == null || iter.getIterator() == null) {
            return;
        }

        GenericType row = null;
        // Rewinds the iterator so the scan starts at the first row, whatever row was current
        // before.
        iter.getIterator().first();

        for (int i = 0; i < iter.getIterator().getTotalRowCount(); i++) {
            row = (GenericType)iter.getCurrentRow();

            // Ids are compared as text, so a numeric attribute matches its string form; a missing
            // attribute becomes "null" and never matches a real id.
            if (!String.valueOf(row.getAttribute("wipEntityID")).equals(wipEntityID)) {
                iter.getIterator().next();
                continue;

            }

            // Besides the row and the details cache, expedited_swipe is updated so that swipStart
            // offers the matching actions if the same row is swiped again.
            if (actionType.equals(WipConstants.ACTION_TYPE_EXPEDITE)) { //expedite
                row.setAttribute("expedited", "Y");
                if (null != WorkOrderDetailsHelper.getWorkOrderDetails() &&
                    wipEntityID.equals(WorkOrderDetailsHelper.getWorkOrderDetails().getWorkOrderIn().getWipEntityID().toString())) {
                    WorkOrderDetailsHelper.getWorkOrderDetails().getWorkOrderIn().setExpedited("Y");
                }
                WipUtil.setContextValue("#{viewScope.expedited_swipe}", "Y", String.class);
            } else if (actionType.equals(WipConstants.ACTION_TYPE_UNEXPEDITE)) { //un-expedite
                row.setAttribute("expedited", null);
                if (null != WorkOrderDetailsHelper.getWorkOrderDetails() &&
                    wipEntityID.equals(WorkOrderDetailsHelper.getWorkOrderDetails().getWorkOrderIn().getWipEntityID().toString())) {
                    WorkOrderDetailsHelper.getWorkOrderDetails().getWorkOrderIn().setExpedited(null);
                }
                WipUtil.setContextValue("#{viewScope.expedited_swipe}", null, String.class);
            } else if ((actionType.equals(WipConstants.ACTION_TYPE_RELEASE) || actionType.equals(WipConstants.ACTION_TYPE_UNRELEASE) || actionType.equals(WipConstants.ACTION_TYPE_HOLD) ||
                        actionType.equals(WipConstants.ACTION_TYPE_CANCEL)) && ari != null) {
                row.setAttribute("statusCode", ari.getFinStatuscode());
                row.setAttribute("status", ari.getFinStatus());
                if (null != WorkOrderDetailsHelper.getWorkOrderDetails() &&
                    wipEntityID.equals(WorkOrderDetailsHelper.getWorkOrderDetails().getWorkOrderIn().getWipEntityID().toString())) {
                    WorkOrderDetailsHelper.getWorkOrderDetails().getWorkOrderIn().setStatusCode(ari.getFinStatuscode());
                    WorkOrderDetailsHelper.getWorkOrderDetails().getWorkOrderIn().setStatus(ari.getFinStatus());
                }
                // Stored as an Integer because swipStart reads statusCode_swipe as Integer.
                WipUtil.setContextValue("#{viewScope.statusCode_swipe}", ari.getFinStatuscode(), Integer.class);
            }

            // The scan stops at the first matching row, whatever the action type, so only that row
            // is patched.
            break;
        }
        // Runs whether or not a row matched, so the list is redrawn from the iterator's current
        // data.
        iter.getIterator().refresh();

    }

    /**
     * While a swipe id is set, a tap on the row returns an empty outcome, so the page does not
     * navigate away with the action menu open. Once swipStartCollpase has cleared the id, the tap
     * goes to workOrderDetails.
     */
    public String listItemAction() {
        String wip_entity_id = (String)WipUtil.getContextValue("#{viewScope.wip_entity_id_swipe}", String.class);
        if (wip_entity_id != null && !"".equals(wip_entity_id)) {
            return "";
        } else {
            return "workOrderDetails";
        }
    }

    /**
     * Decides which actions the swipe menu offers for the swiped row from its status code, its
     * expedited flag, the read-only flag and whether MES is on. All six flags are written every
     * time, so values left from an earlier row are overwritten.
     */
    public void swipStart(ActionEvent actionEvent) {

        String wip_entity_id = (String)WipUtil.getContextValue("#{viewScope.wip_entity_id_swipe}", String.class);
        Integer statusCode = (Integer)WipUtil.getContextValue("#{viewScope.statusCode_swipe}", Integer.class);
        String expedited = (String)WipUtil.getContextValue("#{viewScope.expedited_swipe}", String.class);
        String readOnly = (String)WipUtil.getContextValue("#{pageFlowScope.readOnly}", String.class);

        // With no swiped id nothing is written, and the flags from the last swipe stay as they
        // were.
        if (wip_entity_id != null && !wip_entity_id.equals("")) {

            boolean expediteAllowed = false;
            boolean unExpediteAllowed = false;
            boolean releaseAllowed = false;
            boolean unReleaseAllowed = false;
            boolean holdAllowed = false;
            boolean cancelAllowed = false;
            // A read-only flow skips both blocks, so every flag stays false and the menu is
            // collapsed below.
            if (readOnly == null || readOnly.length() == 0 || !readOnly.trim().equalsIgnoreCase(WipConstants.READONLY)) {
                if (WipUtil.isMeson()) {

                    // Completed jobs, charged or not, get no action in either mode.
                    if (statusCode.intValue() != WipConstants.JOB_STATUS_COMP_CHRG && statusCode.intValue() != WipConstants.JOB_STATUS_COMP_NOCHRG) {

                        // An unreleased job can only be released or cancelled, whether or not it
                        // is expedited.
                        if (statusCode.intValue() == WipConstants.JOB_STATUS_UNRELEASED) {
                            releaseAllowed = true;
                            cancelAllowed = true;

                        } else {
                            // A job that is not expedited can be expedited and also released when
                            // it is on hold, or put on hold when it is released. Any other status
                            // gets no action here.
                            if (!"Y".equals(expedited)) {
                                if (statusCode.intValue() == WipConstants.JOB_STATUS_HOLD) {
                                    expediteAllowed = true;
                                    releaseAllowed = true;
                                } else if (statusCode.intValue() == WipConstants.JOB_STATUS_RELEASED) {
                                    expediteAllowed = true;
                                    holdAllowed = true;

                                }
                            } else {
                                // An expedited job can always be un-expedited. When it is not on
                                // hold it can also be put on hold.
                                unExpediteAllowed = true;
                                if (statusCode.intValue() != WipConstants.JOB_STATUS_HOLD) {
                                    holdAllowed = true;
                                } else {

                                    if (statusCode.intValue() == WipConstants.JOB_STATUS_RELEASED) {
                                        unReleaseAllowed = true;

                                    } else {
                                        releaseAllowed = true;
                                    }
                                }


                            }

                        }
                    }
                } else {

                    // Without MES no expedite or un-expedite is offered. For example, a job on
                    // hold gets release and cancel, and a released job gets unrelease and hold.
                    if (statusCode.intValue() != WipConstants.JOB_STATUS_COMP_CHRG && statusCode.intValue() != WipConstants.JOB_STATUS_COMP_NOCHRG) {

                        if (statusCode.intValue() == WipConstants.JOB_STATUS_UNRELEASED) {
                            releaseAllowed = true;
                            cancelAllowed = true;
                        } else if (statusCode.intValue() == WipConstants.JOB_STATUS_HOLD) {
                            releaseAllowed = true;
                            cancelAllowed = true;
                        } else if (statusCode.intValue() == WipConstants.JOB_STATUS_RELEASED) {

                            unReleaseAllowed = true;
                            holdAllowed = true;
                        }
                    }
                }
            }
            WipUtil.setContextValue("#{viewScope.expediteAllowed}", expediteAllowed, Boolean.class);
            WipUtil.setContextValue("#{viewScope.unExpediteAllowed}", unExpediteAllowed, Boolean.class);
            WipUtil.setContextValue("#{viewScope.releaseAllowed}", releaseAllowed, Boolean.class);
            WipUtil.setContextValue("#{viewScope.unReleaseAllowed}", unReleaseAllowed, Boolean.class);
            WipUtil.setContextValue("#{viewScope.holdAllowed}", holdAllowed, Boolean.class);
            WipUtil.setContextValue("#{viewScope.cancelAllowed}", cancelAllowed, Boolean.class);
            // When no action is allowed, the swipe id is cleared at once so the empty menu closes
            // and a later tap navigates normally.
            if (!expediteAllowed && !unExpediteAllowed && !releaseAllowed && !unReleaseAllowed && !holdAllowed &&
                !cancelAllowed) {
                swipStartCollpase(actionEvent);

            }

        }

    }

    /**
     * Clearing the id with "" closes the swipe menu. It also makes listItemAction return the
     * details outcome and makes swipStart skip flag updates until a row is swiped again.
     */
    public void swipStartCollpase(ActionEvent actionEvent) {
        WipUtil.setContextValue("#{viewScope.wip_entity_id_swipe}", "", String.class);
    }
}
