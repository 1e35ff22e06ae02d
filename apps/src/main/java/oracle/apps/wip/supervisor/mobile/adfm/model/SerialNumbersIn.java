/*
 * Carries one serial-number row as a bean. Each of its seven setters saves the old value, stores
 * the new one and fires a change event named after the property through one PropertyChangeSupport
 * instance. Getters return the raw fields, which are null until set, since the constructor assigns
 * nothing. Listeners attached through addPropertyChangeListener hear only about changes made
 * through the setters.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;

public class SerialNumbersIn extends Object

{
    /**
     * These protected fields can be written from subclasses or from this package without firing
     * events, so listeners would not learn of such writes.
     */
    protected String serialNumber;
    protected String jobName;
    protected Integer opSeq;
    protected String opCode;
    protected Integer hasExceptions;
    protected String step;
    protected String dept;

    public SerialNumbersIn()
    {
        super();
    }

    public void setSerialNumber(String serialNumber)
    {
        // Capture the previous value before overwriting it, so the event reports both the old and
        // the new value.
        String oldSerialNumber = this.serialNumber;
        this.serialNumber = serialNumber;
        propertyChangeSupport.firePropertyChange("serialNumber", oldSerialNumber, serialNumber);
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }

    public void setJobName(String jobName)
    {
        String oldJobName = this.jobName;
        this.jobName = jobName;
        propertyChangeSupport.firePropertyChange("jobName", oldJobName, jobName);
    }

    public String getJobName()
    {
        return jobName;
    }

    /**
     * opSeq and hasExceptions are Integer rather than int, so null is a valid value here. Callers
     * that unbox the getter result must check for null first.
     */
    public void setOpSeq(Integer opSeq)
    {
        Integer oldOpSeq = this.opSeq;
        this.opSeq = opSeq;
        propertyChangeSupport.firePropertyChange("opSeq", oldOpSeq, opSeq);
    }

    public Integer getOpSeq()
    {
        return opSeq;
    }

    public void setOpCode(String opCode)
    {
        String oldOpCode = this.opCode;
        this.opCode = opCode;
        propertyChangeSupport.firePropertyChange("opCode", oldOpCode, opCode);
    }

    public String getOpCode()
    {
        return opCode;
    }

    public void setStep(String step)
    {
        String oldStep = this.step;
        this.step = step;
        propertyChangeSupport.firePropertyChange("step", oldStep, step);
    }

    public String getStep()
    {
        return step;
    }

    public void setDept(String dept)
    {
        String oldDept = this.dept;
        this.dept = dept;
        propertyChangeSupport.firePropertyChange("dept", oldDept, dept);
    }

    public String getDept()
    {
        return dept;
    }

    public void setHasExceptions(Integer hasExceptions)
    {
        Integer oldHasExceptions = this.hasExceptions;
        this.hasExceptions = hasExceptions;
        propertyChangeSupport.firePropertyChange("hasExceptions", oldHasExceptions, hasExceptions);
    }

    public Integer getHasExceptions()
    {
        return hasExceptions;
    }
    /**
     * This field initializer runs before the constructor body, so the support object exists before
     * any setter is reachable. Unlike the sales-order bean, this field is not transient.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * Add a listener before calling setters, because events fired earlier are not replayed to it.
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        propertyChangeSupport.removePropertyChangeListener(l);
    }

}
