/* Stand-in for the MAF container (host): not the real framework, only the members this app calls. */
package oracle.adfmf.util;

import java.util.ResourceBundle;

public final class BundleFactory {
    private BundleFactory() {
    }

    public static ResourceBundle getBundle(String baseName) {
        return XliffResourceBundle.getXliffResourceBundle(baseName);
    }
}
