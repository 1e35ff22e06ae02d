package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.util.Date;

import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;

/**
 * Bill of material details for display. Every setter fires a change event named after its
 * property.
 */
public class BillOfMaterial
{
    protected String reference;
    protected String alternate;
    protected String revision;
    protected Date revDate;
    protected String supplyType;
    protected String desc;
    /**
     * Transient, so the listeners are left out of Java serialization.
     */
    private transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * Constructor
     */
    public BillOfMaterial()
    {
        super();
    }

 /**
  * Sets the desc value for the property.
  * @param desc the value to use to set the desc property
  */
    public void setDesc(String desc)
    {
        // The field is assigned before the event fires, so listeners reading the getter see the
        // new value. The other setters follow the same order.
        String oldDesc = this.desc;
        this.desc = desc;
        propertyChangeSupport.firePropertyChange("desc", oldDesc, desc);
    }

 /**
  * Gets the desc value for the property
  * @return the desc value
  */
    public String getDesc()
    {
        return this.desc;
    }



 /**
  * Sets the reference value for the property.
  * @param reference the value to use to set the reference property
  */
 
    public void setReference(String reference)
    {
        String oldReference = this.reference;
        this.reference = reference;
        propertyChangeSupport.firePropertyChange("reference", oldReference, reference);
    }


    public String getReference()
    {
        return this.reference;
    }

  public void setAlternate(String alternate)
    {
        String oldAlternate = this.alternate;
        this.alternate = alternate;
        propertyChangeSupport.firePropertyChange("alternate", oldAlternate, alternate);
    }

    public String getAlternate()
    {
        return this.alternate;
    }

    public void setRevision(String revision)
    {
        String oldRevision = this.revision;
        this.revision = revision;
        propertyChangeSupport.firePropertyChange("revision", oldRevision, revision);
    }

    public String getRevision()
    {
        return this.revision;
    }

    public void setRevDate(Date revDate)
    {
        // The caller's Date instance is stored and returned as is. Change the date through this
        // setter so that listeners are notified.
        Date oldRevDate = this.revDate;
        this.revDate = revDate;
        propertyChangeSupport.firePropertyChange("revDate", oldRevDate, revDate);
    }

    public Date getRevDate()
    {
        return this.revDate;
    }

    public void setSupplyType(String supplyType)
    {
        String oldSupplyType = this.supplyType;
        this.supplyType = supplyType;
        propertyChangeSupport.firePropertyChange("supplyType", oldSupplyType, supplyType);
    }

    public String getSupplyType()
    {
        return this.supplyType;
    }

 /**
  * Adds a PropertyChangeListener
  * This method hooks up to the ADFMF property and interacts with the view
  * @param l the PropertyChangeListener
  */
 
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        propertyChangeSupport.addPropertyChangeListener(l);
    }

 
 /**
  * Removes the PropertyChangeListener
  * @param l the PropertyChangeListener
  */
 
    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        propertyChangeSupport.removePropertyChangeListener(l);
    }

}
