package oracle.apps.fnd.mobile.common.utils;

import javax.el.ValueExpression;

import oracle.adfmf.framework.api.AdfmfContainerUtilities;
import oracle.adfmf.framework.api.AdfmfJavaUtilities;

/**
 * EL access and small helpers shared by the EBS mobile applications.
 */
public class AppsUtil {
    private AppsUtil() {
    }

    /**
     * @return the value of the expression as a String; "" when it is not set
     */
    public static String getELString(String expression) {
        ValueExpression ve = AdfmfJavaUtilities.getValueExpression(expression, String.class);
        Object value = ve.getValue(AdfmfJavaUtilities.getELContext());
        return value == null ? "" : value.toString();
    }

    public static void setELString(String expression, String value) {
        ValueExpression ve = AdfmfJavaUtilities.getValueExpression(expression, String.class);
        ve.setValue(AdfmfJavaUtilities.getELContext(), value);
    }

    /**
     * @return a readable text for the throwable: its message, else its class name
     */
    public static String message(Throwable t) {
        if (t == null) {
            return "";
        }
        return t.getMessage() != null ? t.getMessage() : t.getClass().getName();
    }

    /**
     * Asks the container to open the URL in its in-app browser, for the given feature.
     */
    public static void openURLInAppBrowser(String featureId, String url) {
        AdfmfContainerUtilities.invokeContainerJavaScriptFunction(featureId, "adf.mf.api.amx.openURLInAppBrowser",
                                                                  new Object[] { url });
    }
}
