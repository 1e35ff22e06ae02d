package oracle.apps.wip.supervisor.mobile.application.setting;

import static org.junit.Assert.assertFalse;

import java.nio.file.Paths;

import oracle.apps.fnd.mobile.common.beans.ResponsibilityAppScopeBean;
import oracle.apps.fnd.mobile.common.utils.PreferenceStore;
import oracle.apps.wip.supervisor.AppSession;

/** The app in the container stand-in, signed in, against the EBS stand-in and a fresh data folder. */
class SettingsSession extends AppSession {
    static final String SETTINGS = "oracle.apps.wip.supervisor.Settings";
    static final String ORG_PICKER = "oracle.apps.wip.supervisor.OrgPicker";

    final String user;

    SettingsSession(String user) {
        super(Paths.get("src/test/resources/settings-data.xml"));
        this.user = user;
        restart();
    }

    /** The app starts again on the same data folder and the user signs in. */
    void restart() {
        ResponsibilityAppScopeBean.setCurrentResponsibilityBean(null);
        start(user);
    }

    /** Runs the commands as typed at the prompt; answers what they printed, none of it an error. */
    String run(String... commands) {
        StringBuilder out = new StringBuilder();
        for (String c : commands) {
            out.append(exec(c));
        }
        assertFalse(out.toString(), out.toString().contains("error:"));
        return out.toString();
    }

    String get(String expression) {
        return (String)host.eval(expression, String.class);
    }

    String pref(String key) {
        return PreferenceStore.getPreference(user, "WIP", key);
    }

    /** A new user picks the responsibility, then an organization and a department in OrgPicker. */
    String firstLogin(int orgRow, int depRow, String depCode) {
        return run("resp 20560 706 STANDARD Production Supervisor", "feature " + ORG_PICKER,
                   "get #{bindings.orgListIterator}", "set #{pageFlowScope.orgRowKey} " + orgRow,
                   "call #{SettingsManagedBean.markOrgSelected}", "page OrgPickerDepartment",
                   "get #{bindings.depListIterator}", "set #{pageFlowScope.depRowKey} " + depRow,
                   "call #{SettingsManagedBean.markDepSelected}", "set #{pageFlowScope.departmentCode} " + depCode,
                   "call #{bindings.updateRespAndOrgDepPreferenceToDB.execute}");
    }
}
