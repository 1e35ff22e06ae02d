/*
 * Loads the department list of values from the server for the organization held in page-flow scope
 * and keeps it for the page to read. loadData builds a REST request from the page-flow
 * responsibility, application and security group, posts an XML parameter block, parses the reply
 * into DepLOV and copies its entries into depList, which getLOVList returns. getLOVList gives null
 * until a loadData call has set depList. selectDeselectRow works only on page-flow values,
 * toggling the chosen department when a row is tapped.
 */
package oracle.apps.wip.supervisor.mobile.application.setting.lov.department;

import java.util.List;
import java.util.logging.Level;

import oracle.adfmf.framework.api.AdfmfContainerUtilities;
import oracle.adfmf.framework.api.AdfmfJavaUtilities;
import oracle.adfmf.framework.exception.AdfException;
import oracle.adfmf.util.Utility;
import oracle.apps.fnd.mobile.common.utils.AppLogger;
import oracle.apps.wip.WipConstants;
import oracle.apps.wip.WipUtil;
import oracle.apps.wip.supervisor.mobile.adfm.model.DepLOV;
import oracle.apps.wip.supervisor.mobile.adfm.model.DepLOVIn;
import oracle.apps.wip.supervisor.mobile.adfm.model.WipObjectFactory;
import oracle.apps.wip.supervisor.mobile.adfm.model.WipXMLHelper;
import oracle.maf.api.dc.ws.rest.RestServiceAdapter;

import org.xmlpull.v1.XmlPullParserException;

public class LovDepartmentHelper {

    public LovDepartmentHelper() {
        super();
    }

    /**
     * Null until loadData gets past the org check; set to an empty array when the reply is null or
     * parses to no DepLOV.
     */
    private DepLOVIn[] depList;

