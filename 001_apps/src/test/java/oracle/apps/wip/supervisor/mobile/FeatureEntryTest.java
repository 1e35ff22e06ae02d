package oracle.apps.wip.supervisor.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import ebs.EbsServer;

import maf.host.Host;
import maf.host.Main;

import oracle.apps.fnd.mobile.common.utils.PreferenceStore;
import oracle.apps.fnd.mobile.common.utils.RespUtils;
import oracle.apps.wip.supervisor.mobile.application.setting.SettingsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Entering a work-order feature: stored preferences into applicationScope, mInit to the server. */
public class FeatureEntryTest {
    private EbsServer server;

    @Before
    public void setUp() throws Exception {
        server = EbsServer.start(0, Paths.get("../stubs/ebs/sample-data.xml"));
        System.setProperty("ebs.port", String.valueOf(server.getPort()));
        System.setProperty("maf.data.dir", Files.createTempDirectory("maf").toString());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Host startSignedIn(String user) {
        Host host = Host.create(new PrintStream(new ByteArrayOutputStream()));
        host.start();
        Main.exec(host, "login " + user);
        Main.exec(host, "resp 20560 706 STANDARD Production Supervisor");
        return host;
    }

    private List<String> mInits() {
        return server.getRequestLog().stream().filter(r -> r.startsWith("mInit")).collect(Collectors.toList());
    }

    @Test
    public void returningUserGetsStoredPreferencesAndMInitAfterARestart() throws Exception {
        startSignedIn("SUP1");
        RespUtils.initializeContext("SUP1", "20560", "706", null, "STANDARD", "Production Supervisor");
        PreferenceStore.setPreference("SUP1", "WIP", "WIP_ORG_ID", "207", null);
        PreferenceStore.setPreference("SUP1", "WIP", "WIP_ORG_CODE", "M1", null);
        PreferenceStore.setPreference("SUP1", "WIP", "WIP_DAY_DUE_PAST", "9", null);
        PreferenceStore.setPreference("SUP1", "WIP", "WIP_DELAY_THREDSHOLD", "2", null);

        Host restarted = startSignedIn("sup1");
        Main.exec(restarted, "feature oracle.apps.wip.supervisor.WorkOrderList");

        assertEquals("20560", restarted.eval("#{applicationScope.responsibility_id}", String.class));
        assertEquals("207", restarted.eval("#{applicationScope.organization_id}", String.class));
        assertEquals("M1", restarted.eval("#{applicationScope.organization_code}", String.class));
        assertEquals("9", restarted.eval("#{applicationScope.days_due_past}", String.class));
        assertEquals("2", restarted.eval("#{applicationScope.delay_threshold}", String.class));
        assertEquals("1", restarted.eval("#{applicationScope.job_type}", String.class));
        assertEquals("true", restarted.eval("#{applicationScope.schAttrJobNum}", String.class));
        assertEquals(1, mInits().size());
        assertTrue(mInits().get(0), mInits().get(0).contains("<id>20560</id>"));
    }

    @Test
    public void newUserInOrgPickerPostsThePickedResponsibilityAndIsAFirstLogin() {
        Host host = startSignedIn("NEW1");
        Main.exec(host, "feature oracle.apps.wip.supervisor.OrgPicker");
        assertTrue(mInits().get(0).contains("<id>20560</id>"));

        new SettingsHelper().loadPreference();
        assertEquals("Y", host.eval("#{applicationScope.firstLogin}", String.class));
        assertEquals("", host.eval("#{applicationScope.responsibility_id}", String.class));
    }

    @Test
    public void settingsLoadsPreferencesWithoutMInit() throws Exception {
        Host host = startSignedIn("SUP2");
        RespUtils.initializeContext("SUP2", "20560", "706", null, "STANDARD", "Production Supervisor");
        Main.exec(host, "feature oracle.apps.wip.supervisor.Settings");

        assertEquals("20560", host.eval("#{applicationScope.responsibility_id}", String.class));
        assertFalse(server.getRequestLog().stream().anyMatch(r -> r.startsWith("mInit")));
    }
}
