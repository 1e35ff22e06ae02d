/*
 * Holds a sales order record for a job: job and organization ids, three segment strings, a
 * reservation id and a demand source name. Every setter stores its value and then fires a property
 * change carrying the old and new values through one shared PropertyChangeSupport. Getters return
 * the stored field without defaults, so unset properties read as null. No field is derived from or
 * checked against another, and listeners only hear about changes made after they are added.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;

public class SalesOrder {
    /**
     * Boxed Integer ids stay null until set, so callers must check for null before unboxing them.
     */
    protected Integer wipEntityId;
    protected Integer organizationId;
    /**
     * The three segment strings are stored and reported separately; nothing in this class joins
     * them or checks one against another.
     */
    protected String segment1;
    protected String segment2;
    protected String segment3;
    protected Integer reservationId;
    protected String demandSourceName;


    /**
     * Per-instance support object with this bean as the event source; being transient, it is left
     * out of any serialized form of the bean.
     */
    private transient PropertyChangeSupport propertyChangeSupport =
        new PropertyChangeSupport(this);


    public void setWipEntityId(Integer wipEntityId) {
        Integer oldWipEntityId = this.wipEntityId;
        this.wipEntityId = wipEntityId;
        // The field is assigned before the event is fired, so a listener that reads getWipEntityId
        // during the event sees the new value.
        propertyChangeSupport.firePropertyChange("wipEntityId",
                                                 oldWipEntityId,
                                                 wipEntityId);
    }

    /**
     * A listener added here receives events from every setter in this bean; earlier changes are
     * not replayed to it.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }

    public Integer getWipEntityId() {
        return wipEntityId;
    }

    public void setOrganizationId(Integer organizationId) {
        Integer oldOrganizationId = this.organizationId;
        this.organizationId = organizationId;
        propertyChangeSupport.firePropertyChange("organizationId",
                                                 oldOrganizationId,
                                                 organizationId);
    }

    public Integer getOrganizationId() {
        return organizationId;
    }

    public void setSegment1(String segment1) {
        String oldSegment1 = this.segment1;
        this.segment1 = segment1;
        // The literal property name must stay in step with the accessor names, since listeners
        // filter events by this string.
        propertyChangeSupport.firePropertyChange("segment1", oldSegment1,
                                                 segment1);
    }

    public String getSegment1() {
        return segment1;
    }

    public void setSegment2(String segment2) {
        String oldSegment2 = this.segment2;
        this.segment2 = segment2;
        propertyChangeSupport.firePropertyChange("segment2", oldSegment2,
                                                 segment2);
    }

    public String getSegment2() {
        return segment2;
    }

    public void setSegment3(String segment3) {
        String oldSegment3 = this.segment3;
        this.segment3 = segment3;
        propertyChangeSupport.firePropertyChange("segment3", oldSegment3,
                                                 segment3);
    }

    public String getSegment3() {
        return segment3;
    }

    public void setReservationId(Integer reservationId) {
        Integer oldReservationId = this.reservationId;
        this.reservationId = reservationId;
        // The reservation id is an independent nullable value; setting it does not touch the job
        // or organization ids.
        propertyChangeSupport.firePropertyChange("reservationId",
                                                 oldReservationId,
                                                 reservationId);
    }

    public Integer getReservationId() {
        return reservationId;
    }

    public void setDemandSourceName(String demandSourceName) {
        String oldDemandSourceName = this.demandSourceName;
        this.demandSourceName = demandSourceName;
        // The name string is stored as given, with no trimming, and listeners receive both the old
        // and the new value.
        propertyChangeSupport.firePropertyChange("demandSourceName",
                                                 oldDemandSourceName,
                                                 demandSourceName);
    }

    public String getDemandSourceName() {
        return demandSourceName;
    }
}
