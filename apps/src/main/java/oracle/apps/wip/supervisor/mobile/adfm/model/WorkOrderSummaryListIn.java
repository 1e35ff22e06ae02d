/*
 * Holds one work order's display fields as a bean whose setters notify registered listeners, and
 * turns its job name and quantities into localized text. Listeners are added and removed through
 * the shared propertyChangeSupport instance, and each notifying setter uses that instance to
 * publish the old and new value. The quantity text and the confirmation and success messages are
 * built on demand by WipUtil.getBundleString from a bundle key and an argument array, so they
 * reflect the field values at the time of the call. getEBSPrimaryKey derives its string key from
 * wipEntityID alone.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.math.BigDecimal;
import java.util.Date;

import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;
import oracle.apps.fnd.mobile.common.simpleSearch.ParentRow;
import oracle.apps.wip.WipUtil;

/**
 * One work order row in the summary list. Every setter fires a change event named after its field
 * except setStQty and setCompQty, which assign silently.
 */
public class WorkOrderSummaryListIn extends ListItemExtend implements ParentRow {

    /**
     * Job name, the only field the message getters below read, so changing it changes every
     * message they build.
     */
    protected String jobName;

    protected String assembly;

    protected String assemblyDesc;

    protected String delaycode;

    protected String delayDuration;

    protected String delayString;

    /**
     * Integer flag, stored and published as given; no value is checked or mapped here.
     */
    protected Integer delayFlag;

    protected Date delayDate;

    protected Integer hasExceptions;

    /**
     * Kept as a String, unlike the Integer flags delayFlag and hasExceptions.
     */
    protected String expedited;

    /**
     * Numeric id of the work order and the only source of getEBSPrimaryKey's result.
     */
    protected Integer wipEntityID;

    protected String status;

    protected Integer statusCode;

    protected Integer orgID;

    protected String customer;

    /**
     * BigDecimal keeps whatever scale the caller gives, for example 100.00; getQtyString removes
     * that scale with stripTrailingZeros before display.
     */
    protected BigDecimal stQty;

    protected BigDecimal compQty;

    /**
     * Transient, so this field is left out when the row is serialized with Java serialization.
     */
    private transient PropertyChangeSupport propertyChangeSupport =
        new PropertyChangeSupport(this);

    /**
     * Keys looked up through WipUtil.getBundleString; the message getters below pass the job name
     * as the only argument.
     */
    private static final String BUNDLEKEY_QTYSTRINGLIST = "QTYSTRINGLIST";
    /**
     * The four warning keys are for messages shown before an action and the success keys after
     * them for its result; each key is used by exactly one getter below.
     */
    private static final String BUNDLEKEY_MSG_WARNING_JOBACTION_RELEASE =
        "MSG_WARNING_JOBACTION_RELEASE";
    private static final String BUNDLEKEY_MSG_WARNING_JOBACTION_UNRELEASE =
        "MSG_WARNING_JOBACTION_UNRELEASE";
    private static final String BUNDLEKEY_MSG_WARNING_JOBACTION_HOLD =
        "MSG_WARNING_JOBACTION_HOLD";
    private static final String BUNDLEKEY_MSG_WARNING_JOBACTION_CANCEL =
        "MSG_WARNING_JOBACTION_CANCEL";
    private static final String BUNDLEKEY_MSG_EXPEDITED_SUCCESS =
        "ACTION_MSG_EXPEDITED_SUCCESS";
    private static final String BUNDLEKEY_MSG_UNEXPEDITED_SUCCESS =
        "ACTION_MSG_UNEXPEDITED_SUCCESS";
    private static final String BUNDLEKEY_MSG_RESCHEDULED_SUCCESS =
        "ACTION_MSG_RESCHEDULED_SUCCESS";
    private static final String BUNDLEKEY_MSG_RELEASED_SUCCESS =
        "ACTION_MSG_RELEASED_SUCCESS";
    private static final String BUNDLEKEY_MSG_UNRELEASED_SUCCESS =
        "ACTION_MSG_UNRELEASED_SUCCESS";
    private static final String BUNDLEKEY_MSG_ONHOLD_SUCCESS =
        "ACTION_MSG_ONHOLD_SUCCESS";
    private static final String BUNDLEKEY_MSG_CANCEL_SUCCESS =
        "ACTION_MSG_CANCEL_SUCCESS";


    /**
     * Nothing is assigned here, so every data field starts null until its setter runs; only
     * propertyChangeSupport is created, through its field initializer.
     */
    public WorkOrderSummaryListIn() {
        super();
    }


