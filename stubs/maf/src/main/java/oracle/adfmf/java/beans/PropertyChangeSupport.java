/* Stand-in for the MAF container (host): not the real framework, only the members this app calls. */
package oracle.adfmf.java.beans;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class PropertyChangeSupport {
    private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<>();

    public PropertyChangeSupport(Object source) {
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        if (l != null) listeners.add(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        listeners.remove(l);
    }

    public void firePropertyChange(String name, Object oldValue, Object newValue) {
        if (oldValue != null && Objects.equals(oldValue, newValue)) return;
        // The event carries no source, name or values here, unlike MAF's, whose listeners can read
        // them.
        PropertyChangeEvent e = new PropertyChangeEvent();
        for (PropertyChangeListener l : listeners) l.propertyChange(e);
    }

    public void firePropertyChange(String name, int oldValue, int newValue) {
        firePropertyChange(name, Integer.valueOf(oldValue), Integer.valueOf(newValue));
    }

    public void firePropertyChange(String name, boolean oldValue, boolean newValue) {
        firePropertyChange(name, Boolean.valueOf(oldValue), Boolean.valueOf(newValue));
    }

    public void firePropertyChange(String name, double oldValue, double newValue) {
        firePropertyChange(name, Double.valueOf(oldValue), Double.valueOf(newValue));
    }
}
