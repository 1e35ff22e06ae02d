/*
 * Backs the Settings pages: it moves the user between app features, runs binding methods that mark
 * an organization, department or job accounting class as selected, and checks that an organization
 * is chosen before the department list opens. State passes between features through
 * application-scope EL values: pageFrom records where the user came from, and temp_organization_id
 * and temp_organization_name hold an organization that was picked but not yet saved. The
 * navigation methods set or clear these values before resetting and entering the next feature, and
 * backFromOrgPicker and checkOrgSelection read them back.
 */
package oracle.apps.wip.supervisor.mobile.application.setting;

import javax.el.MethodExpression;

import oracle.adfmf.amx.event.ActionEvent;
import oracle.adfmf.framework.api.AdfmfContainerUtilities;
import oracle.adfmf.framework.api.AdfmfJavaUtilities;
import oracle.apps.fnd.mobile.common.utils.AppLogger;
import oracle.apps.fnd.mobile.common.utils.AppsUtil;
import oracle.apps.wip.WipConstants;
import oracle.apps.wip.WipUtil;

public class SettingsManagedBean {
    public SettingsManagedBean() {
        super();
    }

    /**
     * Inside the Settings feature, the unconfirmed org choice is cleared and Settings restarts.
     * From any other feature, the user goes back to ResponsibilityPicker.
     */
    public void backFromOrgPicker(ActionEvent actionEvent) {
        // pageFrom is read up front but used only in the branch for features other than Settings.
        String prevFeature = AppsUtil.getELString("#{applicationScope.pageFrom}");
        String currentFeature = AdfmfJavaUtilities.getFeatureId();

        // The constant is the receiver of equals, so a null feature id falls into the else branch
        // instead of failing.
        if (WipConstants.SETTING_FEATURE_ID.equals(currentFeature)) {
            AppsUtil.setELString("#{applicationScope.temp_organization_id}", null);
            AppsUtil.setELString("#{applicationScope.temp_organization_name}", null);
            // Here resetFeature is given true and no gotoFeature follows, whereas the goto methods
            // below pass false and navigate themselves.
            AdfmfContainerUtilities.resetFeature(WipConstants.SETTING_FEATURE_ID, true);

        } else {
            // Reached from ResponsibilityPicker, so pageFrom is switched to Settings before going
            // back there.
            if (prevFeature.equals("oracle.apps.fnd.mobile.login.ResponsibilityPicker")) {
                AppsUtil.setELString("#{applicationScope.pageFrom}", WipConstants.SETTING_FEATURE_ID);

                AppLogger.logInfo(this.getClass(), "#{applicationScope.pageFrom}",
                                  "navigating to ResponsibilityPicker page in settings flow");

            } // initial flow
            else if (prevFeature.isEmpty()) {
                // An empty pageFrom is written back as empty; any other non-empty value matches
                // neither branch, so pageFrom stays as it is and nothing is logged.
                AppsUtil.setELString("#{applicationScope.pageFrom}", "");
                AppLogger.logInfo(this.getClass(), "#{applicationScope.pageFrom}",
                                  "navigating to ResponsibilityPicker page in initial flow");

            }
            // Runs for every feature other than Settings, whichever branch above was taken.
            AdfmfContainerUtilities.gotoFeature("oracle.apps.fnd.mobile.login.ResponsibilityPicker");

        }
    }

    public void markOrgSelected(ActionEvent ae) {
        // Runs the markSelectedOrganization binding with no arguments; its result is discarded.
        MethodExpression me =
            AdfmfJavaUtilities.getMethodExpression("#{bindings.markSelectedOrganization.execute}",
                                                   Object.class,
                                                   new Class[] { });
        me.invoke(AdfmfJavaUtilities.getELContext(), new Object[] { });
    }

    /**
     * Same no-argument binding call as markOrgSelected, aimed at the markSelectedDepartment
     * binding.
     */
    public void markDepSelected(ActionEvent ae) {
        MethodExpression me =
            AdfmfJavaUtilities.getMethodExpression("#{bindings.markSelectedDepartment.execute}",
                                                   Object.class,
                                                   new Class[] { });
        me.invoke(AdfmfJavaUtilities.getELContext(), new Object[] { });
    }

