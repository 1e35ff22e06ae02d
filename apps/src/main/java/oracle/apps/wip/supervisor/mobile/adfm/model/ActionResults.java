/*
 * Holds a list of per-entity action results together with an error count, as a bindable bean. Only
 * errorCount changes fire property-change events; the list is made lazily and returned for callers
 * to fill.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.util.ArrayList;
import java.util.List;

import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;

public class ActionResults extends AbstractResult
{
    protected Integer errorCount;
    protected List actionResultsIn;
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    
    public ActionResults()
    {
        super();
    }

    public void setErrorCount(Integer errorCount)
    {
        // The previous count is captured first so that listeners receive both the old and the new
        // value. On the first call the old value is null.
        Integer oldErrorCount = this.errorCount;
        this.errorCount = errorCount;
        propertyChangeSupport.firePropertyChange("errorCount", oldErrorCount, errorCount);
    }

    public Integer getErrorCount()
    {
        return errorCount;
    }

    public List getActionResultsIn()
    {
        // The first call creates an empty list, so this never returns null. Adding items to the
        // returned list fires no event.
        if (actionResultsIn == null) {
            actionResultsIn = new ArrayList();
        }
        return actionResultsIn;
    }


    public void addPropertyChangeListener(PropertyChangeListener l) {
      propertyChangeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }
}
