/*
 * Each test signs SUP1 in through SettingsSession and usually walks firstLogin with organization
 * row 0, department row 1 and code ASSY. It then types commands through run and checks the printed
 * rows, the bindings, applicationScope, the stored preferences and the server's request log. Saves
 * go to PreferenceStore under the user, so a restart on the same data folder reads them back.
 * Organization and department lists are fetched from the server for the current responsibility and
 * organization.
 */
package oracle.apps.wip.supervisor.mobile.application.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import oracle.apps.fnd.mobile.common.utils.PreferenceStore;

import org.junit.Rule;
import org.junit.Test;

/** Settings and the organization picker, typed as a person would at the app's prompt. */
public class SettingsTest {
    /**
     * A new session for each test; the rule stops its server afterwards.
     */
    @Rule
    public final SettingsSession s = new SettingsSession("SUP1");

    @Test
    public void newUserPicksOrganizationAndDepartmentAndIsTakenToSettingsWithTheDefaults() {
        String out = s.firstLogin(0, 1, "ASSY");

        // The whole first login fetches the organization list exactly once.
        assertEquals(1, s.requests("WIP_REST_ORG_LOV").size());
        assertTrue(out, out.contains("orgCode=M1") && out.contains("orgCode=V1") && out.contains("depCode=INSP"));
        // B2 is in the data but is not offered for this responsibility.
        assertFalse(out, out.contains("orgCode=B2"));
        assertTrue(out, out.contains("[container] page Settings "));
        // The Settings page opens with the defaults: 7 days past due, delay threshold 0, and the
        // search attributes Job Number, Assembly and Serial Number.
        assertEquals("7", s.get("#{bindings.ddp.inputValue}"));
        assertEquals("0", s.get("#{bindings.delThreshold.inputValue}"));
        assertEquals("M1", s.get("#{bindings.orgCode.inputValue}"));
        assertEquals("ASSY", s.get("#{bindings.depCode.inputValue}"));
        assertEquals("Job Number, Assembly, Serial Number", s.get("#{bindings.schAttrStr.inputValue}"));
        assertEquals("M1", s.pref("WIP_ORG_CODE"));
        // Department row 1 is stored as id 11, and the sales-order search attribute is stored as
        // off.
        assertEquals("11", s.pref("WIP_DEPARTMENT_ID"));
        assertEquals("false", s.pref("SEARCH_ATTR_SALES_ORDER_NUMBER"));
        // First login also records the responsibility and the default feature under CC_LOGIN.
        assertEquals("20560", PreferenceStore.getPreference("SUP1", "CC_LOGIN", "RESP_ID"));
        assertEquals("oracle.apps.wip.supervisor.WorkOrderList",
                     PreferenceStore.getPreference("SUP1", "CC_LOGIN", "DEFAULT_FEATURE"));
    }

    @Test
    public void savedSettingsReachApplicationScopeAndTheSpringboardAndSurviveARestart() {
        s.firstLogin(0, 1, "ASSY");
        // Two increments and one decrement from the default 7 give 8; the save then copies every
        // value into applicationScope.
        String out = s.run("call #{bindings.incrementDDP.execute}", "call #{bindings.incrementDDP.execute}",
                           "call #{bindings.decrementDDP.execute}", "set #{bindings.delThreshold.inputValue} 2",
                           "set #{bindings.jobType.inputValue} 2", "call #{bindings.savePreferences.execute}");

        assertTrue(out, out.endsWith("[container] springboard\n"));
        assertEquals("8", s.get("#{applicationScope.days_due_past}"));
        assertEquals("2", s.get("#{applicationScope.delay_threshold}"));
        assertEquals("2", s.get("#{applicationScope.job_type}"));

        // After the restart, Settings reads the values back from the stored preferences.
        s.restart();
        s.run("feature " + SettingsSession.SETTINGS);
        assertEquals("8", s.get("#{bindings.ddp.inputValue}"));
        assertEquals("2", s.get("#{bindings.delThreshold.inputValue}"));
        assertEquals("2", s.get("#{bindings.jobType.inputValue}"));
    }

    @Test
    public void leavingWithUnsavedChangesRaisesPendingChangesInstead() {
        s.firstLogin(0, 1, "ASSY");
        // An increment followed by an attempt to leave without saving.
        String out = s.run("call #{bindings.incrementDDP.execute}", "call #{bindings.gotoSpringBoard.execute}");

        assertFalse(out, out.contains("springboard"));
        assertEquals("Y", s.get("#{pageFlowScope.pendingChanges}"));
        // Nothing was written, so both the scope value and the stored value are still 7.
        assertEquals("7", s.get("#{applicationScope.days_due_past}"));
        assertEquals("7", s.pref("WIP_DAY_DUE_PAST"));
    }

