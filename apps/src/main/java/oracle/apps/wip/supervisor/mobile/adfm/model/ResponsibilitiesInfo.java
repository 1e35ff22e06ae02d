/*
 * Holds a responsibilities list and an organizations list as bean properties, and reports each
 * replacement of either list to registered listeners as a property change.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.util.List;

import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;

public class ResponsibilitiesInfo {
    /**
     * Both lists are stored by reference as given and are null until set. Changing a list returned
     * by a getter alters this bean's contents without firing any event, because only the setters
     * fire.
     */
    protected List responsibilityInfo;
    protected List organizationInfo;

    private PropertyChangeSupport propertyChangeSupport =
        new PropertyChangeSupport(this);


    public void setResponsibilityInfo(List responsibilityInfo) {
        List oldResponsibilityInfo = this.responsibilityInfo;
        this.responsibilityInfo = responsibilityInfo;
        // Reports the old and new list objects; if the caller passes back the same list it already
        // set, old and new are that one object.
        propertyChangeSupport.firePropertyChange("responsibilityInfo",
                                                 oldResponsibilityInfo,
                                                 responsibilityInfo);
    }

    public List getResponsibilityInfo() {
        return responsibilityInfo;
    }

    public void setOrganizationInfo(List organizationInfo) {
        List oldOrganizationInfo = this.organizationInfo;
        this.organizationInfo = organizationInfo;
        propertyChangeSupport.firePropertyChange("organizationInfo",
                                                 oldOrganizationInfo,
                                                 organizationInfo);
    }

    public List getOrganizationInfo() {
        return organizationInfo;
    }

    /**
     * A listener registered here hears changes to both lists, since both setters share one support
     * object.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }
}
