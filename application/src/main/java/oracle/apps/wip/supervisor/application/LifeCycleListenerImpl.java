package oracle.apps.wip.supervisor.application;

import java.sql.Connection;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.el.ValueExpression;

import oracle.adfmf.framework.api.AdfmfJavaUtilities;
import oracle.adfmf.util.Utility;
import oracle.apps.fnd.mobile.common.login.CCLoginLifeCycleListenerImpl;
import oracle.apps.fnd.mobile.common.notifications.PushEventListener;
import oracle.apps.fnd.mobile.common.utils.AppLogger;
import oracle.apps.fnd.mobile.common.utils.AppsUtil;

/**
 * Life cycle listener for ADF Mobile applications.  ADF Mobile will call these
 * methods when its runtime is starting or stopping.
 */
public class LifeCycleListenerImpl
            extends CCLoginLifeCycleListenerImpl
{
    /**
     * Static so the flag outlives listener instances; start() sets it and only the next activate()
     * consumes it.
     */
    private static boolean isFromStart = false;  
    Connection con;
    Statement stat;
    /**
     * An ultra-simple public constructor. An instance of the LifeCycleListenerImpl class 
     * is created by the ADF Mobile runtime.
     */
    public LifeCycleListenerImpl()
    {
    }
    
    /**
     * This is the initial entry point for the application - it is called when the ADF Mobile
     * container starts. Loads the application resource bundle and publishes the application
     * title as the branding application name.
     */
 
    public void start() {
      // The base login listener's start runs before this class's own setup.
      super.start();
       isFromStart = true;
       // The bundle must be loaded before the EL expression below can resolve
       // applicationControllerBundle.
       AdfmfJavaUtilities.loadXliffResourceBundle("oracle.apps.wip.supervisor.mobile.ApplicationControllerBundle", "applicationControllerBundle");
                ValueExpression ve =
                    AdfmfJavaUtilities.getValueExpression("#{applicationControllerBundle.APPLICATION_TITLE}",
                                                          String.class);
                String appName = (String) ve.getValue(AdfmfJavaUtilities.getELContext());
                AppsUtil.setELString("#{applicationScope.brandingappname}", appName);
    }
    
    /**
     * This callback is triggered whenever the ADF Mobile application is stopped.
     */
    public void stop()
    {
    }
    /**
     * This is a callback method for when the application enters a state of "Foreground" active.
     * On the first activation after start, logging is disabled and the log level is set to SEVERE.
     */
    public void activate() {
      if(isFromStart){
        ValueExpression ve = AdfmfJavaUtilities.getValueExpression("#{applicationScope.enableLogging}", String. class);
        // Stored as the string "false", since the expression is typed String.
        ve.setValue(AdfmfJavaUtilities.getELContext(), "false");      
        Logger logger = Utility.ApplicationLogger;

        Level newLevel = Level.SEVERE;
            
        // These two lines record the level before the change, and the two after setLevel record it
        // afterwards, for comparison.
        AppLogger.logInfo(this.getClass(), "activate", "Logging info log - Current Level set is :: " +
                         logger.getLevel());
        AppLogger.logError(this.getClass(), "activate", "Logging severe log - Current Level set is :: " +
                         logger.getLevel());
        
        logger.setLevel(newLevel);
        
        AppLogger.logInfo(this.getClass(), "activate", "Logging info log - updated Level set is :: " +
                         logger.getLevel());
        AppLogger.logError(this.getClass(), "activate", "Logging severe log - updated Level set is :: " +
                         logger.getLevel());
                         
        // Cleared so later foreground activations leave the logging settings alone until start()
        // runs again.
        isFromStart = false;
      }
    }

    public void deactivate() {
    }

    public PushEventListener registerPushListener() {
        return null;
    }
}
