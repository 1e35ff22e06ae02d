/*
 * Runs the SecureDisplayFile plug-in inside a Robolectric activity, going through the same bridge
 * entry point the page uses. setUp builds the Cordova web view and does the start-up prompt
 * handshake to get the bridge secret and the _cordovaNative object. It also creates an empty
 * attachments folder. Each test then registers fake PDF viewer apps with the shadow package
 * manager and writes sample files. It calls displayFile and checks both the reply text and the
 * intent the activity was asked to start.
 */
package oracle.maf.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.ExposedJsApi;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the plug-in in a Cordova web view built from the module's res/xml/config.xml, and calls it
 * over Cordova's JavaScript bridge as the page's cordova.exec does.
 */
@RunWith(RobolectricTestRunner.class)
public class SecureDisplayFileTest
{
    /**
     * The expected content URIs are built from this authority, so it must equal the one the
     * plug-in's FileProvider is declared with.
     */
    private static final String AUTHORITY = "oracle.maf.plugin.securedisplay.fileprovider";
    private static final String ADOBE     = "com.adobe.reader";
    private static final String DRIVE     = "com.google.android.apps.docs";
    private static final String UNLISTED  = "com.example.unlisted";
    /**
     * Cordova reply encoding: S or F for success or failure, 0 for no kept callback, then the
     * status (1 OK, 9 ERROR), the callback id, and the message with type tag s for string.
     */
    private static final String OK        = "S01 SecureDisplayFile1 sOK";
    private static final String ERROR     = "F09 SecureDisplayFile1 s";

    private Activity     activity;
    private ExposedJsApi bridge;
    /**
     * Bridge secret handed out by the gap_init prompt; exec only accepts calls that pass it back.
     */
    private int          secret;
    private File         attachments;

    @Before
    public void setUp() throws Exception
    {
        // FileProvider keeps its path strategy per authority in a static cache, which would point
        // at the data folder of an earlier test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private, hence setAccessible, and static, hence get(null).
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();

        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigXmlParser config = new ConfigXmlParser();
        // exec finds the plug-in by the service name SecureDisplayFile among the plugin entries
        // read here.
        config.parse(activity);
        SystemWebViewEngine engine = new SystemWebViewEngine(activity, config.getPreferences());
        new CordovaWebViewImpl(engine).init(new CordovaInterfaceImpl(activity),
                                            config.getPluginEntries(), config.getPreferences());

        // cordova.js start-up: prompt() for the bridge secret, then window._cordovaNative for exec
        WebView view = (WebView) engine.getView();
        // The callback does nothing; only the string the chrome client puts into this result is
        // read below.
        JsPromptResult prompt = new JsPromptResult(result -> { });
        // A prompt whose default value starts with gap_init: is the handshake request the chrome
        // client answers with the secret.
        shadowOf(view).getWebChromeClient().onJsPrompt(view, config.getLaunchUrl(), "", "gap_init:0", prompt);
        // Throws NumberFormatException if the handshake did not produce a number.
        secret = Integer.parseInt(prompt.getStringResult());
        bridge = (ExposedJsApi) shadowOf(view).getJavascriptInterface("_cordovaNative");

        // The app downloads attachments to <downloads root>/attachments
        attachments = new File(activity.getFilesDir(), "attachments");
        // mkdirs returns false for a folder that already exists, so this also asserts a fresh
        // folder.
        assertTrue(attachments.mkdirs());
    }

    @Test
    public void opensAllowedPdfInViewer() throws Exception
    {
        installViewer(ADOBE);
        File pdf = write(attachments, "WO 1001 drawing.pdf");

        assertEquals(OK, displayFile(url(pdf)));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The space in the file name stays %20 in the content URI, and the path starts with the
        // provider's name for the attachments root.
        assertEquals(Uri.parse("content://" + AUTHORITY + "/attachments/WO%201001%20drawing.pdf"), intent.getData());
        assertEquals("application/pdf", intent.getType());
        // Without the read grant the viewer app could not open the content URI.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // An explicit component shows that the plug-in chose the viewer itself rather than leaving
        // the choice to the system.
        assertEquals(new ComponentName(ADOBE, ADOBE + ".Viewer"), intent.getComponent());
        // The provider maps the URI back to the downloaded file
        try (Cursor file = activity.getContentResolver().query(intent.getData(), null, null, null, null))
        {
            // This query goes through the FileProvider, which reports the file's display name and
            // size.
            assertTrue(file.moveToFirst());
            assertEquals(pdf.getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(pdf.length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void rejectsFilesItMayNotShow() throws Exception
    {
        installViewer(ADOBE);
        File zip = write(attachments, "export.zip");
        String missing = url(new File(attachments, "missing.pdf"));
        // The file is in the files folder but outside attachments, so no configured provider root
        // contains it.
        File outside = write(activity.getFilesDir(), "private.pdf");

        assertEquals(ERROR + "Unsupported extension: zip", displayFile(url(zip)));
        assertEquals(ERROR + "File does not exist: " + missing, displayFile(missing));
        assertEquals(ERROR + "Failed to find configured root that contains " + outside.getCanonicalPath(),
                     displayFile(url(outside)));
        // None of the three rejected calls may have started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void reportsNoAllowedViewer() throws Exception
    {
        String pdf = url(write(attachments, "report.pdf"));
        String error = ERROR + "Unable to find an activity - extension=pdf; mimeType=application/pdf";

        // First with no viewer installed, then with one that is not on the plug-in's allowed list;
        // both give the same error.
        assertEquals(error, displayFile(pdf));
        installViewer(UNLISTED);
        assertEquals(error, displayFile(pdf));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pinsViewerOfHighestPriority() throws Exception
    {
        // Installed in the opposite order of the expected preference, so the chosen viewer cannot
        // come from install order alone.
        installViewer(UNLISTED);
        installViewer(DRIVE);
        installViewer(ADOBE);

        assertEquals(OK, displayFile(url(write(attachments, "report.pdf"))));
        assertEquals(new ComponentName(ADOBE, ADOBE + ".Viewer"),
                     shadowOf(activity).getNextStartedActivity().getComponent());
    }

    /** window.secureDisplayFileFromJavaBean(fileUrl): the reply without its length prefix. */
    private String displayFile(String fileUrl) throws Exception
    {
        String reply = bridge.exec(secret, "SecureDisplayFile", "displayFile", "SecureDisplayFile1",
                                   new JSONArray().put(fileUrl).toString());
        // The encoded reply is "26 S01 SecureDisplayFile1 sOK": the message length, a space, then
        // the message, so everything after the first space is kept.
        return reply.substring(reply.indexOf(' ') + 1);
    }

    /** A viewer app whose activity opens PDF files. */
    private void installViewer(String packageName) throws Exception
    {
        ComponentName viewer = new ComponentName(packageName, packageName + ".Viewer");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // Without CATEGORY_DEFAULT the filter would not match an implicit view intent started with
        // startActivity.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("application/pdf");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    private static File write(File folder, String name) throws Exception
    {
        File file = new File(folder, name);
        // Content is non-empty, so the SIZE column checked in opensAllowedPdfInViewer is a real
        // length.
        Files.write(file.toPath(), ("content of " + name).getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** The file URL in the shape the app's download returns: file://path, spaces as %20. */
    private static String url(File file)
    {
        // Only spaces are escaped; any other character stays as it is in the path.
        return "file://" + file.getAbsolutePath().replace(" ", "%20");
    }
}
