package oracle.apps.fnd.mobile.common.ebsCustomLov;

/**
 * Bean behind an entry of a long list of values.
 */
public interface LongListManageBean {

    /**
     * The navigation outcome taken when the entry is tapped; "" when the bean has already moved
     * to another feature itself.
     */
    public String getLovNavigation();
}
