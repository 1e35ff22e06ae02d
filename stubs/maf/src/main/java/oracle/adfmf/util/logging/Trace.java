/* Stand-in for the MAF container (host): not the real framework, only the members this app calls. */
package oracle.adfmf.util.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class Trace {
    private Trace() {
    }

    public static void log(Logger logger, Level level, Class clazz, String method, String message) {
        logger.logp(level, clazz == null ? null : clazz.getName(), method, message);
    }
}
