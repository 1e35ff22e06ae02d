/*
 * Runs when the feature activates: it makes sure application scope holds an app title, works out
 * the responsibility id, security group key and application id, and sends them to the mInit
 * service unless the settings feature is the one activating. For the org picker feature these ids
 * come from the current responsibility bean. For any other feature they come from application
 * scope, and if no responsibility id is stored yet, SettingsHelper.loadPreference runs first.
 * invokemInitRestService builds the XML request and sends it, logging and rethrowing any failure,
 * which activate then catches and logs. deactivate does nothing.
 */
package oracle.apps.wip.supervisor.mobile;

import java.util.logging.Level;

import oracle.adfmf.feature.LifeCycleListener;
import oracle.adfmf.framework.api.AdfmfJavaUtilities;
import oracle.adfmf.util.Utility;
import oracle.adfmf.util.logging.Trace;
import oracle.apps.fnd.mobile.common.beans.ResponsibilityAppScopeBean;
import oracle.apps.fnd.mobile.common.beans.ResponsibilityBean;
import oracle.apps.fnd.mobile.common.utils.AppLogger;
import oracle.apps.fnd.mobile.common.utils.AppsUtil;
import oracle.apps.fnd.mobile.common.utils.RespUtils;
import oracle.apps.fnd.mobile.common.utils.RestUtil;
import oracle.apps.wip.WipConstants;
import oracle.apps.wip.WipUtil;
import oracle.apps.wip.supervisor.mobile.application.setting.SettingsHelper;

public class SupervisorFeatureLifeCycleListener implements LifeCycleListener
{
    public SupervisorFeatureLifeCycleListener()
    {
        super();

    }

    public void activate()
    {
        String appName = AppsUtil.getELString("#{applicationScope.brandingappname}");
        // When no branding name is set, the title is read from the XLIFF bundle and stored in
        // application scope, so later activations skip loading the bundle.
        if (appName == null || "".equals(appName)) {
            AdfmfJavaUtilities.loadXliffResourceBundle(WipUtil.XLF_BUNDLE_NAME,
                                                       "wipSupervisorBundle");
            appName = AppsUtil.getELString("#{wipSupervisorBundle.APPLICATION_TITLE}");
            AppsUtil.setELString("#{applicationScope.brandingappname}", appName);  
        }
        
        String currentFeatureId=null;
        String resp_id = null;
        String securityGroupKey = null;
        String respApplicationId = null;
        try {
            currentFeatureId = AdfmfJavaUtilities.getFeatureId();
            // The match ignores case and is computed for every feature, while the org picker check
            // below is case-sensitive. This flag decides both the stored isSettingsFlow value and
            // whether mInit is called.
            boolean isSettingsFlow = WipConstants.SETTING_FEATURE_ID.equalsIgnoreCase(currentFeatureId);
            // In the org picker branch the ids come straight from the responsibility bean, and
            // neither isSettingsFlow nor firstLogin is written to application scope.
            if (WipConstants.ORGPICKER_FEATURE_ID.equals(currentFeatureId))
            {
                ResponsibilityBean respBean = ResponsibilityAppScopeBean.getCurrentResponsibilityBean();
                resp_id = respBean.getResponsibilityId();
                securityGroupKey = respBean.getSecurityGroupId();
                respApplicationId = respBean.getApplicationId();
             
            }
            else
            {
                resp_id = (String)WipUtil.getContextValue("#{applicationScope.responsibility_id}",String.class);
                // Stored as "Y" or "N" on every activation that is not the org picker, before any
                // preference loading.
                WipUtil.setContextValue("#{applicationScope.isSettingsFlow}", isSettingsFlow ? "Y" : "N", String.class);
                // Without a stored responsibility id, preferences are loaded and the id is read
                // again. The result can still be null or empty and is passed on as it is.
                if (resp_id == null || "".equals(resp_id))
                {
                    //if login, it will fetch Responsibility 
                    new SettingsHelper().loadPreference();
                    resp_id = (String)WipUtil.getContextValue("#{applicationScope.responsibility_id}",String.class);
                }
                // Set to "N" on every non-org-picker activation, after the preference load has had
                // its chance to run.
                WipUtil.setContextValue("#{applicationScope.firstLogin}","N",String.class);
                // The security group key and application id are read only after the possible
                // preference load, so they reflect whatever it stored.
                securityGroupKey = (String)WipUtil.getContextValue("#{applicationScope.security_group_key}",String.class);
                respApplicationId = (String)WipUtil.getContextValue("#{applicationScope.resp_appl_id}",String.class);
                
            }
    
            // The settings flow only records its flag and never calls mInit.
            if (!isSettingsFlow)
            {
                invokemInitRestService(resp_id, securityGroupKey, respApplicationId);
            }
        }catch(Exception e){
            Trace.log(Utility.ApplicationLogger, Level.SEVERE,
                        SupervisorFeatureLifeCycleListener.class, "active",
                        "feture : "+currentFeatureId+" Error:" + e.getMessage());
        }
    }
    
    
    
    /**
     * Calls the mInit service with the given responsibility, security group
     * and application. Missing security group and application values default
     * to "STANDARD" and "706".
     * @throws Exception 
     */
    public void invokemInitRestService(
                                       String respId,
                                       String securityGroupKey,
                                       String applicationId) throws Exception
    {
        if (securityGroupKey == null || securityGroupKey.isEmpty())
        {
            securityGroupKey = "STANDARD";
        }
        if (applicationId == null || applicationId.isEmpty())
        {
            applicationId = "706";
        }
        // Only the responsibility id, application id and security group key are filled in; the
        // other id and key elements go out empty. Example: respId "50" with both defaults applied
        // gives <id>50</id>, <applId >706</applId > and a securityGroup <key>STANDARD</key>.
        String payload = "<data> <resp>   <id>" + respId + "</id>" +
                         "   <key></key>" + " <applKey/>   <applId >" +
                         applicationId + "</applId >" + " </resp>" +
                         " <securityGroup>" + "   <id></id>" +
                         "   <key>" + securityGroupKey + "</key>" +
                         " </securityGroup>" + " <org>" + "   <id></id>" +
                         "   <key></key>" + "</org>" + "</data>";
        // The request goes to the WipConstants.URL_CONNECTION connection at RF.jsp with
        // function_id=mInit, with the payload as its XML body.
        RestUtil rest = new RestUtil();
        rest.setConnection(WipConstants.URL_CONNECTION);
        rest.setRequestURL("/OA_HTML/RF.jsp?function_id=mInit");
        rest.setRequestXML(payload);
        String response = null;
        try
        {
            // The response is only logged; the method returns nothing from it.
            response = rest.processRequest();
            AppLogger.logInfo(RespUtils.class, "mInit","response is : " + response);
        }
        catch (Exception e)
        {
            // If processRequest threw, response is still null here, so the log shows
            // "response=null". The rethrow passes the failure to activate's handler.
            AppLogger.logError(SupervisorFeatureLifeCycleListener.class, "invokemInitRestService", "Payload : " + payload);
            AppLogger.logError(SupervisorFeatureLifeCycleListener.class, "invokemInitRestService", "response="+response);
            AppLogger.logError(SupervisorFeatureLifeCycleListener.class, "invokemInitRestService", "Exception: " + e);
            throw e;
        }
    }

    public void deactivate()
    {
    }

}
