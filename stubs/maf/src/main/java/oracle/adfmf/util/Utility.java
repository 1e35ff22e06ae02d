/* Stand-in for the MAF container (host): not the real framework, only the members this app calls. */
package oracle.adfmf.util;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

public final class Utility {
    /** The application's logger; its level is left to the app. */
    public static final Logger ApplicationLogger = Logger.getLogger("oracle.adfmf.application");

    /** Platform family of this host: neither iOS nor Android. */
    public static final int OSFAMILY_OTHER = 0;

    private Utility() {
    }

    public static int getOSFamily() {
        return OSFAMILY_OTHER;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static byte[] stringToBytes(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }

    public static void closeSilently(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            ApplicationLogger.fine("close failed: " + e);
        }
    }
}
