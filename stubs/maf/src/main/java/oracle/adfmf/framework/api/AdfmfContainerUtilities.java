/* Stand-in for the MAF container (host): not the real framework, only the members this app calls. */
package oracle.adfmf.framework.api;

import maf.host.Host;

public final class AdfmfContainerUtilities {
    private AdfmfContainerUtilities() {
    }

    public static void gotoFeature(String featureId) {
        Host.get().gotoFeature(featureId);
    }

    public static void resetFeature(String featureId) {
        Host.get().resetFeature(featureId, false);
    }

    public static void resetFeature(String featureId, boolean gotoFeature) {
        Host.get().resetFeature(featureId, gotoFeature);
    }

    public static void gotoSpringboard() {
        Host.get().gotoSpringboard();
    }

    public static Object invokeContainerJavaScriptFunction(String featureId, String function, Object[] args) {
        return Host.get().invokeJavaScript(featureId, function, args);
    }
}
