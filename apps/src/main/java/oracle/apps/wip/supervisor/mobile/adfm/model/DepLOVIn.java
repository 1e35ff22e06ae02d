/*
 * A selectable row for a simple-search list. The setters for depID, depCode and depDesc fire
 * change events, while selectFlag is a plain field. getEBSPrimaryKey, required by ParentRow,
 * exposes depID as a string key.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;
import oracle.apps.fnd.mobile.common.simpleSearch.ParentRow;

public class DepLOVIn implements ParentRow{
	protected Integer depID;
	protected String depCode;
	protected String depDesc;
	protected boolean selectFlag;
	public DepLOVIn() {
		super();
	}
	/**
	 * Unlike the other beans, this field is not transient.
	 */
	private PropertyChangeSupport propertyChangeSupport =
		new PropertyChangeSupport(this);
	
	/**
	 * No change event is fired here, so listeners are not told when the selection changes.
	 */
	public void setSelectFlag(boolean selectFlag){
		this.selectFlag=selectFlag;
	}
	public boolean isSelectFlag(){
		return selectFlag;
	}
	
	/**
	 * The event carries the old and new id. The key that getEBSPrimaryKey returns follows whatever
	 * id is stored at call time.
	 */
	public void setDepID(Integer depID) {
		Integer oldDepID = this.depID;
		this.depID = depID;
		propertyChangeSupport.firePropertyChange("depID", oldDepID, depID);
	}

	public Integer getDepID() {
		return depID;
	}

	public void setDepCode(String depCode) {
		String oldDepCode = this.depCode;
		this.depCode = depCode;
		propertyChangeSupport.firePropertyChange("depCode", oldDepCode,
												 depCode);
	}

	public String getDepCode() {
		return depCode;
	}

	public void setDepDesc(String depDesc) {
		String oldDepDesc = this.depDesc;
		this.depDesc = depDesc;
		propertyChangeSupport.firePropertyChange("depDesc", oldDepDesc,
												 depDesc);
	}

	public String getDepDesc() {
		return depDesc;
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		propertyChangeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		propertyChangeSupport.removePropertyChangeListener(l);
	}
	/**
	 * Return the EBS primary key value.
	 **/
	@Override
	public String getEBSPrimaryKey() {
		// A null id yields an empty string rather than null. Otherwise the result is the id's
		// decimal text, so 42 gives "42".
		if (depID == null) {
			return "";
		} else {
			return String.valueOf(depID);
		}
	}
}
