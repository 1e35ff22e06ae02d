/*
 * Holds the display data for one operation component as a bean whose setters report each change to
 * listeners through one PropertyChangeSupport shared by the whole instance. Screens register
 * through addPropertyChangeListener and then see updates as setters run. getQtyStringCOMP combines
 * the issued quantity, required quantity and unit of measure into one localized message, so those
 * three properties must be set before it is called.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.math.BigDecimal;

import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;
import oracle.apps.wip.WipUtil;

/**
 * Row bean for one component of an operation. Each setter fires a change event carrying the old
 * and new values.
 */
public class ComponentsIn {
	protected Integer opSeq;
	protected String opCode;
	protected String supplyType;
	protected BigDecimal onHand;
	/**
	 * openFlag and hasExceptions are Integer flags passed through as received; no value range is
	 * checked here.
	 */
	protected Integer openFlag;
	protected String department;
	protected String component;
	protected String compDesc;
	protected String unitOfMeasure;
	/**
	 * The required quantity, which getQtyStringCOMP prints as the second message argument.
	 */
	protected BigDecimal quantityReq;
	/**
	 * The issued quantity, which getQtyStringCOMP prints as the first message argument, ahead of
	 * the required quantity.
	 */
	protected BigDecimal quantityIss;
	protected Integer hasExceptions;			
	protected String delayFlag;		
	
  /**
   * Resource bundle key whose message takes three arguments in this order: issued quantity,
   * required quantity, unit of measure.
   */
  private static final String BUNDLEKEY_QTYSTRINGCOMP = "QTYSTRINGCOMP";
	
	/**
	 * Created with this bean as the event source, so every event reports this row. The transient
	 * modifier leaves the listener list out of Java serialization.
	 */
	private transient PropertyChangeSupport propertyChangeSupport =
		new PropertyChangeSupport(this);

	public void setHasExceptions(Integer hasExceptions) {
		// The old value is read before the field is overwritten so the event can carry both the
		// old and the new value.
		Integer oldHasExceptions = this.hasExceptions;
		// The field is stored before the event fires, so a listener that calls the getter from
		// inside the event already sees the new value.
		this.hasExceptions = hasExceptions;
		propertyChangeSupport.firePropertyChange("hasExceptions", oldHasExceptions, 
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

	public void setSupplyType(String supplyType) {
		String oldSupplyType = this.supplyType;
		this.supplyType = supplyType;
		propertyChangeSupport.firePropertyChange("supplyType", oldSupplyType, 
												 supplyType);
	}

	public String getSupplyType() {
		return supplyType;
	}

	/**
	 * The on-hand quantity is held here but not used by the formatted quantity string.
	 */
	public void setOnHand(BigDecimal onHand) {
		BigDecimal oldOnHand = this.onHand;
		this.onHand = onHand;
		propertyChangeSupport.firePropertyChange("onHand", oldOnHand, onHand);
	}

	public BigDecimal getOnHand() {
		return onHand;
	}

	public void setOpSeq(Integer opSeq) {
		Integer oldOpSeq = this.opSeq;
		this.opSeq = opSeq;
		propertyChangeSupport.firePropertyChange("opSeq", oldOpSeq, opSeq);
	}

	public Integer getOpSeq() {
		return opSeq;
	}

	public void setOpenFlag(Integer openFlag) {
		Integer oldOpenFlag = this.openFlag;
		this.openFlag = openFlag;
		propertyChangeSupport.firePropertyChange("openFlag", oldOpenFlag, openFlag);
	}

	public Integer getOpenFlag() {
		return openFlag;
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

	public void setComponent(String component) {
		String oldComponent = this.component;
		this.component = component;
		propertyChangeSupport.firePropertyChange("component", oldComponent,
												 component);
	}

	public String getComponent() {
		return component;
	}

	public void setCompDesc(String compDesc) {
		String oldCompDesc = this.compDesc;
		this.compDesc = compDesc;
		propertyChangeSupport.firePropertyChange("compDesc", oldCompDesc,
												 compDesc);
	}

	public String getCompDesc() {
		return compDesc;
	}

	/**
	 * The unit of measure becomes the third message argument and is passed to the bundle as it
	 * stands, with no null check in this class.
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

	/**
	 * No scale or sign check is made here. Trailing zeros stay in the stored value and are removed
	 * only when getQtyStringCOMP formats it.
	 */
	public void setQuantityReq(BigDecimal quantityReq) {
		BigDecimal oldQuantityReq = this.quantityReq;
		this.quantityReq = quantityReq;
		propertyChangeSupport.firePropertyChange("quantityReq", oldQuantityReq,
												 quantityReq);
	}

	public BigDecimal getQuantityReq() {
		return quantityReq;
	}

	/**
	 * Any stored scale is kept as given. For example, 3.000 stays 3.000 here and is printed as "3"
	 * only in the quantity string.
	 */
	public void setQuantityIss(BigDecimal quantityIss) {
		BigDecimal oldQuantityIss = this.quantityIss;
		this.quantityIss = quantityIss;
		propertyChangeSupport.firePropertyChange("quantityIss", oldQuantityIss,
												 quantityIss);
	}

	public BigDecimal getQuantityIss() {
		return quantityIss;
	}

	public void setDelayFlag(String delayFlag) {
		String oldDelayFlag = this.delayFlag;
		this.delayFlag = delayFlag;
		propertyChangeSupport.firePropertyChange("delayFlag", oldDelayFlag, 
												 delayFlag);
	}

	public String getDelayFlag() {
		return delayFlag;
	}

  /********************************************************
   *
   *  MethodName:  getQtyStringCOMP
   *  Return String:  qty/reqQty uom
   *  Usage: Extract BigDecimal qty to String and remove
   *         any trailing "0" (zeros)
   *
   *********************************************************/
  public String getQtyStringCOMP() {
      // Both quantities must be non-null, or stripTrailingZeros throws NullPointerException.
      // toPlainString keeps whole numbers out of exponent form: 100 strips to 1E+2 but prints as
      // "100". Likewise 2.500 gives "2.5" and 10.00 gives "10".
      return WipUtil.getBundleString(BUNDLEKEY_QTYSTRINGCOMP, new String[]{getQuantityIss().stripTrailingZeros().toPlainString(), getQuantityReq().stripTrailingZeros().toPlainString(), getUnitOfMeasure()});
  }
    
	/**
	 * A listener added here hears only about setter calls made after it registers. Earlier values
	 * are not replayed, so a screen should read the getters once when it attaches.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		propertyChangeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Removes a listener from the shared support. The same instance that was added must be passed,
	 * or no listener is removed.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		propertyChangeSupport.removePropertyChangeListener(l);
	}
}
