/*
 * Holds one resource line of an operation as a bound bean. Each setter stores its value and then
 * fires a property change event, named after the field and carrying the old and new values, to
 * listeners registered through addPropertyChangeListener. Getters return the stored values, except
 * the rate getter, which rounds. getQtyStringRES reads the units, the rounded rate and the unit of
 * measure through those getters and formats them with a resource bundle string, so both numbers
 * must be set before anything asks for that text.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.math.BigDecimal;

import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;
import oracle.apps.wip.WipUtil;

/**
 * Bound bean for one resource line of an operation; also builds the localized quantity text from
 * its own fields.
 */
public class ResourcesIn {
    /**
     * Each field below has a setter that fires an event under the field's own name, so listeners
     * and bindings must match these exact property names.
     */
    protected Integer opSeq;
    protected String opCode;
    protected Integer resSeq;
    protected String resource;
    protected String resDesc;
    protected String unitOfMeasure;
    protected BigDecimal useRateAmm;
    protected BigDecimal assignedunits;
    protected String department;
    protected Integer hasExceptions;
    /**
     * hasExceptions and openFlag are Integer objects, so they stay null until set; no code in this
     * class reads them.
     */
    protected Integer openFlag;
    /**
     * Bundle key for the quantity text built in getQtyStringRES.
     */
    private static final String BUNDLEKEY_QTYSTRINGRES = "QTYSTRINGRES";

    /**
     * Created with this bean as the event source, so every event reports this instance; being
     * transient, it is skipped by Java serialization.
     */
    private transient PropertyChangeSupport propertyChangeSupport =
        new PropertyChangeSupport(this);


    public ResourcesIn() {
        super();
    }

    public void setOpenFlag(Integer openFlag) {
        // The old value is read before the field changes so the event can carry both values;
        // reading it afterwards would send the new value twice.
        Integer oldOpenFlag = this.openFlag;
        this.openFlag = openFlag;
        propertyChangeSupport.firePropertyChange("openFlag", oldOpenFlag,
                                                 openFlag);
    }

    public Integer getOpenFlag() {
        return openFlag;
    }

    public void setHasExceptions(Integer hasExceptions) {
        Integer oldHasExceptions = this.hasExceptions;
        this.hasExceptions = hasExceptions;
        propertyChangeSupport.firePropertyChange("hasExceptions",
                                                 oldHasExceptions,
                                                 hasExceptions);
    }

    public Integer getHasExceptions() {
        return hasExceptions;
    }

    public void setOpCode(String opCode) {
        String oldOpCode = this.opCode;
        this.opCode = opCode;
        propertyChangeSupport.firePropertyChange("opCode", oldOpCode, opCode);
    }

    public String getOpCode() {
        return opCode;
    }

    public void setOpSeq(Integer opSeq) {
        Integer oldOpSeq = this.opSeq;
        this.opSeq = opSeq;
        propertyChangeSupport.firePropertyChange("opSeq", oldOpSeq, opSeq);
    }

    public Integer getOpSeq() {
        return opSeq;
    }

    public void setResSeq(Integer resSeq) {
        Integer oldResSeq = this.resSeq;
        this.resSeq = resSeq;
        propertyChangeSupport.firePropertyChange("resSeq", oldResSeq, resSeq);
    }

    public Integer getResSeq() {
        return resSeq;
    }

    public void setResource(String resource) {
        String oldResource = this.resource;
        this.resource = resource;
        propertyChangeSupport.firePropertyChange("resource", oldResource,
                                                 resource);
    }

    public String getResource() {
        return resource;
    }

    public void setResDesc(String resDesc) {
        String oldresDesc = this.resDesc;
        this.resDesc = resDesc;
        propertyChangeSupport.firePropertyChange("resDesc", oldresDesc,
                                                 resDesc);
    }

    public String getResDesc() {
        return resDesc;
    }

    /**
     * The unit of measure is passed unchanged as the third argument of the quantity text.
     */
    public void setUnitOfMeasure(String unitOfMeasure) {
        String oldUnitOfMeasure = this.unitOfMeasure;
        this.unitOfMeasure = unitOfMeasure;
        propertyChangeSupport.firePropertyChange("unitOfMeasure",
                                                 oldUnitOfMeasure,
                                                 unitOfMeasure);
    }

    public String getUnitOfMeasure() {
        return unitOfMeasure;
    }

    public void setUseRateAmm(BigDecimal useRateAmm) {
        // The event carries the raw stored rate, not the rounded value the getter returns, so a
        // listener may see a different scale than getUseRateAmm gives.
        BigDecimal oldUseRateAmm = this.useRateAmm;
        this.useRateAmm = useRateAmm;
        propertyChangeSupport.firePropertyChange("useRateAmm", oldUseRateAmm,
                                                 useRateAmm);
    }

    // Rate rounded half-up to six decimal places
    public BigDecimal getUseRateAmm() {
        // Only the returned value is rescaled; the stored rate and the value sent in events keep
        // their own scale. Example: 0.1234565 reads as 0.123457, and 2 reads as 2.000000. Requires
        // the rate to be set.
        return useRateAmm.setScale(6, BigDecimal.ROUND_HALF_UP);
    }

    public void setAssignedunits(BigDecimal assignedunits) {
        BigDecimal oldAssignedunits = this.assignedunits;
        this.assignedunits = assignedunits;
        propertyChangeSupport.firePropertyChange("assignedunits",
                                                 oldAssignedunits,
                                                 assignedunits);
    }

    /**
     * Returned with its stored scale; trailing zeros are removed only when getQtyStringRES builds
     * its text.
     */
    public BigDecimal getAssignedunits() {
        return assignedunits;
    }

    public void setDepartment(String department) {
        String oldDepartment = this.department;
        this.department = department;
        propertyChangeSupport.firePropertyChange("department", oldDepartment,
                                                 department);
    }

    public String getDepartment() {
        return department;
    }

    /**
     * Arguments go to the bundle text in order: assigned units, rate, unit of measure. Trailing
     * zeros are stripped and toPlainString avoids exponent form: units 2.500 give "2.5", and a
     * rate of 100 gives "100" rather than "1E+2". Both numbers must be set before calling.
     */
    public String getQtyStringRES() {
        // Example: units 3.00, rate 0.1234565 and unit "HR" become the arguments "3", "0.123457",
        // "HR". The rate is first rounded by getUseRateAmm and then has its zeros stripped, so a
        // rate of 1.5 becomes 1.500000 and then "1.5".
        return WipUtil.getBundleString(BUNDLEKEY_QTYSTRINGRES,
                                       new String[] {getAssignedunits().stripTrailingZeros().toPlainString(),
                                                     getUseRateAmm().stripTrailingZeros().toPlainString(),
                                                     getUnitOfMeasure()});
    }

    /**
     * A listener added here receives events from every setter in this class; no getter fires an
     * event.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    /**
     * Stops delivery to a listener that was added through addPropertyChangeListener.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }
}
