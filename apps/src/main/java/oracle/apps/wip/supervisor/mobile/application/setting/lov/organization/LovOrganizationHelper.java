/*
 * Loads the organization list of values for the current responsibility and reports server-side
 * problems through two view-scope values: DisplayError holds the message and DisplayError1 a
 * "true"/"false" flag. loadData clears both, resolves the responsibility, posts an XML parameter
 * block over REST, parses the reply into OrgLOV and either fills orgList or records the server's
 * warning or error. getLOVList returns orgList as last set, null before any load has set it.
 */
package oracle.apps.wip.supervisor.mobile.application.setting.lov.organization;

import java.util.List;
import java.util.logging.Level;

import oracle.adfmf.framework.api.AdfmfContainerUtilities;
import oracle.adfmf.framework.api.AdfmfJavaUtilities;
import oracle.adfmf.framework.exception.AdfException;
import oracle.adfmf.util.Utility;
import oracle.apps.fnd.mobile.common.utils.AppLogger;
import oracle.apps.fnd.mobile.common.utils.AppsUtil;
import oracle.apps.wip.WipConstants;
import oracle.apps.wip.WipUtil;
import oracle.apps.wip.supervisor.mobile.adfm.model.OrgLOV;
import oracle.apps.wip.supervisor.mobile.adfm.model.OrgLOVIn;
import oracle.apps.wip.supervisor.mobile.adfm.model.WipObjectFactory;
import oracle.apps.wip.supervisor.mobile.adfm.model.WipXMLHelper;
import oracle.maf.api.dc.ws.rest.RestServiceAdapter;

import org.xmlpull.v1.XmlPullParserException;

public class LovOrganizationHelper {

    public LovOrganizationHelper() {
        super();
    }

    /**
     * Replaced only by a parsed OrgLOV, or emptied on a WARNING or ERROR status; a null reply or a
     * null parse result leaves the previous list in place.
     */
    private OrgLOVIn[] orgList; 

