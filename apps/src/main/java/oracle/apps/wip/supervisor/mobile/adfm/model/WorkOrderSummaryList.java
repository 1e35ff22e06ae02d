/*
 * Holds a result that carries a lazily created list of work order summaries and a result count,
 * and tells listeners registered through it when the count changes.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.util.ArrayList;
import java.util.List;

import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;

public class WorkOrderSummaryList extends AbstractResult {
    /**
     * Created on first read by its getter; with no setter, callers fill the list returned by the
     * getter, and those additions fire no change event.
     */
    protected List workOrderSummaryListIn;
    protected String resultCount;
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public WorkOrderSummaryList() {
        super();
    }

    public List getWorkOrderSummaryListIn() {
        if (workOrderSummaryListIn == null) {
            workOrderSummaryListIn = new ArrayList();
        }
        return workOrderSummaryListIn;
    }

    public void setResultCount(String resultCount) {
        // The old value is kept before assignment so listeners receive both old and new counts.
        String oldResultCount = this.resultCount;
        this.resultCount = resultCount;
        propertyChangeSupport.firePropertyChange("resultCount", oldResultCount, resultCount);
    }


    public String getResultCount() {
        return resultCount;
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener l) {
        // Listeners are registered on this object's own support instance, so they hear the
        // resultCount changes fired here.
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }

}
