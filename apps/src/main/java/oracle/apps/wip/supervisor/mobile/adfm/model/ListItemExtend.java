package oracle.apps.wip.supervisor.mobile.adfm.model;

import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;

/**
 * Base of list rows that can be picked in a multi-select list. The selected flag is the row
 * attribute "selected" that the email helpers read and clear.
 */
public class ListItemExtend implements Selectable {
    protected boolean selected;
    /**
     * Subclasses keep their own support and redeclare the listener methods, so a selection event
     * fired here reaches only listeners registered through this class.
     */
    private transient PropertyChangeSupport propertyChangeSupport =
        new PropertyChangeSupport(this);

    public ListItemExtend() {
        super();
    }

    public void setSelected(boolean selected) {
        boolean oldSelected = this.selected;
        this.selected = selected;
        propertyChangeSupport.firePropertyChange("selected", oldSelected, selected);
    }

    public boolean isSelected() {
        return selected;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }
}
