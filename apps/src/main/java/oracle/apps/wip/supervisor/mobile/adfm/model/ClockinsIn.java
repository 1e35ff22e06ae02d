package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.util.Date;

import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;
import oracle.apps.fnd.mobile.common.personcontact.bean.PersonContact;

public class ClockinsIn
{
    protected Integer opSeqNo;
    protected Integer personid;
    protected Date date;
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    
    /**
     * Stays null until setPersonid runs. It is then replaced on every personid change.
     */
    PersonContact pc=null;
    
    public ClockinsIn()
    {
        super();
    }

 /**
  * Sets the opSeqNo value for the property.
  * @param opSeqNo the value to use to set the opSeqNo property
  */
 
    public void setOpSeqNo(Integer opSeqNo)
    {
        Integer oldOpSeqNo = this.opSeqNo;
        this.opSeqNo = opSeqNo;
        propertyChangeSupport.firePropertyChange("opSeqNo", oldOpSeqNo, opSeqNo);
    }


 /**
  * Gets the opSeqNo value for the property
  * @return the opSeqNo value
  */
 
    public Integer getOpSeqNo()
    {
        return opSeqNo;
    }

 /**
  * Sets the personid value for the property and looks up the matching person.
  * @param personid the value to use to set the personid property
  */
 
    public void setPersonid(Integer personid)
    {
        Integer oldPersonid = this.personid;
        this.personid = personid;
        // The person is looked up before the event fires, so listeners see pc already matching the
        // new personid. A null personid is passed to the lookup unchanged.
        this.pc = (PersonContact) PersonRepository.getInstance().getPerson(personid);
        propertyChangeSupport.firePropertyChange("personid", oldPersonid, personid);
    }


 /**
  * Gets the personid value for the property
  * @return the personid value
  */
 
    public Integer getPersonid()
    {
        return personid;
    }

 /**
  * Sets the date value for the property.
  * @param date the value to use to set the date property
  */
 
    public void setDate(Date date)
    {
        // The caller's Date instance is stored as is. Change the date through this setter so that
        // listeners are notified.
        Date oldDate = this.date;
        this.date = date;
        propertyChangeSupport.firePropertyChange("date", oldDate, date);
    }


 /**
  * Gets the date value for the property
  * @return the date value
  */
 
    public Date getDate()
    {
        return date;
    }

    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        propertyChangeSupport.removePropertyChangeListener(l);
    }
}