    /**
     * No change event is fired here, so a view showing getQtyString is not told of a new start
     * quantity.
     */
    public void setStQty(BigDecimal stQty) {
        this.stQty = stQty;
    }

    public BigDecimal getStQty() {
        return stQty;
    }

    /**
     * No change event is fired here either; the completed quantity also feeds getQtyString.
     */
    public void setCompQty(BigDecimal compQty) {
        this.compQty = compQty;
    }

    public BigDecimal getCompQty() {
        return compQty;
    }

    public void setJobName(String jobName) {
        // The old value is read before the assignment so listeners receive both the previous and
        // the new job name; each notifying setter below follows the same capture, assign, fire
        // order.
        String oldJobName = this.jobName;
        this.jobName = jobName;
        propertyChangeSupport.firePropertyChange("jobName", oldJobName,
                                                 jobName);
    }

    /**
     * Listeners registered here receive the events fired by the notifying setters; they are held
     * by propertyChangeSupport, not by this class.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    public void setDelayString(String delayString) {
        String oldDelayString = this.delayString;
        this.delayString = delayString;
        propertyChangeSupport.firePropertyChange("delayString",
                                                 oldDelayString, delayString);
    }

    public String getDelayString() {
        return delayString;
    }

    /**
     * Same capture, assign, fire order as setJobName, with the event named "delayFlag".
     */
    public void setDelayFlag(Integer delayFlag) {
        Integer oldDelayFlag = this.delayFlag;
        this.delayFlag = delayFlag;
        propertyChangeSupport.firePropertyChange("delayFlag", oldDelayFlag,
                                                 delayFlag);
    }

    public Integer getDelayFlag() {
        return delayFlag;
    }

    public void setDelayDate(Date delayDate) {
        Date oldDelayDate = this.delayDate;
        this.delayDate = delayDate;
        propertyChangeSupport.firePropertyChange("delayDate", oldDelayDate,
                                                 delayDate);
    }

    public Date getDelayDate() {
        return delayDate;
    }

    /**
     * Removes a listener from the same propertyChangeSupport instance that
     * addPropertyChangeListener registered it with.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }

    public String getJobName() {
        return jobName;
    }

    public void setAssembly(String assembly) {
        String oldAssembly = this.assembly;
        this.assembly = assembly;
        propertyChangeSupport.firePropertyChange("assembly", oldAssembly,
                                                 assembly);
    }

    public String getAssembly() {
        return assembly;
    }

    public void setAssemblyDesc(String assemblyDesc) {
        String oldAssemblyDesc = this.assemblyDesc;
        this.assemblyDesc = assemblyDesc;
        propertyChangeSupport.firePropertyChange("assemblyDesc",
                                                 oldAssemblyDesc,
                                                 assemblyDesc);
    }

    public String getAssemblyDesc() {
        return assemblyDesc;
    }

    /**
     * The event name is "delaycode" in lowercase, matching the field as written rather than a
     * camel-cased form.
     */
    public void setDelaycode(String delaycode) {
        String oldDelaycode = this.delaycode;
        this.delaycode = delaycode;
        propertyChangeSupport.firePropertyChange("delaycode", oldDelaycode,
                                                 delaycode);
    }

    public String getDelaycode() {
        return delaycode;
    }

    public void setDelayDuration(String delayDuration) {
        String oldDelayDuration = this.delayDuration;
        this.delayDuration = delayDuration;
        propertyChangeSupport.firePropertyChange("delayDuration",
                                                 oldDelayDuration,
                                                 delayDuration);
    }

    public String getDelayDuration() {
        return delayDuration;
    }

    /**
     * hasExceptions is an Integer like delayFlag and is passed through unchecked.
     */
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

    public void setExpedited(String expedited) {
        String oldExpedited = this.expedited;
        this.expedited = expedited;
        propertyChangeSupport.firePropertyChange("expedited", oldExpedited,
                                                 expedited);
    }

    public String getExpedited() {
        return expedited;
    }

    /**
     * Changing the id also changes the result of getEBSPrimaryKey, but only a "wipEntityID" event
     * is fired, none for the derived key.
     */
    public void setWipEntityID(Integer wipEntityID) {
        Integer oldWipEntityID = this.wipEntityID;
        this.wipEntityID = wipEntityID;
        propertyChangeSupport.firePropertyChange("wipEntityID",
                                                 oldWipEntityID,
                                                 wipEntityID);
    }

    public Integer getWipEntityID() {
        return wipEntityID;
    }

    public void setStatus(String status) {
        String oldStatus = this.status;
        this.status = status;
        propertyChangeSupport.firePropertyChange("status", oldStatus, status);
    }

