package oracle.apps.fnd.mobile.common.simpleSearch;

/**
 * An attribute offered by a simple-search list, for example as a sort choice. Its label is the
 * bundle entry #{bundleElVar.bundleKey}.
 */
public class EBSAttribute {
    private String attributeName;
    private String bundleElVar;
    private String bundleKey;

    /**
     * @param attributeName the row attribute, for example "jobName"
     * @param bundleElVar the EL variable the resource bundle is loaded under, for example
     * "wipSupervisorBundle"
     * @param bundleKey the key of the label in that bundle
     */
    public EBSAttribute(String attributeName, String bundleElVar, String bundleKey) {
        this.attributeName = attributeName;
        this.bundleElVar = bundleElVar;
        this.bundleKey = bundleKey;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public String getBundleElVar() {
        return bundleElVar;
    }

    public String getBundleKey() {
        return bundleKey;
    }
}