    public void loadData() throws Exception{
        String orgID = (String)WipUtil.getContextValue("#{pageFlowScope.tempOrgID}",String.class);
        // An org id that is null, empty or "-1" counts as not set. The application-scope org below
        // is only used to decide whether to switch features, never for the request.
        if(orgID == null || orgID.length() == 0 || orgID.equals("-1")){
            orgID = (String)WipUtil.getContextValue("#{applicationScope.organization_id}",String.class);
            if(orgID == null || orgID.length() == 0 || orgID.equals("-1")){
                String currentFeature = AdfmfJavaUtilities.getFeatureId();
                // Only when both scopes lack an org does it switch, and only if the current
                // feature is the org picker or settings; in any other feature it just returns.
                if(WipConstants.ORGPICKER_FEATURE_ID.equals(currentFeature)){                    
                    AdfmfContainerUtilities.gotoFeature(WipConstants.ORGPICKER_FEATURE_ID);
                }else if(WipConstants.SETTING_FEATURE_ID.equals(currentFeature)){                    
                    AdfmfContainerUtilities.gotoFeature(WipConstants.SETTING_FEATURE_ID);
                }
                
            }
            // A missing page-flow org always ends here without a request, leaving depList as it was.
            return;
        }

        String respID = (String)WipUtil.getContextValue("#{pageFlowScope.tempRespId}",String.class);
        String secID = (String)WipUtil.getContextValue("#{pageFlowScope.tempSecGrpID}",String.class);
        String appID = (String)WipUtil.getContextValue("#{pageFlowScope.tempApplID}",String.class);

        RestServiceAdapter restServiceAdapter = WipUtil.getRestServiceAdapter(WipConstants.URL_CONNECTION,WipConstants.WIP_REST_DEP_LOV+"&resp_id="+respID+"&resp_appl_id="+appID+"&security_group_id="+secID);                
        String response ="";
        StringBuffer sb = new StringBuffer();
        long millis = System.currentTimeMillis();
        try{
            // The payload is params holding two param entries: the server version, then the
            // page-flow org id that passed the check above.
            sb.append("<params>").append("<param>").append(WipUtil.getServerVersion()).append("</param>").append("<param>").append((String)WipUtil.getContextValue("#{pageFlowScope.tempOrgID}",String.class)).append("</param>").append("</params>");
            String postData = sb.toString();
            response= restServiceAdapter.send(postData);
            
            WipUtil.log(Utility.ApplicationLogger, Level.SEVERE,
                      this.getClass(), "loadData",
                      "WS time= " + (System.currentTimeMillis()-millis));
        }catch(Exception e){
            // A send failure is logged with the payload and the response so far (still "" when
            // send threw), then rethrown unchanged, leaving depList as it was.
            AppLogger.logException(this.getClass(), "loadData", e);
            AppLogger.logInfo(this.getClass(), "loadData",
                          "Input payload = " + sb.toString() + "  response = " +
                          response);
            e.printStackTrace();
            throw e;
        }
        // Only a null reply skips parsing; it is logged and yields an empty list.
        if(response!=null){        
            WipObjectFactory objFactory = new WipObjectFactory();

            DepLOV depLov = null;
            try {
                millis = System.currentTimeMillis();
                depLov = (DepLOV)WipXMLHelper.xml2Object(response,objFactory);
                WipUtil.log(Utility.ApplicationLogger, Level.SEVERE,
                          this.getClass(), "loadData",
                          "XML parse time= " + (System.currentTimeMillis()-millis));
                if(depLov!=null){
                    List l = depLov.getDepLovIn();
                    // The raw List is copied into a typed array sized to its entries, so an empty
                    // list gives a zero-length array.
                    depList = (DepLOVIn[])l.toArray(new DepLOVIn[l.size()]);
                }else{
                    // With no DepLOV from the parser, a message is shown in the current feature
                    // and the list is emptied rather than kept from an earlier load.
                    AdfmfContainerUtilities.invokeContainerJavaScriptFunction(
                        AdfmfJavaUtilities.getFeatureId(), "adf.mf.api.amx.addMessage",
                        new Object[] { "Internal Error",
                                       "Internal Error,cannot achieve the expected results" });  
                    depList = new DepLOVIn[0];
                }
            } catch (XmlPullParserException e) {
                // A parse failure is logged and surfaced as an AdfException with severity WARNING;
                // depList keeps its previous value.
                WipUtil.log(Utility.ApplicationLogger, Level.SEVERE, this.getClass(), "loadData",
                          ">>>>>>XMLPullParserException =" + e.getMessage());
                throw new AdfException("XML parsing exeception.  Please check it", "WARNING");
            }
        }else{
          WipUtil.log(Utility.ApplicationLogger, Level.SEVERE,
                    this.getClass(), "loadData",
                    ">>>>>>Invoking Web Service Error,response=" + response);
          depList = new DepLOVIn[0];
        }    
    }

    public DepLOVIn[] getLOVList() {
        return depList;
    }
     
    public void selectDeselectRow(){
        String tappedDepId = (String)WipUtil.getContextValue("#{pageFlowScope.tttempDepID}",String.class);
        String chosenDepId = (String)WipUtil.getContextValue("#{pageFlowScope.ttempDepID}",String.class);
        // Tapping the row already chosen clears the choice, setting the id to "0" and the code to
        // ""; otherwise the tapped id and code become the chosen ones. Example: with "10" chosen,
        // tapping "10" gives "0", tapping "12" gives "12". A null tapped id takes the else branch
        // and stores null.
        if(tappedDepId!=null && chosenDepId!=null && tappedDepId.equals(chosenDepId)){
            //click selected row to deselect it
            WipUtil.setContextValue("#{pageFlowScope.ttempDepID}", "0", String.class);
            WipUtil.setContextValue("#{pageFlowScope.ttempDepCode}", "", String.class);            
        }else{
            WipUtil.setContextValue("#{pageFlowScope.ttempDepID}", tappedDepId, String.class);
            WipUtil.setContextValue("#{pageFlowScope.ttempDepCode}", (String)WipUtil.getContextValue("#{pageFlowScope.tttempDepCode}",String.class), String.class);            
        }
    }
}
