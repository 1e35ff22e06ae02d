package oracle.apps.fnd.mobile.common.beans;

import oracle.apps.fnd.mobile.common.utils.AppsUtil;
import oracle.apps.fnd.mobile.common.utils.PreferenceStore;

/**
 * The responsibility the user works in, chosen in the responsibility picker.
 */
public class ResponsibilityAppScopeBean {
    private static ResponsibilityBean current;

    private ResponsibilityAppScopeBean() {
    }

    public static void setCurrentResponsibilityBean(ResponsibilityBean bean) {
        current = bean;
    }

    /**
     * @return the chosen responsibility; when none was chosen in this session, the one stored for
     * the signed-in user (its values "" when there is none)
     */
    public static ResponsibilityBean getCurrentResponsibilityBean() {
        if (current == null) {
            String user = AppsUtil.getELString("#{securityContext.userName}");
            return new ResponsibilityBean(PreferenceStore.getPreference(user, "CC_LOGIN", "RESP_ID"),
                                          PreferenceStore.getPreference(user, "CC_LOGIN", "RESP_APP_ID"),
                                          PreferenceStore.getPreference(user, "CC_LOGIN", "RESP_SEC_GROUP_ID"),
                                          PreferenceStore.getPreference(user, "CC_LOGIN", "RESP_DISPLAY_NAME"));
        }
        return current;
    }
}
