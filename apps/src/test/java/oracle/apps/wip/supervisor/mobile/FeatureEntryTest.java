/*
 * Each test signs in through AppSession, chooses a responsibility with the resp command, enters a
 * feature, and then checks what landed in applicationScope and how many mInit requests the server
 * logged. Preferences written straight into PreferenceStore before a restart are what the
 * WorkOrderList feature copies into applicationScope. Entering Settings also fills that scope but
 * sends no mInit.
 */
package oracle.apps.wip.supervisor.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import maf.host.Host;
import maf.host.Main;

import oracle.apps.fnd.mobile.common.utils.PreferenceStore;
import oracle.apps.fnd.mobile.common.utils.RespUtils;
import oracle.apps.wip.supervisor.AppSession;
import oracle.apps.wip.supervisor.mobile.application.setting.SettingsHelper;

import org.junit.Rule;
import org.junit.Test;

/** Entering a work-order feature: stored preferences into applicationScope, mInit to the server. */
public class FeatureEntryTest {
    /**
     * A fresh data folder and server for each test; the rule stops the server afterwards.
     */
    @Rule
    public final AppSession s = new AppSession(AppSession.SAMPLE);

    private Host startSignedIn(String user) {
        Host host = s.start(user);
        // The resp command takes responsibility 20560 with 706, STANDARD and the name; mInit later
        // posts 20560 as its id.
        s.exec("resp 20560 706 STANDARD Production Supervisor");
        return host;
    }

    /**
     * Keeps only the logged requests that start with "mInit ".
     */
    private List<String> mInits() {
        return s.requests("mInit");
    }

    @Test
    public void returningUserGetsStoredPreferencesAndMInitAfterARestart() throws Exception {
        startSignedIn("SUP1");
        RespUtils.initializeContext("SUP1", "20560", "706", null, "STANDARD", "Production Supervisor");
        // These preferences are written directly for SUP1, with no settings page involved, so the
        // restart below must read them from the data folder.
        PreferenceStore.setPreference("SUP1", "WIP", "WIP_ORG_ID", "207", null);
        PreferenceStore.setPreference("SUP1", "WIP", "WIP_ORG_CODE", "M1", null);
        PreferenceStore.setPreference("SUP1", "WIP", "WIP_DAY_DUE_PAST", "9", null);
        PreferenceStore.setPreference("SUP1", "WIP", "WIP_DELAY_THREDSHOLD", "2", null);

        // The restart signs in as "sup1" in lower case, and the preferences stored for "SUP1"
        // still arrive.
        Host restarted = startSignedIn("sup1");
        Main.exec(restarted, "feature oracle.apps.wip.supervisor.WorkOrderList");

        assertEquals("20560", restarted.eval("#{applicationScope.responsibility_id}", String.class));
        assertEquals("207", restarted.eval("#{applicationScope.organization_id}", String.class));
        assertEquals("M1", restarted.eval("#{applicationScope.organization_code}", String.class));
        assertEquals("9", restarted.eval("#{applicationScope.days_due_past}", String.class));
        assertEquals("2", restarted.eval("#{applicationScope.delay_threshold}", String.class));
        // Job type and the job-number search attribute are not among the stored values, so "1" and
        // "true" are the values the feature fills in itself.
        assertEquals("1", restarted.eval("#{applicationScope.job_type}", String.class));
        assertEquals("true", restarted.eval("#{applicationScope.schAttrJobNum}", String.class));
        // Entering the feature sends exactly one mInit, and it carries the responsibility id.
        assertEquals(1, mInits().size());
        assertTrue(mInits().get(0), mInits().get(0).contains("<id>20560</id>"));
    }

    @Test
    public void newUserInOrgPickerPostsThePickedResponsibilityAndIsAFirstLogin() {
        Host host = startSignedIn("NEW1");
        Main.exec(host, "feature oracle.apps.wip.supervisor.OrgPicker");
        assertTrue(mInits().get(0).contains("<id>20560</id>"));

        // Called on a new SettingsHelper, outside any page; for a user with nothing stored it sets
        // firstLogin to "Y" and leaves responsibility_id empty.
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
        // The Settings feature fills responsibility_id yet sends no mInit.
        assertTrue(mInits().isEmpty());
    }
}
