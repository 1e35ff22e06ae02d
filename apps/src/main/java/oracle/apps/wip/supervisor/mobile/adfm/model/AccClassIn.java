/*
 * Keeps a class's code, description and selection state as a bean; each setter stores the new
 * value and then fires a change event with the property name and old and new values to listeners
 * registered on this row, so a bound list refreshes when a row is ticked.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;

/**
 * One accounting class in the settings selection list. Several classes can be selected at once.
 */
public class AccClassIn {
    protected String code;
    protected String description;
    protected boolean selectFlag;
    private transient PropertyChangeSupport propertyChangeSupport =
        new PropertyChangeSupport(this);

    public AccClassIn() {
        super();
    }

    public void setCode(String code) {
        String oldCode = this.code;
        this.code = code;
        propertyChangeSupport.firePropertyChange("code", oldCode, code);
    }

    public String getCode() {
        return code;
    }

    public void setDescription(String description) {
        String oldDescription = this.description;
        this.description = description;
        propertyChangeSupport.firePropertyChange("description", oldDescription, description);
    }

    public String getDescription() {
        return description;
    }

    /**
     * The old flag is read before assignment, so the event reports the value from before the tick
     * rather than the new one.
     */
    public void setSelectFlag(boolean selectFlag) {
        boolean oldSelectFlag = this.selectFlag;
        this.selectFlag = selectFlag;
        propertyChangeSupport.firePropertyChange("selectFlag", oldSelectFlag, selectFlag);
    }

    /**
     * Returns the primitive field, so a row whose flag was never set reads as false, meaning not
     * selected.
     */
    public boolean getSelectFlag() {
        return selectFlag;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }
}
