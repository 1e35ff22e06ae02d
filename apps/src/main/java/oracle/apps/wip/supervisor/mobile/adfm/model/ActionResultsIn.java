/*
 * Holds one action result for an entity (status, message, first operation, reporter, reported date
 * and a finish status with its code) as a bindable bean. Each setter stores its value and then
 * fires a property-change event named after the field, carrying the old and new values. Listeners
 * registered through addPropertyChangeListener therefore see every update made through a setter,
 * while getters just return the fields.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;

public class ActionResultsIn
{
    protected Integer entityId;
    protected Integer status;
    protected String message;
    protected Integer firstOp;
    protected String reportedBy;
    protected String reportedDate;
    /**
     * finStatus and finStatuscode are separate fields with separate setters; nothing here keeps
     * the two in step.
     */
    protected String finStatus;
    protected Integer finStatuscode;
    /**
     * The support object uses this bean as the event source, so each listener can tell which
     * result changed.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    
    public ActionResultsIn()
    {
        super();
    }

    public void setFirstOp(Integer firstOp)
    {
        // Reading the old value before assigning is what lets the event carry it. On a bean's
        // first set the old value is null.
        Integer oldFirstOp = this.firstOp;
        this.firstOp = firstOp;
        propertyChangeSupport.firePropertyChange("firstOp", oldFirstOp, firstOp);
    }

    public Integer getFirstOp()
    {
        return firstOp;
    }

    public void setReportedBy(String reportedBy)
    {
        String oldReportedBy = this.reportedBy;
        this.reportedBy = reportedBy;
        propertyChangeSupport.firePropertyChange("reportedBy", oldReportedBy, reportedBy);
    }

    public String getReportedBy()
    {
        return reportedBy;
    }

    public void setReportedDate(String reportedDate)
    {
        String oldReportedDate = this.reportedDate;
        this.reportedDate = reportedDate;
        propertyChangeSupport.firePropertyChange("reportedDate", oldReportedDate, reportedDate);
    }

    public String getReportedDate()
    {
        return reportedDate;
    }

    public void setFinStatus(String finStatus)
    {
        String oldFinStatus = this.finStatus;
        this.finStatus = finStatus;
        propertyChangeSupport.firePropertyChange("finStatus", oldFinStatus, finStatus);
    }

    public String getFinStatus()
    {
        return finStatus;
    }

    public void setFinStatuscode(Integer finStatuscode)
    {
        Integer oldFinStatuscode = this.finStatuscode;
        this.finStatuscode = finStatuscode;
        propertyChangeSupport.firePropertyChange("finStatuscode", oldFinStatuscode, finStatuscode);
    }

    public Integer getFinStatuscode()
    {
        return finStatuscode;
    }

    public void setEntityId(Integer entityId)
    {
        // Like the other setters, this fires "entityId" with the previous value. A listener keyed
        // on the property name must use exactly this string.
        Integer oldEntityId = this.entityId;
        this.entityId = entityId;
        propertyChangeSupport.firePropertyChange("entityId", oldEntityId, entityId);
    }

    public Integer getEntityId()
    {
        return entityId;
    }

    public void setStatus(Integer status)
    {
        Integer oldStatus = this.status;
        this.status = status;
        propertyChangeSupport.firePropertyChange("status", oldStatus, status);
    }

    public Integer getStatus()
    {
        return status;
    }

    public void setMessage(String message)
    {
        String oldMessage = this.message;
        this.message = message;
        propertyChangeSupport.firePropertyChange("message", oldMessage, message);
    }

    public String getMessage()
    {
        return message;
    }


    /**
     * Listeners added here get the events from every setter in this class; nothing is fired for
     * getters.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
      propertyChangeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }
}