    /**
     * Same pattern again, for the markSelectedJobAccClass binding.
     */
    public void markSelectedJobAccClass(ActionEvent ae) {
        MethodExpression me =
            AdfmfJavaUtilities.getMethodExpression("#{bindings.markSelectedJobAccClass.execute}",
                                                   Object.class,
                                                   new Class[] { });
        me.invoke(AdfmfJavaUtilities.getELContext(), new Object[] { });
    }

    public void gotoServerDetails(ActionEvent actionEvent) {
        // pageFrom is set to the Settings id before leaving, so any code reading it sees Settings
        // as the origin; gotoDiagnostics and gotoResponsibilityPicker do the same.
        AppsUtil.setELString("#{applicationScope.pageFrom}", WipConstants.SETTING_FEATURE_ID);
        AppLogger.logInfo(this.getClass(), "goToServerDetails", "navigating to server details page");

        // The target feature is reset before navigation, so it opens from its start page.
        AdfmfContainerUtilities.resetFeature(WipConstants.CONN_DETAILS_FEATURE_ID, false);
        AdfmfContainerUtilities.gotoFeature(WipConstants.CONN_DETAILS_FEATURE_ID);
    }

    public void gotoDiagnostics(ActionEvent actionEvent) {
        // Same order as gotoServerDetails: record the origin, log, reset the target feature with
        // false, then navigate.
        AppsUtil.setELString("#{applicationScope.pageFrom}", WipConstants.SETTING_FEATURE_ID);
        AppLogger.logInfo(this.getClass(), "gotoDiagnostics", "navigating to diagnostics page");

        AdfmfContainerUtilities.resetFeature(WipConstants.DIAG_FEATURE_ID, false);
        AdfmfContainerUtilities.gotoFeature(WipConstants.DIAG_FEATURE_ID);
    }

    public void gotoResponsibilityPicker(ActionEvent actionEvent) {
        AppsUtil.setELString("#{applicationScope.pageFrom}", WipConstants.SETTING_FEATURE_ID);
        AppLogger.logInfo(this.getClass(), "gotoResponsibilityPicker", "navigating to ResponsibilityPicker page");

        //clean temp orgID and name
        AppsUtil.setELString("#{applicationScope.temp_organization_id}", null);
        // With both temporary values cleared, checkOrgSelection falls back to the saved
        // organization_id until a new organization is picked.
        AppsUtil.setELString("#{applicationScope.temp_organization_name}", null);

        AdfmfContainerUtilities.resetFeature("oracle.apps.fnd.mobile.login.ResponsibilityPicker", false);
        AdfmfContainerUtilities.gotoFeature("oracle.apps.fnd.mobile.login.ResponsibilityPicker");
    }

    /**
     * Returns "gotoLovDepart" when an org is available; the temporary org is checked first, then
     * the saved one. When both are null or empty it returns "" and sets the REQUIRE_ORG message in
     * viewScope.DisplayError.
     */
    public String checkOrgSelection() {
        String action = "gotoLovDepart";
        String organizationId =
            (String) WipUtil.getContextValue("#{applicationScope.temp_organization_id}", String.class);
        // Example: temp null and saved "204" lets the second lookup find "204", so the action
        // stays "gotoLovDepart"; temp "207" alone is enough, and the saved id is then never read.
        if (organizationId == null || "".equals(organizationId)) {
            organizationId = (String) WipUtil.getContextValue("#{applicationScope.organization_id}", String.class);
            if (organizationId == null || "".equals(organizationId)) {
                action = "";
                // The REQUIRE_ORG text is resolved through the wipSupervisorBundle EL expression
                // and stored as a String in viewScope.DisplayError, alongside the empty action
                // returned below.
                WipUtil.setContextValue("#{viewScope.DisplayError}", WipUtil.getContextValue("#{wipSupervisorBundle.REQUIRE_ORG}", String.class),
                                        String.class);
            }
        }
        return action;
    }
}
