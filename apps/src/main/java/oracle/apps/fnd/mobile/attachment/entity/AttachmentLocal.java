/*
 * Pairs a local file path with a numeric id and a deletion flag. Only the deletion flag is bound:
 * its setter fires a change event named "ToBeDeleted" through the shared PropertyChangeSupport,
 * while the id and path setters change state silently.
 */
package oracle.apps.fnd.mobile.attachment.entity;

import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;

public class AttachmentLocal {
    private String _localFile;
    private Integer _localFileId;
    private boolean _toBeDeleted;
    private int attchWidth;
    private int attchHeight;
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * Goes through the setters, which fire no events, so construction notifies no one.
     */
    public AttachmentLocal(Integer localFileId, String localFile) {
        super();
        setLocalFileId(localFileId);
        setLocalFile(localFile);
    }

    public void setLocalFile(String localFile) {
        this._localFile = localFile;
    }

    public String getLocalFile() {
        return _localFile;
    }

    public void setLocalFileId(Integer localFileId) {
        this._localFileId = localFileId;
    }

    public Integer getLocalFileId() {
        return _localFileId;
    }
    
    /**
     * The event name is capitalized "ToBeDeleted", so listeners and bindings must match that exact
     * spelling. The new value is read back from the field after assignment.
     */
    public void setToBeDeleted(boolean toBeDeleted) {
        boolean oldToBeDeleted = _toBeDeleted;
        this._toBeDeleted = toBeDeleted;
        propertyChangeSupport.firePropertyChange("ToBeDeleted", oldToBeDeleted, this._toBeDeleted);
    }

    public boolean isToBeDeleted() {
        return _toBeDeleted;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }
}
