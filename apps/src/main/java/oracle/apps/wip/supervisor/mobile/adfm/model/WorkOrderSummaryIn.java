/*
 * Holds one status label and one Integer value as bean properties. Each setter saves the old
 * value, stores the new one and fires a change event to listeners registered through
 * addPropertyChangeListener.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;

public class WorkOrderSummaryIn 
{
  protected String workOrderStatus;
  /**
   * Created together with the object and marked transient, so it is left out of Java
   * serialization.
   */
  private transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
  protected Integer value;
  public void setWorkOrderStatus(String workOrderStatus)
  {
    String oldWorkOrderStatus = this.workOrderStatus;
    this.workOrderStatus = workOrderStatus;
    this.propertyChangeSupport.firePropertyChange("workOrderStatus",oldWorkOrderStatus,workOrderStatus);
  }
  
  public void addPropertyChangeListener(PropertyChangeListener l)
  {
    this.propertyChangeSupport.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l)
  {
    this.propertyChangeSupport.removePropertyChangeListener(l);
  }

  public String getWorkOrderStatus()
  {
    return workOrderStatus;
  }

  /**
   * Null is accepted and stored, and listeners receive it as the new value.
   */
  public void setValue(Integer value)
  {
    Integer oldValue = this.value;
    this.value = value;
    this.propertyChangeSupport.firePropertyChange("value",oldValue,value);
  }

  public Integer getValue()
  {
    return value;
  }
}