    @Test
    public void searchAttributesSaveWithTheirHint() {
        s.firstLogin(0, 1, "ASSY");
        // Serial number goes off and assembly description goes on; going back with these unsaved
        // raises searchAttrPendingChanges.
        s.run("page SettingsSearchAttributes", "set #{bindings.schAttrSerNum.inputValue} false",
              "set #{bindings.schAttrAssemDesc.inputValue} true", "call #{bindings.goBackToSetting.execute}");
        assertEquals("Y", s.get("#{pageFlowScope.searchAttrPendingChanges}"));

        // Going back after the save clears the flag to "N".
        s.run("call #{bindings.saveSearchAttrPreferences.execute}", "call #{bindings.goBackToSetting.execute}");
        assertEquals("N", s.get("#{pageFlowScope.searchAttrPendingChanges}"));
        assertEquals("false", s.pref("SEARCH_ATTR_SERIAL_NUMBER"));
        assertEquals("true", s.pref("SEARCH_ATTR_ASSEMBLY_DESC"));
        // The hint is stored as labels joined by "," with no spaces, while the Settings field
        // joins them with ", ".
        assertEquals("Job Number,Assembly,Assembly Description", s.pref("job_search_hint"));

        s.run("page Settings");
        assertEquals("Job Number, Assembly, Assembly Description", s.get("#{bindings.schAttrStr.inputValue}"));
    }

    @Test
    public void accountingClassesToggleAndSaveAsTheQuotedListMarkedOnTheNextVisit() {
        s.firstLogin(0, 1, "ASSY");
        String list = s.run("page SettingsAccountingClass", "get #{bindings.accClassListIterator}");
        assertTrue(list, list.contains("code=Discrete") && list.contains("code=Prototype"));
        // The class list is requested with the organization id 207 of M1.
        assertTrue(s.requests("WIP_REST_ACC_CLASS_LOV").get(0).contains("<param>207</param>"));

        // Tapping rows 0, 2, 1, 1 ticks 0 and 2 and turns 1 on and then off, which leaves Discrete
        // and Prototype.
        for (int row : new int[] { 0, 2, 1, 1 }) {
            s.run("set #{pageFlowScope.jobAccountingClassRowKey} " + row, "call #{SettingsManagedBean.markSelectedJobAccClass}");
        }
        s.run("call #{bindings.saveSearchJobAccPreferences.execute}");
        // Stored under ACCCLASS_ plus the organization code as quoted codes, and the same string
        // goes to applicationScope.
        assertEquals("'Discrete', 'Prototype'", s.pref("ACCCLASS_IDM1"));
        assertEquals("'Discrete', 'Prototype'", s.get("#{applicationScope.accountingClass}"));

        String again = s.run("page SettingsAccountingClass", "get #{bindings.accClassListIterator}");
        assertTrue(again, again.contains("code=Discrete, description=Standard discrete jobs, selectFlag=true"));
        assertTrue(again, again.contains("code=Rework, description=Rework and repair jobs, selectFlag=false"));
        assertTrue(again, again.contains("code=Prototype, description=Prototype builds, selectFlag=true"));
        s.run("page Settings");
        // The Settings field shows the same codes without quotes.
        assertEquals("Discrete, Prototype", s.get("#{bindings.accountingClass.inputValue}"));
    }

