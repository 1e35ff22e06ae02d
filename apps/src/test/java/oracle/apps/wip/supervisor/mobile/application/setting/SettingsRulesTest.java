/*
 * SettingsSession signs SUP2 in on settings-data.xml with a fresh data folder. Most tests first
 * walk firstLogin, which picks an organization row, a department row and a department code and
 * ends on Settings. Commands then go through run, which fails the test on any "error:" output. get
 * reads expressions, and pref reads the stored WIP preferences.
 */
package oracle.apps.wip.supervisor.mobile.application.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import maf.host.Main;

import org.junit.Rule;
import org.junit.Test;

/** The rules behind the settings: bounds, toggles, pending changes, first login, errors. */
public class SettingsRulesTest {
    /**
     * A new session for each test; the rule stops its server afterwards.
     */
    @Rule
    public final SettingsSession s = new SettingsSession("SUP2");

    /**
     * Sets the days-past-due field, runs the increment or decrement binding and answers the new
     * value; "30" incremented stays "30".
     */
    private String ddpAfter(String value, String step) {
        s.run("set #{bindings.ddp.inputValue} " + value, "call #{bindings." + step + "DDP.execute}");
        return s.get("#{bindings.ddp.inputValue}");
    }

    @Test
    public void daysPastDueStaysWithinZeroToThirty() {
        s.firstLogin(0, 1, "ASSY");
        assertEquals("30", ddpAfter("30", "increment"));
        assertEquals("0", ddpAfter("0", "decrement"));
        // A non-number counts as 0: incremented it gives 1, and decremented it stays 0.
        assertEquals("1", ddpAfter("abc", "increment"));
        assertEquals("0", ddpAfter("abc", "decrement"));
    }

    @Test
    public void tappingTheChosenDepartmentAgainDeselectsIt() {
        s.firstLogin(0, 1, "ASSY");
        String tap = "call #{SettingsManagedBean.markDepSelected}";
        // Reading the iterator loads the rows before row key 1 is chosen. firstLogin already chose
        // row 1 (department 11, ASSY), so this first tap deselects it and the id becomes -1.
        s.run("page SettingsDepartment", "get #{bindings.depListIterator}", "set #{pageFlowScope.depRowKey} 1", tap);
        assertEquals("-1", s.get("#{pageFlowScope.departmentId}"));
        s.run(tap);
        // A second tap selects it again and restores 11.
        assertEquals("11", s.get("#{pageFlowScope.departmentId}"));
        // A third tap deselects it before the save, so the scope value and the stored department
        // id are both emptied while the organization code stays M1.
        s.run(tap, "call #{bindings.updateRespAndOrgDepPreferenceToDB.execute}");
        assertEquals("", s.get("#{applicationScope.department_id}"));
        assertEquals("", s.pref("WIP_DEPARTMENT_ID"));
        assertEquals("M1", s.pref("WIP_ORG_CODE"));

        // On the department LOV, selectDeselectRow toggles: the first call copies the tttemp id
        // and code into the ttemp ones, and the second clears them to 0 and "".
        s.run("set #{pageFlowScope.tempOrgID} 207", "page LovDepartment", "set #{pageFlowScope.tttempDepID} 12",
              "set #{pageFlowScope.tttempDepCode} INSP", "call #{bindings.selectDeselectRow.execute}");
        assertEquals("12", s.get("#{pageFlowScope.ttempDepID}"));
        assertEquals("INSP", s.get("#{pageFlowScope.ttempDepCode}"));
        s.run("call #{bindings.selectDeselectRow.execute}");
        assertEquals("0", s.get("#{pageFlowScope.ttempDepID}"));
        assertEquals("", s.get("#{pageFlowScope.ttempDepCode}"));
    }

    @Test
    public void aStoredClassMarksOnlyTheClassWithItsWholeCode() {
        // Organization row 1 is V1, so the classes are stored under ACCCLASS_IDV1.
        s.firstLogin(1, 0, "PAINT");
        s.run("page SettingsAccountingClass", "get #{bindings.accClassListIterator}");
        for (int row : new int[] { 3, 4 }) {
            s.run("set #{pageFlowScope.jobAccountingClassRowKey} " + row, "call #{SettingsManagedBean.markSelectedJobAccClass}");
        }
        s.run("call #{bindings.saveSearchJobAccPreferences.execute}");
        // The ticked rows are stored as quoted codes joined by ", ".
        assertEquals("'Fabrication', 'Pilot'", s.pref("ACCCLASS_IDV1"));

        String again = s.run("page SettingsAccountingClass", "get #{bindings.accClassListIterator}");
        // "Fab" is a prefix of the stored "Fabrication" yet stays unticked, because whole codes
        // are compared.
        assertTrue(again, again.contains("code=Fab, description=Fabrication cells, selectFlag=false"));
        assertTrue(again, again.contains("code=Fabrication, description=Fabricated parts, selectFlag=true"));
    }

