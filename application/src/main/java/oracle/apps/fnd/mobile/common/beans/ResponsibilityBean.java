/*
 * Immutable holder of one responsibility's four identifying strings. RespUtils builds it when a
 * responsibility is chosen, and ResponsibilityAppScopeBean builds it from the stored CC_LOGIN
 * preferences, where "" stands for a value never stored.
 */
package oracle.apps.fnd.mobile.common.beans;

/**
 * A responsibility of the signed-in user.
 */
public class ResponsibilityBean {
    private final String responsibilityId;
    private final String applicationId;
    private final String securityGroupId;
    private final String displayName;

    /**
     * No argument is checked, so a null passed in comes back unchanged from its getter.
     */
    public ResponsibilityBean(String responsibilityId, String applicationId, String securityGroupId,
                              String displayName) {
        this.responsibilityId = responsibilityId;
        this.applicationId = applicationId;
        this.securityGroupId = securityGroupId;
        this.displayName = displayName;
    }

    public String getResponsibilityId() {
        return responsibilityId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getSecurityGroupId() {
        return securityGroupId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