    public String getStatus() {
        return status;
    }

    /**
     * statusCode and status are set independently; nothing here keeps the text status in step with
     * the numeric code.
     */
    public void setStatusCode(Integer statusCode) {
        Integer oldStatusCode = this.statusCode;
        this.statusCode = statusCode;
        propertyChangeSupport.firePropertyChange("statusCode",
                                                 oldStatusCode,
                                                 statusCode);
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setOrgID(Integer orgID) {
        Integer oldOrgID = this.orgID;
        this.orgID = orgID;
        propertyChangeSupport.firePropertyChange("orgID", oldOrgID, orgID);
    }

    public Integer getOrgID() {
        return orgID;
    }

    public void setCustomer(String customer) {
        String oldCustomer = this.customer;
        this.customer = customer;
        propertyChangeSupport.firePropertyChange("customer", oldCustomer,
                                                 customer);
    }

    public String getCustomer() {
        return customer;
    }

    /**
     * The key is the text of wipEntityID, e.g. 1042 gives "1042"; an empty string is returned when
     * no id is set.
     */
    public String getEBSPrimaryKey() {
        // String.valueOf on a null Integer resolves to the Object overload and would give the text
        // "null", hence the explicit check.
        if (wipEntityID == null) {
            return "";
        } else {
            return String.valueOf(wipEntityID);
        }
    }

    /**
     * Both quantities must be set, or this throws NullPointerException. Trailing zeros are
     * stripped without scientific notation: compQty 12.50 gives "12.5", stQty 100.00 gives "100".
     * Completed comes first and start second.
     */
    public String getQtyString() {
        // stripTrailingZeros can switch to exponent form, turning 100.00 into 1E+2, and
        // toPlainString prints that back as full digits; the text is rebuilt from the current
        // fields on every call, so a result a caller keeps goes stale after setStQty or
        // setCompQty.
        return WipUtil.getBundleString(BUNDLEKEY_QTYSTRINGLIST,
                                       new String[] {
                                           getCompQty().stripTrailingZeros().toPlainString(),
                                           getStQty().stripTrailingZeros().toPlainString() });
    }

    /**
     * A null job name is passed through to the bundle lookup unchanged; the other message getters
     * behave the same.
     */
    public String getMsgRelease() {
        // Warning text for releasing this job; the unrelease, hold and cancel getters below use
        // the same one-argument pattern with their own keys.
        return WipUtil.getBundleString(BUNDLEKEY_MSG_WARNING_JOBACTION_RELEASE,
                                       new String[] { getJobName() });
    }

    public String getMsgUnrelease() {
        return WipUtil.getBundleString(BUNDLEKEY_MSG_WARNING_JOBACTION_UNRELEASE,
                                       new String[] { getJobName() });
    }

    public String getMsgActionHold() {
        return WipUtil.getBundleString(BUNDLEKEY_MSG_WARNING_JOBACTION_HOLD,
                                       new String[] { getJobName() });
    }

    public String getMsgCancel() {
        return WipUtil.getBundleString(BUNDLEKEY_MSG_WARNING_JOBACTION_CANCEL,
                                       new String[] { getJobName() });
    }

    /**
     * From here on, the getters use the success keys for action results; they differ from the
     * warning getters above only in the key.
     */
    public String getMsgExpeditedSuccess() {
        return WipUtil.getBundleString(BUNDLEKEY_MSG_EXPEDITED_SUCCESS,
                                       new String[] { getJobName() });
    }

    public String getMsgUnexpeditedSuccess() {
        return WipUtil.getBundleString(BUNDLEKEY_MSG_UNEXPEDITED_SUCCESS,
                                       new String[] { getJobName() });
    }

    public String getMsgReleaseSuccess() {
        return WipUtil.getBundleString(BUNDLEKEY_MSG_RELEASED_SUCCESS,
                                       new String[] { getJobName() });
    }

    public String getMsgUnreleaseSuccess() {
        return WipUtil.getBundleString(BUNDLEKEY_MSG_UNRELEASED_SUCCESS,
                                       new String[] { getJobName() });
    }

    public String getMsgHoldSuccess() {
        return WipUtil.getBundleString(BUNDLEKEY_MSG_ONHOLD_SUCCESS,
                                       new String[] { getJobName() });
    }

    /**
     * Like every message getter, this one looks up the bundle on each call instead of caching the
     * text.
     */
    public String getMsgCancelSuccess() {
        return WipUtil.getBundleString(BUNDLEKEY_MSG_CANCEL_SUCCESS,
                                       new String[] { getJobName() });
    }
}
