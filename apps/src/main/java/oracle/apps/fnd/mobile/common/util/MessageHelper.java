/*
 * Writes a message's type and text into view scope, then passes the same pair to a container
 * JavaScript call for the current feature; reset only clears the two view-scope values and makes
 * no container call.
 */
package oracle.apps.fnd.mobile.common.util;

import oracle.adfmf.framework.api.AdfmfContainerUtilities;
import oracle.adfmf.framework.api.AdfmfJavaUtilities;
import oracle.apps.fnd.mobile.common.utils.AppsUtil;

/**
 * The message banner of the current page: #{viewScope.messageType} ("error", "warning",
 * "success") and #{viewScope.messageText}.
 */
public class MessageHelper {
    public MessageHelper() {
    }

    public void displayMessage(String type, String text) {
        AppsUtil.setELString("#{viewScope.messageType}", type);
        AppsUtil.setELString("#{viewScope.messageText}", text);
        // The script gets type then text, the values just stored, so the banner and the pushed
        // message show the same content.
        AdfmfContainerUtilities.invokeContainerJavaScriptFunction(AdfmfJavaUtilities.getFeatureId(),
                                                                  "adf.mf.api.amx.addMessage",
                                                                  new Object[] { type, text });
    }

    public void reset() {
        AppsUtil.setELString("#{viewScope.messageType}", null);
        AppsUtil.setELString("#{viewScope.messageText}", null);
    }
}
