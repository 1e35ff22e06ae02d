/*
 * Keeps the current session's organization, responsibility, department, user, job and
 * schedule-attribute selections as a bean that UI bindings can observe. Each setter reads the old
 * value, stores the new one and reports the change through one shared PropertyChangeSupport.
 * addPropertyChangeListener and removePropertyChangeListener register and drop observers on that
 * same object. Getters simply return the stored text, so a value stays until another setter call
 * replaces it. Only setDelThreshold changes its input before storing; every other setter stores
 * exactly what it receives, null included.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;

/**
 * Bindable holder for session settings. Every value, including ids and the threshold, is kept as a
 * String. Setters fire an event with the old and new value.
 */
public class SettingsIn extends Object
{
    /**
     * All twenty fields start as null, and only the matching setter changes each one, so a getter
     * called before its setter returns null.
     */
    protected String orgId;
    protected String orgCode;
    protected String orgName;
    /**
     * Kept as text like the other ids; callers that need a number must parse it, and an unparsable
     * value is not rejected here.
     */
    protected String respId;
    protected String respName;
    protected String depCode;
    protected String depId;
    protected String ddp;
    /**
     * Holds either the original text of an accepted threshold or the fallback "1.0", never a
     * reformatted number, so callers that need arithmetic must parse it again.
     */
    protected String delThreshold;
    protected String userName;
    protected String respApplId;
    protected String securityGroupKey;
    protected String schAttrJobNum;
    protected String schAttrAssem;
    protected String schAttrSerNum;
    protected String schAttrSalOrdNum;
    protected String schAttrAssemDesc;
    protected String accountingClass;
    protected String jobType;
    /**
     * Stored independently of the individual schAttr fields; no setter here builds or splits it,
     * so changing one leaves the other as it was.
     */
    protected String schAttrStr;

    public SettingsIn()
    {
        // Field initializers, including the one for propertyChangeSupport, run after this call and
        // before the constructor returns.
        super();
    }

    public void setSchAttrStr(String schAttrStr)
    {
        // The old value must be captured before the assignment; reading it afterward would report
        // the new value as both old and new.
        String oldSchAttrStr = this.schAttrStr;
        this.schAttrStr = schAttrStr;
        // The event name must stay equal to the property name implied by getSchAttrStr and
        // setSchAttrStr, because listeners tell properties apart by this string.
        propertyChangeSupport.firePropertyChange("schAttrStr", oldSchAttrStr, schAttrStr);
    }

    public String getSchAttrStr()
    {
        return schAttrStr;
    }
    public void setJobType(String jobType)
    {
        String oldJobType = this.jobType;
        this.jobType = jobType;
        propertyChangeSupport.firePropertyChange("jobType", oldJobType, jobType);
    }

    public String getJobType()
    {
        return jobType;
    }
    /**
     * Initialized during construction even though declared after the first setters, so no setter
     * finds it null.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public void setSchAttrJobNum(String schAttrJobNum)
    {
        String OldSchAttrJobNum = this.schAttrJobNum;
        this.schAttrJobNum = schAttrJobNum;
        propertyChangeSupport.firePropertyChange("schAttrJobNum", OldSchAttrJobNum, schAttrJobNum);
    }

    public String getSchAttrJobNum()
    {
        return schAttrJobNum;
    }

    public void setSchAttrAssem(String schAttrAssem)
    {
        String OldSchAttrAssem = this.schAttrAssem;
        this.schAttrAssem = schAttrAssem;
        propertyChangeSupport.firePropertyChange("schAttrAssem", OldSchAttrAssem, schAttrAssem);
    }

    public String getSchAttrAssem()
    {
        return schAttrAssem;
    }

    public void setSchAttrSerNum(String schAttrSerNum)
    {
        String OldSchAttrSerNum = this.schAttrSerNum;
        this.schAttrSerNum = schAttrSerNum;
        propertyChangeSupport.firePropertyChange("schAttrSerNum", OldSchAttrSerNum, schAttrSerNum);
    }

    public String getSchAttrSerNum()
    {
        return schAttrSerNum;
    }

    public void setSchAttrSalOrdNum(String schAttrSalOrdNum)
    {
        String OldSchAttrSalOrdNum = this.schAttrSalOrdNum;
        this.schAttrSalOrdNum = schAttrSalOrdNum;
        propertyChangeSupport.firePropertyChange("schAttrSalOrdNum", OldSchAttrSalOrdNum, schAttrSalOrdNum);
    }

    public String getSchAttrSalOrdNum()
    {
        return schAttrSalOrdNum;
    }

    public void setSchAttrAssemDesc(String schAttrAssemDesc)
    {
        String OldSchAttrAssemDesc = this.schAttrAssemDesc;
        this.schAttrAssemDesc = schAttrAssemDesc;
        propertyChangeSupport.firePropertyChange("schAttrAssemDesc", OldSchAttrAssemDesc, schAttrAssemDesc);
    }

    public String getSchAttrAssemDesc()
    {
        return schAttrAssemDesc;
    }

    /**
     * The parameter is spelled orgID, but the event is fired as orgId to match the field and
     * getter.
     */
    public void setOrgId(String orgID)
    {
        String oldOrgID = this.orgId;
        this.orgId = orgID;
        propertyChangeSupport.firePropertyChange("orgId", oldOrgID, orgID);
    }

