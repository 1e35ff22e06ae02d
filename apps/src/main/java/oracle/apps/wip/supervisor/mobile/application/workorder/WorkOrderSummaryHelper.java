/*
 * Fills the work-order summary screen's shared scopes from one server round trip. First it builds
 * a comma-separated search hint from the enabled search attributes and clears the error flags. It
 * then posts a positional XML parameter list to the REST summary service and parses the XML reply
 * into a WorkOrderSummary. From that it writes error flags, the MES and read-only flags, a count
 * for each status, and the on-track/delayed percentages into application, view and page-flow
 * scope. respID is read when the helper is constructed, so the responsibility id must already be
 * in application scope before the object is created and loadData is called.
 */
package oracle.apps.wip.supervisor.mobile.application.workorder;

import java.util.List;
import java.util.logging.Level;

import oracle.adfmf.framework.api.AdfmfContainerUtilities;
import oracle.adfmf.framework.api.AdfmfJavaUtilities;
import oracle.adfmf.framework.exception.AdfException;
import oracle.adfmf.util.Utility;
import oracle.apps.fnd.mobile.common.utils.AppLogger;
import oracle.apps.wip.WipConstants;
import oracle.apps.wip.WipUtil;
import oracle.apps.wip.supervisor.mobile.adfm.model.WipObjectFactory;
import oracle.apps.wip.supervisor.mobile.adfm.model.WipXMLHelper;
import oracle.apps.wip.supervisor.mobile.adfm.model.WorkOrderSummary;
import oracle.apps.wip.supervisor.mobile.adfm.model.WorkOrderSummaryIn;
import oracle.maf.api.dc.ws.rest.RestServiceAdapter;

import org.xmlpull.v1.XmlPullParserException;

public class WorkOrderSummaryHelper {
  /**
   * Captured once at construction and appended to the summary service URL as resp_id, so a later
   * change to the application-scope value does not reach an existing helper.
   */
  String respID =
    (String)WipUtil.getContextValue("#{applicationScope.responsibility_id}",
                                    String.class);
  String thisFeature = WipConstants.WORKORDERLIST_FEATURE_ID;
  boolean validated = false;

  public WorkOrderSummaryHelper() {
  }

