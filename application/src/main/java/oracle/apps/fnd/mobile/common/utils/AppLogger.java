/*
 * Static helpers that pass the class name, method name and text to the framework's application
 * logger, so each entry records where it came from.
 */
package oracle.apps.fnd.mobile.common.utils;

import java.util.logging.Level;

import oracle.adfmf.util.Utility;

/**
 * Writes to the application logger: information at INFO, errors and exceptions at SEVERE.
 */
public class AppLogger {
    private AppLogger() {
    }

    public static void logInfo(Class clazz, String method, String message) {
        Utility.ApplicationLogger.logp(Level.INFO, clazz.getName(), method, message);
    }

    public static void logError(Class clazz, String method, String message) {
        Utility.ApplicationLogger.logp(Level.SEVERE, clazz.getName(), method, message);
    }

    public static void logException(Class clazz, String method, Throwable e) {
        // The text comes from AppsUtil.message(e), which falls back to the throwable's class name
        // when it has no message.
        Utility.ApplicationLogger.logp(Level.SEVERE, clazz.getName(), method, AppsUtil.message(e), e);
    }
}
