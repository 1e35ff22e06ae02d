package oracle.apps.fnd.mobile.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import oracle.adfmf.framework.api.AdfmfJavaUtilities;

/**
 * The user preferences, per user, module and key, kept in a file in the application's data folder
 * so that they survive a restart.
 */
public class PreferenceStore {
    private static final String FILE_NAME = "preferences.properties";
    private static final String DEFAULT_FEATURE = "DEFAULT_FEATURE";
    private static final String LOGIN_MODULE = "CC_LOGIN";

    private PreferenceStore() {
    }

    /**
     * @return the stored value, or "" when there is none
     */
    public static String getPreference(String user, String module, String key) {
        String value = getPreference(user, module, key, null);
        return value == null ? "" : value;
    }

    /**
     * @return the stored value, or defaultValue when there is none
     */
    public static synchronized String getPreference(String user, String module, String key, String defaultValue) {
        return load().getProperty(name(user, module, key), defaultValue);
    }

    /**
     * Stores the value; a null value removes the preference. The last argument is the
     * preference's description, kept for the caller's records only.
     */
    public static synchronized void setPreference(String user, String module, String key, String value,
                                                  String description) throws IOException {
        Properties p = load();
        if (value == null) {
            p.remove(name(user, module, key));
        } else {
            p.setProperty(name(user, module, key), value);
        }
        try (OutputStream out = new FileOutputStream(file())) {
            p.store(out, "user preferences");
        }
    }

    /**
     * Stores the feature the user starts in.
     */
    public static void setDefaultFeature(String user, String featureId) throws IOException {
        setPreference(user, LOGIN_MODULE, DEFAULT_FEATURE, featureId, null);
    }

    private static String name(String user, String module, String key) {
        return (user == null ? "" : user.toUpperCase()) + "." + module + "." + key;
    }

    private static File file() {
        return new File(AdfmfJavaUtilities.getDirectoryPathRoot(AdfmfJavaUtilities.ApplicationDirectory), FILE_NAME);
    }

    private static Properties load() {
        Properties p = new Properties();
        File file = file();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                p.load(in);
            } catch (IOException e) {
                AppLogger.logException(PreferenceStore.class, "load", e);
            }
        }
        return p;
    }
}