    public String getOrgId()
    {
        return orgId;
    }

    public void setOrgCode(String orgCode)
    {
        String oldOrgCode = this.orgCode;
        this.orgCode = orgCode;
        propertyChangeSupport.firePropertyChange("orgCode", oldOrgCode, orgCode);
    }

    public String getOrgCode()
    {
        return orgCode;
    }

    public void setOrgName(String orgName)
    {
        String oldOrgName = this.orgName;
        this.orgName = orgName;
        propertyChangeSupport.firePropertyChange("orgName", oldOrgName, orgName);
    }

    public String getOrgName()
    {
        return orgName;
    }

    public void setRespId(String respID)
    {
        String oldRespID = this.respId;
        this.respId = respID;
        propertyChangeSupport.firePropertyChange("respId", oldRespID, respID);
    }

    public String getRespId()
    {
        return respId;
    }

    /**
     * The parameter is called respDispName, yet the value lands in respName and the event uses
     * that name.
     */
    public void setRespName(String respDispName)
    {
        String oldRespDispName = this.respName;
        this.respName = respDispName;
        propertyChangeSupport.firePropertyChange("respName", oldRespDispName, respDispName);
    }

    public String getRespName()
    {
        return respName;
    }

    public void setDepCode(String depCode)
    {
        String oldDepCode = this.depCode;
        this.depCode = depCode;
        propertyChangeSupport.firePropertyChange("depCode", oldDepCode, depCode);
    }

    public String getDepCode()
    {
        return depCode;
    }

    public void setDepId(String depID)
    {
        String oldDepID = this.depId;
        this.depId = depID;
        propertyChangeSupport.firePropertyChange("depId", oldDepID, depID);
    }

    public String getDepId()
    {
        return depId;
    }

    public void setDdp(String ddp)
    {
        String oldDdp = this.ddp;
        this.ddp = ddp;
        propertyChangeSupport.firePropertyChange("ddp", oldDdp, ddp);
    }

    public String getDdp()
    {
        return ddp;
    }

    /**
     * Normalizes the threshold before storing it. Any value that is not a number from 0 to 9999
     * inclusive becomes "1.0". For example, "12.5" is kept, while "-3" and "10000" become "1.0".
     */
    public void setDelThreshold(String delThreshold)
    {
        // d only serves the range check. The stored value is the original text, not the parsed
        // number, so "5" stays "5" rather than "5.0".
        double d = 0;
        try
        {
            // Throws for null or non-numeric text such as "abc", and the catch below turns both
            // into "1.0". Leading and trailing spaces are accepted, so " 5 " passes and is stored
            // with its spaces.
            d = Double.parseDouble(delThreshold);
            // Both bounds are inclusive: "0" and "9999" are kept, while "9999.5" fails the upper
            // test and is replaced.
            if ((d < 0) || (d > 9999))
            {
                delThreshold = "1.0";
            }
        }
        catch (Exception e)
        {
            delThreshold = "1.0";
        }
        // The event carries the substituted value, so listeners see "1.0" rather than the rejected
        // input. The old value is the previously stored, already normalized string.
        String oldDelThreshold = this.delThreshold;
        // Because null input throws and is replaced, this field is never null after the first call
        // to this setter, unlike the other fields.
        this.delThreshold = delThreshold;
        // Fired after the field is updated, so a listener that calls getDelThreshold during the
        // event already sees the stored, normalized text.
        propertyChangeSupport.firePropertyChange("delThreshold", oldDelThreshold, delThreshold);
    }

    public String getDelThreshold()
    {
        return delThreshold;
    }

    public void setUserName(String userName)
    {
        String oldUserName = this.userName;
        this.userName = userName;
        propertyChangeSupport.firePropertyChange("userName", oldUserName, userName);
    }

    public String getUserName()
    {
        return userName;
    }

    public void setRespApplId(String appID)
    {
        String oldAppID = this.respApplId;
        this.respApplId = appID;
        propertyChangeSupport.firePropertyChange("respApplId", oldAppID, appID);
    }

    public String getRespApplId()
    {
        return respApplId;
    }

    public void setSecurityGroupKey(String secGrp)
    {
        String oldSecGrp = this.securityGroupKey;
        this.securityGroupKey = secGrp;
        propertyChangeSupport.firePropertyChange("securityGroupKey", oldSecGrp, secGrp);
    }

    public String getSecurityGroupKey()
    {
        return securityGroupKey;
    }

    public void setAccountingClass(String accountingClass)
    {
        String oldAccountingClass = this.accountingClass;
        this.accountingClass = accountingClass;
        propertyChangeSupport.firePropertyChange("accountingClass", oldAccountingClass, accountingClass);
    }

    public String getAccountingClass()
    {
        return accountingClass;
    }

    /**
     * Listeners hear only changes made after they are added; nothing here replays current values,
     * so a new listener should read the getters first if it needs them.
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    /**
     * Pass the same listener instance that was added; the support object is shared by every
     * property, so removing it stops events for all of them.
     */
    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        propertyChangeSupport.removePropertyChangeListener(l);
    }
}
