/*
 * Asks the device container to run its scanner script function and returns a localized error
 * string from the shared common bundle.
 */
package oracle.apps.fnd.mobile.common.util;

import java.util.ResourceBundle;

import oracle.adfmf.amx.event.ActionEvent;
import oracle.adfmf.framework.api.AdfmfContainerUtilities;
import oracle.adfmf.framework.api.AdfmfJavaUtilities;
import oracle.adfmf.util.XliffResourceBundle;

public class Scanner {
    public Scanner() {
        super();
    }
    
    /**
     * Returns nothing itself; the callback class and method names go as arguments to the script
     * function in the current feature.
     */
    public void invokeScanner(ActionEvent actionEvent, String callbackClass,  String callbackMethod) {            
        AdfmfContainerUtilities.invokeContainerJavaScriptFunction(AdfmfJavaUtilities.getFeatureId(), 
               "application.invokeScanner", 
               new Object[] {callbackClass, callbackMethod}); 
    }
    
    /**
     * ResourceBundle.getString throws MissingResourceException if CC_EBS_ERROR is absent from the
     * bundle.
     */
    public String getErrorMessage () {
      ResourceBundle rb = XliffResourceBundle.getXliffResourceBundle("oracle.apps.fnd.mobile.common.bundle.EBSCommonBundle");
      return rb.getString("CC_EBS_ERROR");
    }
    
}
