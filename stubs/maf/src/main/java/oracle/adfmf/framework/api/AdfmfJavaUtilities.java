/* Stand-in for the MAF container (host): not the real framework, only the members this app calls. */
package oracle.adfmf.framework.api;

import javax.el.ELContext;
import javax.el.MethodExpression;
import javax.el.ValueExpression;

import maf.host.Host;

public final class AdfmfJavaUtilities {
    public static final int ApplicationDirectory = 1;

    private AdfmfJavaUtilities() {
    }

    public static ELContext getELContext() {
        return Host.get().elContext();
    }

    public static ValueExpression getValueExpression(String expression, Class expectedType) {
        Host h = Host.get();
        return h.expressionFactory().createValueExpression(h.elContext(), expression, expectedType);
    }

    public static MethodExpression getMethodExpression(String expression, Class returnType, Class[] paramTypes) {
        Host h = Host.get();
        return h.expressionFactory().createMethodExpression(h.elContext(), expression, returnType, paramTypes);
    }

    public static Object getELValue(String expression) {
        return Host.get().eval(expression, Object.class);
    }

    public static void setELValue(String expression, Object value) {
        Host.get().assign(expression, value);
    }

    /** Makes the XLIFF bundle of that base name available to EL under var. */
    public static void loadXliffResourceBundle(String baseName, String var) {
        Host.get().loadBundle(baseName, var);
    }

    public static String getFeatureId() {
        return Host.get().featureId();
    }

    public static void logout() {
        Host.get().logout();
    }

    /** Data changes reach the page at once here: nothing is queued. */
    public static void flushDataChangeEvent() {
    }

    public static String getDirectoryPathRoot(int root) {
        return Host.get().directory(root);
    }
}