  /** 
   * The loadData() method is responsible for invoking the webservice 
   * and getting the xml data back. Then it will convert the xml data 
   * into java objects and put the summary counts into context values. 
   *
   * @throws Exception 
   */
  public void loadData() throws Exception {
    // Collects the localized label of each search attribute whose application-scope flag is
    // exactly "true", in a fixed order. For example, job number and serial number enabled give
    // "<job label>, <serial label>". Each of the five flags must be present, because equals is
    // called on the returned value.
    String job_search_hint = "";

    if (((String)WipUtil.getContextValue("#{applicationScope.schAttrJobNum}",
                                         String.class)).equals("true")) {
      job_search_hint +=
          (String)WipUtil.getContextValue("#{wipSupervisorBundle.SF_JOB_NUMBER}",
                                          String.class);
    }
    if (((String)WipUtil.getContextValue("#{applicationScope.schAttrAssem}",
                                         String.class)).equals("true")) {
      // The separator is added only once a label is already present, so the hint never starts with
      // a comma.
      if (!job_search_hint.equals(""))
        job_search_hint += ", ";
      job_search_hint +=
          (String)WipUtil.getContextValue("#{wipSupervisorBundle.SF_ASSEMBLY}",
                                          String.class);
    }
    if (((String)WipUtil.getContextValue("#{applicationScope.schAttrSerNum}",
                                         String.class)).equals("true")) {
      // Two styles of empty check appear here; both test the same thing, whether any earlier label
      // was appended.
      if (!"".equals(job_search_hint))
        job_search_hint += ", ";
      job_search_hint +=
          (String)WipUtil.getContextValue("#{wipSupervisorBundle.SF_SERIAL_NUMBER}",
                                          String.class);
    }

    if (((String)WipUtil.getContextValue("#{applicationScope.schAttrSalOrdNum}",
                                         String.class)).equals("true")) {
      if (!"".equals(job_search_hint))
        job_search_hint += ", ";
      job_search_hint +=
          (String)WipUtil.getContextValue("#{wipSupervisorBundle.SF_SALES_ORDER_NUMBER}",
                                          String.class);
    }
    if (((String)WipUtil.getContextValue("#{applicationScope.schAttrAssemDesc}",
                                         String.class)).equals("true")) {
      if (!"".equals(job_search_hint))
        job_search_hint += ", ";
      job_search_hint +=
          (String)WipUtil.getContextValue("#{wipSupervisorBundle.SF_ASSEMBLY_DESCRIPTION}",
                                          String.class);
    }

    // The error flags are reset before the service call so that a message from an earlier load is
    // not shown while this one runs or after it succeeds.
    WipUtil.setContextValue("#{applicationScope.job_search_hint}",
                            job_search_hint, String.class);
    WipUtil.setContextValue("#{viewScope.DisplayError1}", "false",
                            String.class);
    WipUtil.setContextValue("#{viewScope.DisplayError}", "", String.class);

    //invoke the webservice and get the xml data back
    RestServiceAdapter restServiceAdapter =
      WipUtil.getRestServiceAdapter(WipConstants.URL_CONNECTION,
                                    WipConstants.WIP_REST_WO_SUMMARY + "&resp_id=" +
                                    respID);

    // Starts as an empty string rather than null so that the catch block can log it even when send
    // never returns.
    String response = "";
    // Declared outside the try so that the catch block can log the payload built up to the point
    // of failure.
    StringBuffer sb = new StringBuffer();
    long millis = System.currentTimeMillis();

    try {
      // The parameters carry no names, so their order is the contract with the service: server
      // version, organization, days past due, department, delay threshold, then the optional
      // extras.
      sb.append("<params>").append("<param>").append(WipUtil.getServerVersion()).append("</param>");
      sb.append("<param>").append((String)WipUtil.getContextValue("#{applicationScope.organization_id}",
                                                                  String.class)).append("</param>");
      sb.append("<param>").append((String)WipUtil.getContextValue("#{applicationScope.days_due_past}",
                                                                  String.class)).append("</param>");
      sb.append("<param>").append((String)WipUtil.getContextValue("#{applicationScope.department_id}",
                                                                  String.class)).append("</param>");
      sb.append("<param>").append((String)WipUtil.getContextValue("#{applicationScope.delay_threshold}",
                                                                  String.class)).append("</param>");

      // Versions are compared as strings. "1.0" adds nothing, "1.1" adds only the time offset, and
      // "1.2" adds the offset plus job type and accounting class.
      if(WipUtil.getServerVersionShort().compareTo("1.0")>0)
         sb.append("<param>").append(WipUtil.getCurrentOffset()).append("</param>");
      if(WipUtil.getServerVersionShort().compareTo("1.1")>0)
       {
        sb.append("<param>").append((String)WipUtil.getContextValue("#{applicationScope.job_type}",
                                                                  String.class)).append("</param>");
        sb.append("<param>").append((String)WipUtil.getContextValue("#{applicationScope.accountingClass}",
                                                                  String.class)).append("</param>");
      }
      sb.append("</params>");
      String postData = sb.toString();
      response = restServiceAdapter.send(postData);
      WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, this.getClass(),
                  "loadData", "WS time= " +
                  (System.currentTimeMillis() - millis));
    } catch (Exception e) {
      // Any failure while building or sending the request is logged with its payload and replaced
      // by the SERVER_MISMATCH bundle message. DisplayError1 is set to "true" before the throw so
      // the view can show its error state.
      AppLogger.logException(this.getClass(), "loadData", e);
      AppLogger.logInfo(this.getClass(), "loadData",
                        "Input payload = " + sb.toString() + "  response = " +
                        response);
      WipUtil.setContextValue("#{viewScope.DisplayError1}", "true",
                              String.class);
      throw new Exception((String)WipUtil.getContextValue("#{wipSupervisorBundle.SERVER_MISMATCH}",
                                                          String.class));
    }

