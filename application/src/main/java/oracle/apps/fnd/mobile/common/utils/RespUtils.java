package oracle.apps.fnd.mobile.common.utils;

import oracle.apps.fnd.mobile.common.beans.ResponsibilityAppScopeBean;
import oracle.apps.fnd.mobile.common.beans.ResponsibilityBean;

/**
 * The responsibility context of the signed-in user.
 */
public class RespUtils {
    static final String MODULE = "CC_LOGIN";

    private RespUtils() {
    }

    /**
     * Makes the responsibility current and stores it as the user's CC_LOGIN preferences, which are
     * read back when the user returns.
     * @param respKey the responsibility key, when known; not stored
     */
    public static void initializeContext(String user, String respId, String applId, String respKey,
                                         String secGroupId, String respDisplayName) throws Exception {
        ResponsibilityAppScopeBean.setCurrentResponsibilityBean(new ResponsibilityBean(respId, applId, secGroupId,
                                                                                       respDisplayName));
        PreferenceStore.setPreference(user, MODULE, "RESP_ID", respId, null);
        PreferenceStore.setPreference(user, MODULE, "RESP_APP_ID", applId, null);
        PreferenceStore.setPreference(user, MODULE, "RESP_SEC_GROUP_ID", secGroupId, null);
        PreferenceStore.setPreference(user, MODULE, "RESP_DISPLAY_NAME", respDisplayName, null);
    }
}
