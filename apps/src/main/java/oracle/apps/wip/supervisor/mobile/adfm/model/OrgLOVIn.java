/*
 * Holds one organization's numeric id, code and name, plus a selection flag, as bean properties.
 * Each setter reads the previous value, assigns the new one and then notifies every listener
 * registered through addPropertyChangeListener with both values, so bound list rows can refresh
 * without a reload. The string key handed to the search framework comes from orgID alone, so two
 * rows with the same orgID yield the same key string.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;
import oracle.apps.fnd.mobile.common.simpleSearch.ParentRow;

/**
 * One organization row in the selection list; the search framework reads its key through
 * getEBSPrimaryKey.
 */
public class OrgLOVIn implements ParentRow {
    protected Integer orgID;
    protected String orgCode;
    protected String orgName;
    /**
     * A primitive boolean, so a new row starts unselected (false) and is never null, unlike the
     * boxed id.
     */
    protected boolean selectFlag;
    /**
     * Created once per row, with that row as the source of every event it fires. Being transient,
     * it is left out of Java serialization of the row.
     */
    private transient PropertyChangeSupport propertyChangeSupport =
        new PropertyChangeSupport(this);

    public OrgLOVIn() {
        super();
    }

    public void setOrgID(Integer orgID) {
        // The old value must be read before the assignment; reading it afterwards would hand
        // listeners the new id as both old and new.
        Integer oldOrgID = this.orgID;
        this.orgID = orgID;
        propertyChangeSupport.firePropertyChange("orgID", oldOrgID, orgID);
    }

    public Integer getOrgID() {
        return orgID;
    }

    public void setOrgCode(String orgCode) {
        String oldOrgCode = this.orgCode;
        this.orgCode = orgCode;
        propertyChangeSupport.firePropertyChange("orgCode", oldOrgCode, orgCode);
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgName(String orgName) {
        String oldOrgName = this.orgName;
        this.orgName = orgName;
        propertyChangeSupport.firePropertyChange("orgName", oldOrgName, orgName);
    }

    public String getOrgName() {
        return orgName;
    }

    public void setSelectFlag(boolean selectFlag) {
        boolean oldSelectFlag = this.selectFlag;
        this.selectFlag = selectFlag;
        propertyChangeSupport.firePropertyChange("selectFlag", oldSelectFlag, selectFlag);
    }

    public boolean isSelectFlag() {
        return selectFlag;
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
        // A missing id gives an empty key rather than null; an id of 204 gives "204".
        if (orgID == null) {
            return "";
        } else {
            return String.valueOf(orgID);
        }
    }
}
