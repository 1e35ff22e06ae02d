/*
 * Holds one operation's identifiers, department, quantities and dates as a bean. Every setter
 * stores the new value and then reports the old and new values to listeners, under the property's
 * name, through one shared PropertyChangeSupport. Getters return the stored field as is, with no
 * defaults, so any field reads null until its setter has run. Nothing here checks the quantities
 * or parses the date strings, so callers own their format and their ranges.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.math.BigDecimal;

import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;

public class Operation {
    /**
     * Identifier fields are boxed Integers, so an unset value stays null rather than 0; code that
     * unboxes them must check for null first or it will get a NullPointerException.
     */
    protected Integer wipEntityId;
    protected Integer organizationId;
    protected String description;
    /**
     * operationSeqNum and operationSequenceId are separate fields with separate setters; setting
     * one never changes or clears the other.
     */
    protected Integer operationSeqNum;
    protected Integer operationSequenceId;
    protected Integer standardOperationId;
    protected String operationCode;
    /**
     * departmentId and departmentCode are stored independently, so nothing here keeps the code in
     * step with the id when only one of them is set.
     */
    protected Integer departmentId;
    protected String departmentCode;
    /**
     * Quantities are nullable BigDecimal values kept exactly as given, scale included; none is
     * derived from another, so the per-state counts below are not checked to add up to
     * scheduledQuantity.
     */
    protected BigDecimal scheduledQuantity;
    protected BigDecimal quantityInQueue;
    /**
     * This field, its accessors and its event name all use the spelling quanaityRunning, so
     * listeners and bindings must use that same spelling to match it.
     */
    protected BigDecimal quanaityRunning;
    protected BigDecimal quantityWaitingToMove;
    protected BigDecimal quantityRejected;
    protected BigDecimal quantityScrapped;
    protected BigDecimal quantityCompleted;
    /**
     * The six date fields are plain Strings stored without parsing, and no order between start and
     * completion dates is enforced.
     */
    protected String firstUnitStartDate;
    protected String firstUnitCompletionDate;
    protected String lastUnitStartDate;
    protected String lastUnitCompletionDate;
    protected String actualStartDate;
    protected String actualCompletionDate;


    /**
     * One support object per instance, created with this bean as the event source; being
     * transient, it is left out of any serialized form of the bean.
     */
    private transient PropertyChangeSupport propertyChangeSupport =
        new PropertyChangeSupport(this);



    /**
     * Keeps the old value before assigning so the event can carry both; every setter below repeats
     * these three steps in the same order.
     */
    public void setWipEntityId(Integer wipEntityId) {
        Integer oldWipEntityId = this.wipEntityId;
        this.wipEntityId = wipEntityId;
        // The field is assigned before the event is fired, so a listener that calls getWipEntityId
        // during the event sees the new value.
        propertyChangeSupport.firePropertyChange("wipEntityId",
                                                 oldWipEntityId,
                                                 wipEntityId);
    }

    /**
     * The listener joins the shared support object, so it hears changes from every setter of this
     * instance, not just one property. Changes made before it was added are not replayed to it.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes the listener from the shared support object, so it stops hearing about every
     * property at once.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }

    public Integer getWipEntityId() {
        return wipEntityId;
    }

    public void setOrganizationId(Integer organizationId) {
        Integer oldOrganizationId = this.organizationId;
        this.organizationId = organizationId;
        // The property name string is what listeners receive. Renaming the field or accessor
        // without changing this literal would leave listeners keyed to the old name.
        propertyChangeSupport.firePropertyChange("organizationId",
                                                 oldOrganizationId,
                                                 organizationId);
    }

    public Integer getOrganizationId() {
        return organizationId;
    }

    public void setDescription(String description) {
        String oldDescription = this.description;
        this.description = description;
        // A null description is stored and reported like any other value; nothing here substitutes
        // an empty string.
        propertyChangeSupport.firePropertyChange("description", oldDescription,
                                                 description);
    }

    public String getDescription() {
        return description;
    }

    public void setOperationSeqNum(Integer operationSeqNum) {
        Integer oldOperationSeqNum = this.operationSeqNum;
        this.operationSeqNum = operationSeqNum;
        // The event carries the boxed Integers as given, so a listener comparing old and new
        // values must allow for either being null.
        propertyChangeSupport.firePropertyChange("operationSeqNum",
                                                 oldOperationSeqNum,
                                                 operationSeqNum);
    }

    public Integer getOperationSeqNum() {
        return operationSeqNum;
    }

    public void setOperationSequenceId(Integer operationSequenceId) {
        Integer oldOperationSequenceId = this.operationSequenceId;
        this.operationSequenceId = operationSequenceId;
        propertyChangeSupport.firePropertyChange("operationSequenceId",
                                                 oldOperationSequenceId,
                                                 operationSequenceId);
    }

    public Integer getOperationSequenceId() {
        return operationSequenceId;
    }

    public void setStandardOperationId(Integer standardOperationId) {
        Integer oldStandardOperationId = this.standardOperationId;
        this.standardOperationId = standardOperationId;
        // Same pattern as the other id setters: the old value is captured, the field is replaced,
        // and then the change is reported under the name standardOperationId.
        propertyChangeSupport.firePropertyChange("standardOperationId",
                                                 oldStandardOperationId,
                                                 standardOperationId);
    }

    public Integer getStandardOperationId() {
        return standardOperationId;
    }

    public void setOperationCode(String operationCode) {
        String oldOperationCode = this.operationCode;
        this.operationCode = operationCode;
        // operationCode is stored as given, with no trimming or case change, so listeners see
        // exactly the string the caller passed.
        propertyChangeSupport.firePropertyChange("operationCode",
                                                 oldOperationCode,
                                                 operationCode);
    }

    public String getOperationCode() {
        return operationCode;
    }

    public void setDepartmentId(Integer departmentId) {
        Integer oldDepartmentId = this.departmentId;
        this.departmentId = departmentId;
        propertyChangeSupport.firePropertyChange("departmentId",
                                                 oldDepartmentId,
                                                 departmentId);
    }

    public Integer getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentCode(String departmentCode) {
        String oldDepartmentCode = this.departmentCode;
        this.departmentCode = departmentCode;
        // Firing here does not touch departmentId; a caller changing department should set both
        // properties so that listeners see both changes.
        propertyChangeSupport.firePropertyChange("departmentCode",
                                                 oldDepartmentCode,
                                                 departmentCode);
    }

    public String getDepartmentCode() {
        return departmentCode;
    }

    public void setScheduledQuantity(BigDecimal scheduledQuantity) {
        BigDecimal oldScheduledQuantity = this.scheduledQuantity;
        this.scheduledQuantity = scheduledQuantity;
        // The old scheduled quantity travels in the event, so a listener can work out the change
        // itself, for example 10 to 12 gives a difference of 2.
        propertyChangeSupport.firePropertyChange("scheduledQuantity",
                                                 oldScheduledQuantity,
                                                 scheduledQuantity);
    }

    public BigDecimal getScheduledQuantity() {
        return scheduledQuantity;
    }

    public void setQuantityInQueue(BigDecimal quantityInQueue) {
        BigDecimal oldQuantityInQueue = this.quantityInQueue;
        this.quantityInQueue = quantityInQueue;
        // Each quantity setter replaces the whole value rather than adding to it; a caller that
        // wants to add 3 to a queue of 5 must read 5, compute 8 and pass 8.
        propertyChangeSupport.firePropertyChange("quantityInQueue",
                                                 oldQuantityInQueue,
                                                 quantityInQueue);
    }

    public BigDecimal getQuantityInQueue() {
        return quantityInQueue;
    }

    public void setQuanaityRunning(BigDecimal quanaityRunning) {
        BigDecimal oldQuanaityRunning = this.quanaityRunning;
        this.quanaityRunning = quanaityRunning;
        // The event name here is quanaityRunning, matching the field, not a quantity-prefixed name
        // like the other quantity properties use.
        propertyChangeSupport.firePropertyChange("quanaityRunning",
                                                 oldQuanaityRunning,
                                                 quanaityRunning);
    }

    public BigDecimal getQuanaityRunning() {
        return quanaityRunning;
    }

    public void setQuantityWaitingToMove(BigDecimal quantityWaitingToMove) {
        BigDecimal oldQuantityWaitingToMove = this.quantityWaitingToMove;
        this.quantityWaitingToMove = quantityWaitingToMove;
        propertyChangeSupport.firePropertyChange("quantityWaitingToMove",
                                                 oldQuantityWaitingToMove,
                                                 quantityWaitingToMove);
    }

    public BigDecimal getQuantityWaitingToMove() {
        return quantityWaitingToMove;
    }

    public void setQuantityRejected(BigDecimal quantityRejected) {
        BigDecimal oldQuantityRejected = this.quantityRejected;
        this.quantityRejected = quantityRejected;
        // Rejected and scrapped quantities are set independently of the in-queue and running
        // values; moving units between states takes one call to each affected setter.
        propertyChangeSupport.firePropertyChange("quantityRejected",
                                                 oldQuantityRejected,
                                                 quantityRejected);
    }

    public BigDecimal getQuantityRejected() {
        return quantityRejected;
    }

    public void setQuantityScrapped(BigDecimal quantityScrapped) {
        BigDecimal oldQuantityScrapped = this.quantityScrapped;
        this.quantityScrapped = quantityScrapped;
        propertyChangeSupport.firePropertyChange("quantityScrapped",
                                                 oldQuantityScrapped,
                                                 quantityScrapped);
    }

    public BigDecimal getQuantityScrapped() {
        return quantityScrapped;
    }

    public void setQuantityCompleted(BigDecimal quantityCompleted) {
        BigDecimal oldQuantityCompleted = this.quantityCompleted;
        this.quantityCompleted = quantityCompleted;
        // quantityCompleted is only replaced by this setter; nothing else in the bean ever changes
        // it.
        propertyChangeSupport.firePropertyChange("quantityCompleted",
                                                 oldQuantityCompleted,
                                                 quantityCompleted);
    }

    public BigDecimal getQuantityCompleted() {
        return quantityCompleted;
    }

    public void setFirstUnitStartDate(String firstUnitStartDate) {
        String oldFirstUnitStartDate = this.firstUnitStartDate;
        this.firstUnitStartDate = firstUnitStartDate;
        propertyChangeSupport.firePropertyChange("firstUnitStartDate",
                                                 oldFirstUnitStartDate,
                                                 firstUnitStartDate);
    }

    public String getFirstUnitStartDate() {
        return firstUnitStartDate;
    }

    public void setFirstUnitCompletionDate(String firstUnitCompletionDate) {
        String oldFirstUnitCompletionDate = this.firstUnitCompletionDate;
        this.firstUnitCompletionDate = firstUnitCompletionDate;
        // Date strings reach listeners unchanged, so any parsing or formatting has to happen in
        // the listener or the view.
        propertyChangeSupport.firePropertyChange("firstUnitCompletionDate",
                                                 oldFirstUnitCompletionDate,
                                                 firstUnitCompletionDate);
    }

    public String getFirstUnitCompletionDate() {
        return firstUnitCompletionDate;
    }

    public void setLastUnitStartDate(String lastUnitStartDate) {
        String oldLastUnitStartDate = this.lastUnitStartDate;
        this.lastUnitStartDate = lastUnitStartDate;
        propertyChangeSupport.firePropertyChange("lastUnitStartDate",
                                                 oldLastUnitStartDate,
                                                 lastUnitStartDate);
    }

    public String getLastUnitStartDate() {
        return lastUnitStartDate;
    }

    public void setLastUnitCompletionDate(String lastUnitCompletionDate) {
        String oldLastUnitCompletionDate = this.lastUnitCompletionDate;
        this.lastUnitCompletionDate = lastUnitCompletionDate;
        // lastUnitCompletionDate is not compared with lastUnitStartDate, so a completion earlier
        // than the start is stored without complaint.
        propertyChangeSupport.firePropertyChange("lastUnitCompletionDate",
                                                 oldLastUnitCompletionDate,
                                                 lastUnitCompletionDate);
    }

    public String getLastUnitCompletionDate() {
        return lastUnitCompletionDate;
    }

    public void setActualStartDate(String actualStartDate) {
        String oldActualStartDate = this.actualStartDate;
        this.actualStartDate = actualStartDate;
        // The actual start date has no link to the scheduled first unit start date; each is set
        // through its own property.
        propertyChangeSupport.firePropertyChange("actualStartDate",
                                                 oldActualStartDate,
                                                 actualStartDate);
    }

    public String getActualStartDate() {
        return actualStartDate;
    }

    /**
     * Last setter of the bean; it follows the same capture, assign and fire order as all the
     * others.
     */
    public void setActualCompletionDate(String actualCompletionDate) {
        String oldActualCompletionDate = this.actualCompletionDate;
        this.actualCompletionDate = actualCompletionDate;
        propertyChangeSupport.firePropertyChange("actualCompletionDate",
                                                 oldActualCompletionDate,
                                                 actualCompletionDate);
    }

    public String getActualCompletionDate() {
        return actualCompletionDate;
    }
}
