package oracle.apps.wip.supervisor.mobile.adfm.model;

import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;

/**
 * Common base of the reply roots and section containers. The parser fills status and message from
 * the Status and Message tags. A reply without a Status tag keeps the default 0 (success), so
 * callers can unbox getStatus() without a null check.
 */
public class AbstractResult {
    protected Integer status = 0;
    protected String message;
    /**
     * Subclasses that keep their own support override the listener methods, so events fired here
     * reach only listeners registered through this class.
     */
    private transient PropertyChangeSupport propertyChangeSupport =
        new PropertyChangeSupport(this);

    public AbstractResult() {
        super();
    }

    public void setStatus(Integer status) {
        Integer oldStatus = this.status;
        this.status = status;
        propertyChangeSupport.firePropertyChange("status", oldStatus, status);
    }

    public Integer getStatus() {
        return status;
    }

    public void setMessage(String message) {
        String oldMessage = this.message;
        this.message = message;
        propertyChangeSupport.firePropertyChange("message", oldMessage, message);
    }

    public String getMessage() {
        return message;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }
}