    // A null reply is only logged. No exception is thrown, and the error flags stay as reset
    // above.
    if (response != null) {
      // The timer is restarted so that the logged parse time excludes the web-service time.
      millis = System.currentTimeMillis(); //performance

      //convert the xml data to java objects 
      WipObjectFactory objFactory = new WipObjectFactory();

      try {
        WorkOrderSummary wos =
          (WorkOrderSummary)WipXMLHelper.xml2Object(response, objFactory);

        WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, this.getClass(),
                    "loadData", "XML parse time= " +
                    (System.currentTimeMillis() - millis));
        // A WARNING or ERROR status shows the server's message and returns before any count is
        // written, so counts from a previous load stay in page-flow scope.
        if ((wos != null) &&
            ((wos.getStatus().intValue() == WipConstants.WARNING) || (wos.getStatus().intValue() == WipConstants.ERROR))) {
          WipUtil.setContextValue("#{viewScope.DisplayError}",
                                  wos.getMessage(), String.class);
          WipUtil.setContextValue("#{viewScope.DisplayError1}", "true",
                                  String.class);
          return;
        } else {
          WipUtil.setContextValue("#{viewScope.DisplayError}", "", String.class);
          WipUtil.setContextValue("#{viewScope.DisplayError1}", "false",
                                  String.class);
          if (wos != null) {
            // A missing MES value, or "1", counts as installed. Any other value is stored as
            // received and switches meson off.
            if (wos.getMESInstall() == null ||
                "1".equals(wos.getMESInstall())) {
              WipUtil.setContextValue("#{applicationScope.MESON}", "1",
                                      String.class);
              WipUtil.setMeson(true);
            } else {
              WipUtil.setContextValue("#{applicationScope.MESON}",
                                      wos.getMESInstall(), String.class);
              WipUtil.setMeson(false);
            }
            // The read-only flag is compared after trimming. Any other value, including null, is
            // stored as "N".
            if (wos.getReadOnly() != null &&
                WipConstants.READONLY.equals(wos.getReadOnly().trim()))
              WipUtil.setContextValue("#{pageFlowScope.readOnly}", WipConstants.READONLY,
                                      String.class);
            else
              WipUtil.setContextValue("#{pageFlowScope.readOnly}", "N",
                                      String.class);
            // Each entry is matched against the status constants in turn, and entries whose status
            // matches none are skipped. If a status appears twice, the later entry overwrites the
            // earlier one. A status absent from the reply leaves its previous page-flow value
            // untouched.
            List l = wos.getWorkOrderSummaryIn();
            int size = l.size();
            
            WorkOrderSummaryIn wosi = null;
            // These two locals feed only the percentage split. The other statuses are written to
            // scope as strings and never parsed.
            int onTrackCnt = 0;
            int delayCnt = 0;
            for (int i = 0; i < size; i++) {

              wosi = (WorkOrderSummaryIn)l.get(i);
              if (WipConstants.STODAY.equals(wosi.getWorkOrderStatus()))
                WipUtil.setContextValue("#{pageFlowScope.StartTodayCnt}",
                                        String.valueOf(wosi.getValue()),
                                        String.class);
              else if (WipConstants.CTODAY.equals(wosi.getWorkOrderStatus()))
                WipUtil.setContextValue("#{pageFlowScope.FinishTodayCnt}",
                                        String.valueOf(wosi.getValue()),
                                        String.class);
              else if (WipConstants.ONTRACK.equals(wosi.getWorkOrderStatus())) {
                WipUtil.setContextValue("#{pageFlowScope.OnTrackCnt}",
                                        String.valueOf(wosi.getValue()),
                                        String.class);
                // An entry without a value leaves the count at 0.
                if (wosi.getValue() != null &&
                    !"".equals(String.valueOf(wosi.getValue())))
                  onTrackCnt =
                      Integer.parseInt(String.valueOf(wosi.getValue()));
              } else if (WipConstants.ONHOLD.equals(wosi.getWorkOrderStatus()))
                WipUtil.setContextValue("#{pageFlowScope.OnHoldCnt}",
                                        String.valueOf(wosi.getValue()),
                                        String.class);
              else if (WipConstants.DELAYED.equals(wosi.getWorkOrderStatus())) {
                WipUtil.setContextValue("#{pageFlowScope.DelayedCnt}",
                                        String.valueOf(wosi.getValue()),
                                        String.class);
                // A value that is present but not numeric makes parseInt throw
                // NumberFormatException. It is not an XmlPullParserException, so it propagates out
                // of loadData.
                if (wosi.getValue() != null &&
                    !"".equals(String.valueOf(wosi.getValue())))
                  delayCnt =
                      Integer.parseInt(String.valueOf(wosi.getValue()));
              } else if (WipConstants.WITHEXCEP.equals(wosi.getWorkOrderStatus()))
                WipUtil.setContextValue("#{pageFlowScope.WithExceptionsCnt}",
                                        String.valueOf(wosi.getValue()),
                                        String.class);
              else if (WipConstants.EXPEDITED.equals(wosi.getWorkOrderStatus()))
                WipUtil.setContextValue("#{pageFlowScope.ExpeditedCnt}",
                                        String.valueOf(wosi.getValue()),
                                        String.class);
              else if (WipConstants.CAUTION.equals(wosi.getWorkOrderStatus()))
                WipUtil.setContextValue("#{pageFlowScope.CautionCnt}",
                                        String.valueOf(wosi.getValue()),
                                        String.class);
            }
            // Both shares stay 0 when there are no on-track or delayed orders, which also avoids
            // dividing by zero.
            int onTrackPerc = 0;
            int delayPerc = 0;
            if ((onTrackCnt + delayCnt) >0) {
              // The share is rounded to the nearest whole percent. For example, 2 on track and 1
              // delayed gives 66.7, so 67, and delayPerc is 33. Deriving delayPerc by subtraction
              // keeps the two shares summing to exactly 100.
              onTrackPerc = Math.round(onTrackCnt * 100f / (onTrackCnt + delayCnt));
              delayPerc = 100 - onTrackPerc;
            }
            // The percentages are always written, even as 0, so the chart never keeps values from
            // an earlier load.
            WipUtil.setContextValue("#{pageFlowScope.onTrackPerc}",
                                    onTrackPerc + "", String.class);
            WipUtil.setContextValue("#{pageFlowScope.delayPerc}",
                                    delayPerc + "", String.class);
            return;
          } else {
            // A reply that parses to no summary object shows a generic message through the current
            // feature's addMessage JavaScript. The error flags were already cleared above, so only
            // this message signals the problem.
            AdfmfContainerUtilities.invokeContainerJavaScriptFunction(AdfmfJavaUtilities.getFeatureId(),
                                                                      "adf.mf.api.amx.addMessage",
                                                                      new Object[] {
                                                                      "Internal Error",
                                                                      "Internal Error,cannot achieve the expected results" });
            return;
          }
        }
      } catch (XmlPullParserException e) {
        // Malformed XML is logged and rethrown as an AdfException with WARNING severity, so the
        // caller sees a parsing message instead of the parser's own exception.
        AppLogger.logError(this.getClass(), "loadData",
                           ">>>>>>XMLPullParserException =" + e.getMessage());
        throw new AdfException("XML parsing exeception.  Please check it",
                           "WARNING");
      }
    } else {
      // The page keeps whatever counts it already had, because no scope values are updated on this
      // path.
      AppLogger.logError(this.getClass(), "loadData",
                         ">>>>>>Invoking Web Service Error,response=" +
                         response);
    }
  }

}