    @Test
    public void pendingChangesComeFromEachEditAndOnlyFromEdits() {
        s.firstLogin(0, 1, "ASSY");
        String leave = "call #{bindings.gotoSpringBoard.execute}";
        // With no edit made, leaving goes straight to the springboard.
        assertTrue(s.run(leave).contains("[container] springboard"));

        String[][] edits = {
            { "set #{bindings.delThreshold.inputValue} 3" },
            { "set #{bindings.jobType.inputValue} 2" },
            { "page SettingsAccountingClass", "get #{bindings.accClassListIterator}",
              "set #{pageFlowScope.jobAccountingClassRowKey} 1", "call #{SettingsManagedBean.markSelectedJobAccClass}",
              "call #{bindings.saveSearchJobAccPreferences.execute}", "page Settings" } };
        for (String[] edit : edits) {
            // Settings is entered again before each edit; after the edit, leaving stays on the
            // page and pendingChanges reads "Y".
            s.run("feature " + SettingsSession.SETTINGS);
            String out = s.run(edit) + s.run(leave);
            assertFalse(edit[0] + ": " + out, out.contains("springboard"));
            assertEquals(edit[0], "Y", s.get("#{pageFlowScope.pendingChanges}"));
        }
        // The accounting-class flag is raised once: leaving again goes to the springboard.
        assertTrue(s.run(leave).contains("[container] springboard"));
    }

    @Test
    public void aNewUserTakesTheFirstLoginPathAndAReturningUserTheRegularOne() {
        s.run("resp 20560 706 STANDARD Production Supervisor");
        // Entering WorkOrderList before anything is stored leaves firstLogin at "N".
        Main.exec(s.host, "feature oracle.apps.wip.supervisor.WorkOrderList");
        assertEquals("N", s.get("#{applicationScope.firstLogin}"));
        String first = s.firstLogin(0, 1, "ASSY");
        // The first pass opens Settings as a plain feature, with no reset, and stores the default
        // of 7 days past due.
        assertTrue(first, first.contains("[container] feature " + SettingsSession.SETTINGS));
        assertFalse(first, first.contains("reset feature"));
        assertEquals("7", s.pref("WIP_DAY_DUE_PAST"));
        s.run("set #{bindings.ddp.inputValue} 12", "call #{bindings.savePreferences.execute}");

        // The restart uses the same data folder. The second pass picks V1 and department 20
        // (PAINT) and opens Settings through a reset, while the saved 12 survives.
        s.restart();
        String again = s.firstLogin(1, 0, "PAINT");
        assertEquals("N", s.get("#{applicationScope.firstLogin}"));
        assertTrue(again, again.contains("[container] reset feature " + SettingsSession.SETTINGS));
        assertEquals("12", s.pref("WIP_DAY_DUE_PAST"));
        assertEquals("V1", s.pref("WIP_ORG_CODE"));
        assertEquals("20", s.pref("WIP_DEPARTMENT_ID"));
        assertEquals("12", s.get("#{bindings.ddp.inputValue}"));
        assertEquals("V1", s.get("#{bindings.orgCode.inputValue}"));
    }

    @Test
    public void organizationErrorsReachThePage() {
        s.run("resp 20560 706 STANDARD Production Supervisor", "feature " + SettingsSession.ORG_PICKER,
              "call #{SettingsManagedBean.checkOrgSelection}");
        // Checking the selection before any organization is picked puts this message on the page.
        assertEquals("Select an organization first.", s.get("#{viewScope.DisplayError}"));

        // Responsibility 99999 has no organization in settings-data.xml, so the list has no rows
        // and both error values are set.
        String empty = s.run("set #{pageFlowScope.tempRespId} 99999", "page LovOrganization",
                             "get #{bindings.LOVListIterator}");
        assertFalse(empty, empty.contains("orgCode="));
        assertEquals("true", s.get("#{viewScope.DisplayError1}"));
        assertEquals("No organization is assigned to responsibility 99999", s.get("#{viewScope.DisplayError}"));

        s.server.stop();
        // Main.exec is called directly so that run's check on "error:" output does not apply once
        // the server is down.
        String down = Main.exec(s.host, "page LovOrganization");
        assertTrue(down, down.contains("Exception: The server could not be reached"));
        assertEquals("true", s.get("#{viewScope.DisplayError1}"));
    }
}