     public void loadData() throws Exception{
        // Both values are cleared first, so no message from an earlier load stays visible if this
        // one returns early or succeeds.
        WipUtil.setContextValue("#{viewScope.DisplayError1}", "false", String.class);
        WipUtil.setContextValue("#{viewScope.DisplayError}", "", String.class); 

        String respID = (String)WipUtil.getContextValue("#{pageFlowScope.tempRespId}",String.class);
        String secID = (String)WipUtil.getContextValue("#{pageFlowScope.tempSecGrpID}",String.class);
        String appID = (String)WipUtil.getContextValue("#{pageFlowScope.tempApplID}",String.class);
         
        // A responsibility that is null, empty or "-1" counts as missing, and the
        // application-scope one is tried. Only respID falls back this way; appID and secID are
        // used from page-flow scope as they are.
        if(null==respID||"".equals(respID)||"-1".equals(respID)){
            respID = (String)WipUtil.getContextValue("#{applicationScope.responsibility_id}",String.class);
            if(null==respID||"".equals(respID)||"-1".equals(respID)){
                String currentFeature = AdfmfJavaUtilities.getFeatureId();
                // With no responsibility at all, ResponsibilityPicker is reset and opened, and
                // nothing is loaded. The current feature is recorded in pageFrom before the switch.
                AdfmfContainerUtilities.resetFeature("oracle.apps.fnd.mobile.login.ResponsibilityPicker", false);
                AppsUtil.setELString("#{applicationScope.pageFrom}",currentFeature);
                AdfmfContainerUtilities.gotoFeature("oracle.apps.fnd.mobile.login.ResponsibilityPicker");
                return;
            }
        }

        // respID here may be the application-scope fallback; the same value is the second param in
        // the payload below.
        RestServiceAdapter restServiceAdapter = WipUtil.getRestServiceAdapter(WipConstants.URL_CONNECTION,WipConstants.WIP_REST_ORG_LOV+"&resp_id="+respID+"&resp_appl_id="+appID+"&security_group_id="+secID);                
        String response ="";
        StringBuffer sb = new StringBuffer();  
        
        long millis = System.currentTimeMillis();
        OrgLOV orgLov = null;
        try{
            sb.append("<params>").append("<param>").append(WipUtil.getServerVersion()).append("</param>").append("<param>").append(respID).append("</param>").append("</params>");
            String postData = sb.toString();            
            response= restServiceAdapter.send(postData);
            WipUtil.log(Utility.ApplicationLogger, Level.SEVERE,
                      this.getClass(), "loadData",
                      "WS time= " + (System.currentTimeMillis()-millis));
        }catch(Exception e){
            // On a send failure the flag is set and a new Exception with the SERVER_MISMATCH
            // bundle text is thrown, so the original exception reaches only the log.
            AppLogger.logException(this.getClass(), "loadData", e);
            AppLogger.logInfo(this.getClass(), "loadData",
                          "Input payload = " + sb.toString() + "  response = " +
                          response);
            e.printStackTrace();
            WipUtil.setContextValue("#{viewScope.DisplayError1}", "true", String.class);
            throw new Exception((String)WipUtil.getContextValue("#{wipSupervisorBundle.SERVER_MISMATCH}",String.class));            
        }
        
        if(response!=null){ 
            millis = System.currentTimeMillis();
            WipObjectFactory objFactory = new WipObjectFactory();
            try {
                orgLov = (OrgLOV)WipXMLHelper.xml2Object(response,objFactory);
                WipUtil.log(Utility.ApplicationLogger, Level.SEVERE,
                          this.getClass(), "loadData",
                          "XML parse time= " + (System.currentTimeMillis()-millis));
                // A WARNING or ERROR status shows the server's message and empties the list; any
                // other status counts as success. The status is unboxed with intValue, so a parsed
                // OrgLOV must carry one.
                if(orgLov !=null && ((orgLov.getStatus().intValue() == WipConstants.WARNING) || (orgLov.getStatus().intValue() == WipConstants.ERROR))){
                    WipUtil.setContextValue("#{viewScope.DisplayError}", orgLov.getMessage(), String.class);
                    WipUtil.setContextValue("#{viewScope.DisplayError1}", "true", String.class); 
                    orgList = new OrgLOVIn[0];
                }else{
                    WipUtil.setContextValue("#{viewScope.DisplayError}", "", String.class);
                    WipUtil.setContextValue("#{viewScope.DisplayError1}", "false", String.class); 
                    // With no OrgLOV from the parser the flags stay cleared, a message is shown in
                    // the current feature, and orgList is not changed.
                    if(orgLov!=null){
                        List l = orgLov.getOrgLOVIn();
                        orgList = (OrgLOVIn[])l.toArray(new OrgLOVIn[l.size()]);
                    }else{
                        AdfmfContainerUtilities.invokeContainerJavaScriptFunction(
                            AdfmfJavaUtilities.getFeatureId(), "adf.mf.api.amx.addMessage",
                            new Object[] { "Internal Error",
                                           "Internal Error,cannot achieve the expected results" });
                    }
                }
            } catch (XmlPullParserException e) {
                // A parse failure becomes an AdfException of severity WARNING; the view-scope
                // values stay as cleared at the start.
                WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, this.getClass(), "loadData",
                          ">>>>>>XMLPullParserException =" + e.getMessage());
                throw new AdfException("XML parsing exeception.  Please check it", "WARNING");
            }
        }else{
          // A null reply is only logged, so the flags stay cleared and orgList keeps its earlier
          // value.
          WipUtil.log(Utility.ApplicationLogger, Level.SEVERE,
                    this.getClass(), "loadData",
                    ">>>>>>Invoking Web Service Error,response=" + response);
        }
    }

    public OrgLOVIn[] getLOVList() {
        return orgList;
    }
}
