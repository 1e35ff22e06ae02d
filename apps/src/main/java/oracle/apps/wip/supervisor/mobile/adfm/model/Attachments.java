package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.util.List;

import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;

public class Attachments {

    /**
     * List of attachments
     */
    List attachmentsIn;
    /**
     * Transient, so the listeners are left out of Java serialization.
     */
    private transient PropertyChangeSupport propertyChangeSupport =
        new PropertyChangeSupport(this);
    
    /**
     * Constructor
     */
    public Attachments() {
        super();
    }

    /**
     * Sets the numberOfAttachments value for this class.<br>
     * Note: This is an "fake" setter. It does not set anything. It fires a
     * propertyChangeEvent to notify the view that the binding value has changed.
     * @param numberOfAttachments This is the value to notify the view that the 
     * class property "numberOfAttachments" value has changed
     */
    public void setNumberOfAttachments(Integer numberOfAttachments) {

        // Requires setAttachmentsIn to have been called first, because the old value is read from
        // the list size. The argument is only reported as the new value and is never stored.
        Integer oldNumberOfAttachmentsIn = new Integer(attachmentsIn.size());
        propertyChangeSupport.firePropertyChange("numberOfAttachments",
                                                 oldNumberOfAttachmentsIn, 
                                                 numberOfAttachments);
    }

    /**
     * Gets the number of attachments for this class.<br>
     * Returns the attachmentsIn.size
     * @return The size of the attachmentsIn list
     */
    public Integer getNumberOfAttachments() {
        // The count is taken live from the list, so it follows the list's current contents. It
        // also requires the list to be set.
        return new Integer(this.attachmentsIn.size());
    }

    /**
     * Sets the attachmentsIn List
     * @param attachmentsIn the list of attachments
     */
    public void setAttachmentsIn(List attachmentsIn) {
        List oldAttachmentsIn = this.attachmentsIn;
        this.attachmentsIn = attachmentsIn;
        propertyChangeSupport.firePropertyChange("attachmentsIn", oldAttachmentsIn, attachmentsIn);
    }



    /**
     * Adds a PropertyChangeListener<br>
     * This method hooks up to the ADFMF property and interacts with the view
     * @param l the PropertyChangeListener
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes a PropertyChangeListener
     * @param l the PropertyChangeListener
     */

    public void removePropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }

    /**
     * May return null until setAttachmentsIn is called, unlike the lazily created lists in
     * ActionResults and Clockins.
     */
    public List getAttachmentsIn() {
       
        return this.attachmentsIn;
    }
}
