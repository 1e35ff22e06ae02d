/*
 * Holds one component record as a mutable bean. Every setter saves the previous value, stores the
 * new one and then announces the change through one shared PropertyChangeSupport, so bound views
 * can refresh. Listeners are attached through addPropertyChangeListener and only hear about setter
 * calls made after they register. Getters return the stored field directly with no copy or
 * default, so any field not yet set reads as null. Dates are kept as strings and quantities as
 * BigDecimal, and the class does no parsing, rounding or cross-field checking.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.math.BigDecimal;

import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;

public class Component {
    /**
     * Identifier fields stay null until their setters run, and nothing here checks that they are
     * present or agree with one another.
     */
    protected Integer wipEntityId;
    protected Integer organizationId;
    protected Integer operationSeqNum;
    protected Integer inventoryItemId;
    /**
     * Text fields are stored exactly as given, with no trimming, splitting or length check.
     */
    protected String concatenatedSegments;
    protected String itemDescription;
    protected String itemPrimaryUomCode;
    /**
     * The supply type number and its meaning text are separate fields, so changing one does not
     * update the other.
     */
    protected Integer wipSupplyType;
    protected String wipSupplyMeaning;
    /**
     * Held as plain text, so whatever date format the caller supplies is what every getter and
     * change event carries.
     */
    protected String dateRequired;
    /**
     * Each quantity is stored as given and none is derived from another. For example, quantityOpen
     * is not computed from requiredQuantity minus quantityIssue, so callers must keep them
     * consistent.
     */
    protected BigDecimal requiredQuantity;
    protected BigDecimal quantityIssue;
    protected BigDecimal quantityOpen;
    protected BigDecimal quantityAllocated;
    protected BigDecimal releasedQuantity;
    protected BigDecimal quantityPerAssembly;
    protected BigDecimal unitPrice;
    protected String comments;
    protected Integer departmentId;
    protected String departmentCode;
    protected String firstUnitStartDate;
    protected String firstUnitCompletionDate;
    protected String lastUnitCompletionDate;
    
    /**
     * One support object, with this bean as the event source, serves every setter. It is
     * transient, so Java serialization leaves it out.
     */
    private transient PropertyChangeSupport propertyChangeSupport =
        new PropertyChangeSupport(this);

    /**
     * Leaves every data field null, so callers fill the bean through the setters afterwards.
     */
    public Component() {
    }

    /**
     * The old value is read before the assignment so the event can carry both states. For example,
     * changing 10 to 12 fires wipEntityId with old 10 and new 12. The name string must match the
     * bean property name for bound listeners to link the event to getWipEntityId.
     */
    public void setWipEntityId(Integer wipEntityId) {
        Integer oldWipEntityId = this.wipEntityId;
        this.wipEntityId = wipEntityId;
        propertyChangeSupport.firePropertyChange("wipEntityId",
                                                 oldWipEntityId, wipEntityId);
    }
    
    /**
     * A single registration covers all properties, because every setter fires through the same
     * support object.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    /**
     * After removal the listener gets no further events from any setter of this bean.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }

    public Integer getWipEntityId() {
        return wipEntityId;
    }

    /**
     * Follows the same capture, assign and fire order. A first call fires with old null and the
     * new id.
     */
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

    /**
     * Stores the sequence number without checking its range or whether it is unique.
     */
    public void setOperationSeqNum(Integer operationSeqNum) {
        Integer oldOperationSeqNum = this.operationSeqNum;
        this.operationSeqNum = operationSeqNum;
        propertyChangeSupport.firePropertyChange("operationSeqNum",
                                                 oldOperationSeqNum,
                                                 operationSeqNum);
    }

    public Integer getOperationSeqNum() {
        return operationSeqNum;
    }

    /**
     * The event is fired on every call, even when the argument equals the stored value. Whether
     * that reaches listeners is left to the support object.
     */
    public void setInventoryItemId(Integer inventoryItemId) {
        Integer oldInventoryItemId = this.inventoryItemId;
        this.inventoryItemId = inventoryItemId;
        propertyChangeSupport.firePropertyChange("inventoryItemId",
                                                 oldInventoryItemId,
                                                 inventoryItemId);
    }

    public Integer getInventoryItemId() {
        return inventoryItemId;
    }

    /**
     * The whole string is kept as one value, and its segments are never split or validated here.
     */
    public void setConcatenatedSegments(String concatenatedSegments) {
        String oldConcatenatedSegments = this.concatenatedSegments;
        this.concatenatedSegments = concatenatedSegments;
        propertyChangeSupport.firePropertyChange("concatenatedSegments",
                                                 oldConcatenatedSegments,
                                                 concatenatedSegments);
    }

    public String getConcatenatedSegments() {
        return concatenatedSegments;
    }

    /**
     * Accepts null, which later reads back as null from getItemDescription.
     */
    public void setItemDescription(String itemDescription) {
        String oldItemDescription = this.itemDescription;
        this.itemDescription = itemDescription;
        propertyChangeSupport.firePropertyChange("itemDescription",
                                                 oldItemDescription,
                                                 itemDescription);
    }

    public String getItemDescription() {
        return itemDescription;
    }

    /**
     * The unit code is stored only as text, and no conversion of quantities follows a change to
     * it.
     */
    public void setItemPrimaryUomCode(String itemPrimaryUomCode) {
        String oldItemPrimaryUomCode = this.itemPrimaryUomCode;
        this.itemPrimaryUomCode = itemPrimaryUomCode;
        propertyChangeSupport.firePropertyChange("itemPrimaryUomCode",
                                                 oldItemPrimaryUomCode,
                                                 itemPrimaryUomCode);
    }

    public String getItemPrimaryUomCode() {
        return itemPrimaryUomCode;
    }

    /**
     * Callers that change the type should also call setWipSupplyMeaning, since the two fields are
     * independent.
     */
    public void setWipSupplyType(Integer wipSupplyType) {
        Integer oldWipSupplyType = this.wipSupplyType;
        this.wipSupplyType = wipSupplyType;
        propertyChangeSupport.firePropertyChange("wipSupplyType",
                                                 oldWipSupplyType,
                                                 wipSupplyType);
    }

    public Integer getWipSupplyType() {
        return wipSupplyType;
    }

    /**
     * The meaning text is not looked up from the type, so it shows exactly what the caller stored.
     */
    public void setWipSupplyMeaning(String wipSupplyMeaning) {
        String oldWipSupplyMeaning = this.wipSupplyMeaning;
        this.wipSupplyMeaning = wipSupplyMeaning;
        propertyChangeSupport.firePropertyChange("wipSupplyMeaning",
                                                 oldWipSupplyMeaning,
                                                 wipSupplyMeaning);
    }

    public String getWipSupplyMeaning() {
        return wipSupplyMeaning;
    }

    /**
     * The old and new date strings are passed to listeners without parsing, so they can be
     * compared only as text.
     */
    public void setDateRequired(String dateRequired) {
        String oldDateRequired = this.dateRequired;
        this.dateRequired = dateRequired;
        propertyChangeSupport.firePropertyChange("dateRequired",
                                                 oldDateRequired,
                                                 dateRequired);
    }

    public String getDateRequired() {
        return dateRequired;
    }

    /**
     * For example, a first call with 5 fires requiredQuantity with old null and new 5. A later
     * call with 7 fires old 5 and new 7.
     */
    public void setRequiredQuantity(BigDecimal requiredQuantity) {
        BigDecimal oldRequiredQuantity = this.requiredQuantity;
        this.requiredQuantity = requiredQuantity;
        propertyChangeSupport.firePropertyChange("requiredQuantity",
                                                 oldRequiredQuantity,
                                                 requiredQuantity);
    }

    public BigDecimal getRequiredQuantity() {
        return requiredQuantity;
    }

    /**
     * The issued quantity is not checked against the required quantity, so it can exceed it.
     */
    public void setQuantityIssue(BigDecimal quantityIssue) {
        BigDecimal oldQuantityIssue = this.quantityIssue;
        this.quantityIssue = quantityIssue;
        propertyChangeSupport.firePropertyChange("quantityIssue",
                                                 oldQuantityIssue,
                                                 quantityIssue);
    }

    public BigDecimal getQuantityIssue() {
        return quantityIssue;
    }

    /**
     * The value is stored as given rather than recalculated from the other quantities on each
     * read.
     */
    public void setQuantityOpen(BigDecimal quantityOpen) {
        BigDecimal oldQuantityOpen = this.quantityOpen;
        this.quantityOpen = quantityOpen;
        propertyChangeSupport.firePropertyChange("quantityOpen",
                                                 oldQuantityOpen,
                                                 quantityOpen);
    }

    public BigDecimal getQuantityOpen() {
        return quantityOpen;
    }

    /**
     * No range check applies, so zero, negative or null values are all stored as passed.
     */
    public void setQuantityAllocated(BigDecimal quantityAllocated) {
        BigDecimal oldQuantityAllocated = this.quantityAllocated;
        this.quantityAllocated = quantityAllocated;
        propertyChangeSupport.firePropertyChange("quantityAllocated",
                                                 oldQuantityAllocated,
                                                 quantityAllocated);
    }

    public BigDecimal getQuantityAllocated() {
        return quantityAllocated;
    }

    /**
     * Stored independently of the other quantity fields, with no check against them.
     */
    public void setReleasedQuantity(BigDecimal releasedQuantity) {
        BigDecimal oldReleasedQuantity = this.releasedQuantity;
        this.releasedQuantity = releasedQuantity;
        propertyChangeSupport.firePropertyChange("releasedQuantity",
                                                 oldReleasedQuantity,
                                                 releasedQuantity);
    }

    public BigDecimal getReleasedQuantity() {
        return releasedQuantity;
    }

    /**
     * Kept at the caller's precision. BigDecimal keeps its scale, so 1.0 and 1.00 stay distinct
     * values.
     */
    public void setQuantityPerAssembly(BigDecimal quantityPerAssembly) {
        BigDecimal oldQuantityPerAssembly = this.quantityPerAssembly;
        this.quantityPerAssembly = quantityPerAssembly;
        propertyChangeSupport.firePropertyChange("quantityPerAssembly",
                                                 oldQuantityPerAssembly,
                                                 quantityPerAssembly);
    }

    public BigDecimal getQuantityPerAssembly() {
        return quantityPerAssembly;
    }

    /**
     * No rounding or currency handling is applied. A price of 2.50 keeps scale 2 and reads back as
     * 2.50.
     */
    public void setUnitPrice(BigDecimal unitPrice) {
        BigDecimal oldUnitPrice = this.unitPrice;
        this.unitPrice = unitPrice;
        propertyChangeSupport.firePropertyChange("unitPrice", oldUnitPrice,
                                                 unitPrice);
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    /**
     * Free text passed straight through to the field and the event.
     */
    public void setComments(String comments) {
        String oldComments = this.comments;
        this.comments = comments;
        propertyChangeSupport.firePropertyChange("comments", oldComments,
                                                 comments);
    }

    public String getComments() {
        return comments;
    }

    /**
     * Setting the id does not refresh departmentCode, so callers set both together.
     */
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

    /**
     * The code is stored independently of departmentId, with no lookup between them.
     */
    public void setDepartmentCode(String departmentCode) {
        String oldDepartmentCode = this.departmentCode;
        this.departmentCode = departmentCode;
        propertyChangeSupport.firePropertyChange("departmentCode",
                                                 oldDepartmentCode,
                                                 departmentCode);
    }

    public String getDepartmentCode() {
        return departmentCode;
    }

    /**
     * The start and completion date strings are not compared, so nothing enforces their order.
     */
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

    /**
     * Fires firstUnitCompletionDate with the old and new text, in the same pattern as the other
     * date setters.
     */
    public void setFirstUnitCompletionDate(String firstUnitCompletionDate) {
        String oldFirstUnitCompletionDate = this.firstUnitCompletionDate;
        this.firstUnitCompletionDate = firstUnitCompletionDate;
        propertyChangeSupport.firePropertyChange("firstUnitCompletionDate",
                                                 oldFirstUnitCompletionDate,
                                                 firstUnitCompletionDate);
    }

    public String getFirstUnitCompletionDate() {
        return firstUnitCompletionDate;
    }

    /**
     * Last of the date setters. Its event name must stay in step with getLastUnitCompletionDate.
     */
    public void setLastUnitCompletionDate(String lastUnitCompletionDate) {
        String oldLastUnitCompletionDate = this.lastUnitCompletionDate;
        this.lastUnitCompletionDate = lastUnitCompletionDate;
        propertyChangeSupport.firePropertyChange("lastUnitCompletionDate",
                                                 oldLastUnitCompletionDate,
                                                 lastUnitCompletionDate);
    }

    public String getLastUnitCompletionDate() {
        return lastUnitCompletionDate;
    }
}