    @Test
    public void organizationAndDepartmentChangedInSettingsAreListedFromTheServerAndCommitted() {
        s.firstLogin(0, 1, "ASSY");
        String saved = s.run("page SettingsDepartment", "get #{bindings.depListIterator}");
        // The department saved at first login comes back ticked on a later visit.
        assertTrue(saved, saved.contains("depCode=ASSY, depDesc=Assembly, depID=11, selectFlag=true"));

        // Organization row 1 is picked, and checkOrgSelection answers the gotoLovDepart outcome.
        String orgs = s.run("page SettingsOrganization", "get #{bindings.orgListIterator}",
                            "set #{pageFlowScope.orgRowKey} 1", "call #{SettingsManagedBean.markOrgSelected}",
                            "call #{SettingsManagedBean.checkOrgSelection}");
        assertTrue(orgs, orgs.contains("=> gotoLovDepart"));
        List<String> orgLov = s.requests("WIP_REST_ORG_LOV");
        // The latest organization request carries the responsibility id, application id and
        // security group as query parameters.
        assertTrue(orgLov.get(orgLov.size() - 1).contains("resp_id=20560&resp_appl_id=706&security_group_id=STANDARD"));

        String deps = s.run("page SettingsDepartment", "get #{bindings.depListIterator}",
                            "set #{pageFlowScope.depRowKey} 1", "call #{SettingsManagedBean.markDepSelected}",
                            "set #{pageFlowScope.departmentCode} PACK",
                            "call #{bindings.updateRespAndOrgDepPreferenceToDB.execute}");
        // The department list is now that of organization 204, so PAINT appears and MACH does not.
        assertTrue(deps, deps.contains("depCode=PAINT") && !deps.contains("depCode=MACH"));
        // The commit stores organization 204 (V1) and department 21, and the department code
        // stored is the PACK that was typed, not the code of the picked row.
        assertEquals("204", s.get("#{applicationScope.organization_id}"));
        assertEquals("V1", s.get("#{applicationScope.organization_code}"));
        assertEquals("21", s.get("#{applicationScope.department_id}"));
        assertEquals("V1", s.pref("WIP_ORG_CODE"));
        assertEquals("PACK", s.pref("WIP_DEPARTMENT_CODE"));
    }

    @Test
    public void theLovPagesLoadTheirLists() {
        s.firstLogin(0, 1, "ASSY");
        String orgs = s.run("page LovOrganization", "get #{bindings.LOVListIterator}");
        assertTrue(orgs, orgs.contains("orgName=Seattle Manufacturing") && orgs.contains("orgName=Vision Operations"));
        // A successful load leaves the error flag "false".
        assertEquals("false", s.get("#{viewScope.DisplayError1}"));

        // tempOrgID 204 makes the department LOV list the departments of V1.
        String deps = s.run("set #{pageFlowScope.tempOrgID} 204", "page LovDepartment", "get #{bindings.LOVListIterator}");
        assertTrue(deps, deps.contains("depDesc=Paint shop") && deps.contains("depDesc=Packing"));
        assertFalse(deps, deps.contains("depDesc=Machining"));
    }

    @Test
    public void theNavigationButtonsReachTheFeaturesTheyName() {
        s.firstLogin(0, 1, "ASSY");
        String login = "[container] went to feature oracle.apps.fnd.mobile.login.";
        // Each pair holds a command and the text its output must contain.
        String[][] buttons = {
            { "get #{LovResponsibilityLOVBean.lovNavigation}", login + "ResponsibilityPicker" },
            { "get #{LovDiagnosticsLOVBean.lovNavigation}", login + "Diagnostics" },
            { "get #{LovConnectionDetailsLOVBean.lovNavigation}", login + "ConnectionDetails" },
            { "call #{SettingsManagedBean.gotoServerDetails}", login + "ConnectionDetails" },
            { "call #{SettingsManagedBean.gotoDiagnostics}", login + "Diagnostics" },
            { "call #{SettingsManagedBean.gotoResponsibilityPicker}", login + "ResponsibilityPicker" },
            { "call #{SettingsManagedBean.backFromOrgPicker}", "[container] feature " + SettingsSession.SETTINGS },
            { "get #{LovOrganizationLOVBean.lovNavigation}", "gotoLovOrg" },
            { "get #{LovDepartmentLOVBean.lovNavigation}", "gotoLovDepart" },
            { "call #{WipManagedBean.gotoSpringboard}", "[container] springboard" } };
        for (String[] b : buttons) {
            // Settings is entered again before each button, so every button starts from the
            // Settings feature.
            String out = s.run("feature " + SettingsSession.SETTINGS, b[0]);
            assertTrue(b[0] + ": " + out, out.contains(b[1]));
        }
        // After the buttons, pageFrom holds the Settings feature.
        assertEquals(SettingsSession.SETTINGS, s.get("#{applicationScope.pageFrom}"));

        // goToFeatureById with Settings resets that feature and opens it. Back from OrgPicker
        // returns to Settings, and signing out first goes to ResponsibilityPicker and then ends
        // with "signed out".
        String out = s.run("set #{applicationScope.featureId} " + SettingsSession.SETTINGS,
                           "call #{WipManagedBean.goToFeatureById}", "feature " + SettingsSession.ORG_PICKER,
                           "call #{SettingsManagedBean.backFromOrgPicker}", "call #{WipManagedBean.signOutApp}");
        assertTrue(out, out.contains("[container] reset feature " + SettingsSession.SETTINGS + "\n[container] feature "));
        assertTrue(out, out.contains(login + "ResponsibilityPicker"));
        assertTrue(out, out.endsWith("[container] signed out\n"));
    }
}
