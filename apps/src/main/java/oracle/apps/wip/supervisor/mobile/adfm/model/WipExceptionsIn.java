/*
 * Holds one exception's number, operation, status and status text, its type and reason, who
 * reported it and when, where it occurred (operation code, department), and the affected assembly,
 * serial, component and resource, plus its notes and attachment count. Every setter keeps the
 * previous value, assigns the new one and fires a change event carrying both, so listeners learn
 * which property changed and from what. The class derives nothing itself. Any label or combined
 * value, such as a status string or the reporter's full name, has to be supplied by whoever fills
 * it in.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.math.BigInteger;
import java.util.Date;

import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;

/**
 * One exception reported on the work order. Status 1 means open. exceptionNo, operation, status,
 * statusString, notes and attchCnt are used by the details helper; the other attributes are bound
 * on the exception-detail page and read back through bindings when the exception is emailed.
 */
public class WipExceptionsIn {
    /**
     * Boxed Integer, so an exception whose number was never set keeps null rather than 0.
     */
    protected Integer exceptionNo;
    /**
     * Operation sequence the exception belongs to; compared with opSeq.
     */
    protected Integer operation;
    /**
     * The numeric status is kept apart from statusString, and neither setter updates the other. A
     * caller that changes one must change both to keep them consistent.
     */
    protected Integer status;
    protected String statusString;
    protected String type;
    protected String reason;
    /**
     * The reporter's name is split across two properties and there is no combined getter, so any
     * full-name display has to join them.
     */
    protected String reptByFirstName;
    protected String reptByLastName;
    /**
     * java.util.Date is mutable and the setter stores the reference it is given. Changing the
     * passed object later therefore alters this exception's date without firing any event.
     */
    protected Date reptDate;
    protected String opCode;
    protected String dept;
    protected String assembly;
    protected String assemblyDesc;
    protected String assySerial;
    protected String component;
    protected String resource;
    protected String resDesc;
    /**
     * Filled from the child Notes element; null when the exception has no notes.
     */
    protected Notes notes;
    /**
     * A BigInteger, so any count fits. Null means the count was never set and is distinct from a
     * count of zero.
     */
    protected BigInteger attchCnt;
    /**
     * One transient support object per exception, with the exception as the source of every event
     * it fires.
     */
    private transient PropertyChangeSupport propertyChangeSupport =
        new PropertyChangeSupport(this);

    public WipExceptionsIn() {
        super();
    }

    public void setExceptionNo(Integer exceptionNo) {
        Integer oldExceptionNo = this.exceptionNo;
        this.exceptionNo = exceptionNo;
        propertyChangeSupport.firePropertyChange("exceptionNo", oldExceptionNo, exceptionNo);
    }

    public Integer getExceptionNo() {
        return exceptionNo;
    }

    public void setOperation(Integer operation) {
        Integer oldOperation = this.operation;
        this.operation = operation;
        propertyChangeSupport.firePropertyChange("operation", oldOperation, operation);
    }

    public Integer getOperation() {
        return operation;
    }

    public void setStatus(Integer status) {
        Integer oldStatus = this.status;
        this.status = status;
        propertyChangeSupport.firePropertyChange("status", oldStatus, status);
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatusString(String statusString) {
        String oldStatusString = this.statusString;
        this.statusString = statusString;
        propertyChangeSupport.firePropertyChange("statusString", oldStatusString, statusString);
    }

    public String getStatusString() {
        return statusString;
    }

    public void setType(String type) {
        String oldType = this.type;
        this.type = type;
        propertyChangeSupport.firePropertyChange("type", oldType, type);
    }

    public String getType() {
        return type;
    }

    public void setReason(String reason) {
        String oldReason = this.reason;
        this.reason = reason;
        propertyChangeSupport.firePropertyChange("reason", oldReason, reason);
    }

    public String getReason() {
        return reason;
    }

    public void setReptByFirstName(String reptByFirstName) {
        String oldReptByFirstName = this.reptByFirstName;
        this.reptByFirstName = reptByFirstName;
        propertyChangeSupport.firePropertyChange("reptByFirstName", oldReptByFirstName, reptByFirstName);
    }

    public String getReptByFirstName() {
        return reptByFirstName;
    }

    public void setReptByLastName(String reptByLastName) {
        String oldReptByLastName = this.reptByLastName;
        this.reptByLastName = reptByLastName;
        propertyChangeSupport.firePropertyChange("reptByLastName", oldReptByLastName, reptByLastName);
    }

    public String getReptByLastName() {
        return reptByLastName;
    }

    public void setReptDate(Date reptDate) {
        Date oldReptDate = this.reptDate;
        this.reptDate = reptDate;
        propertyChangeSupport.firePropertyChange("reptDate", oldReptDate, reptDate);
    }

    public Date getReptDate() {
        return reptDate;
    }

    public void setOpCode(String opCode) {
        String oldOpCode = this.opCode;
        this.opCode = opCode;
        propertyChangeSupport.firePropertyChange("opCode", oldOpCode, opCode);
    }

    public String getOpCode() {
        return opCode;
    }

    public void setDept(String dept) {
        String oldDept = this.dept;
        this.dept = dept;
        propertyChangeSupport.firePropertyChange("dept", oldDept, dept);
    }

    public String getDept() {
        return dept;
    }

    public void setAssembly(String assembly) {
        String oldAssembly = this.assembly;
        this.assembly = assembly;
        propertyChangeSupport.firePropertyChange("assembly", oldAssembly, assembly);
    }

    public String getAssembly() {
        return assembly;
    }

    public void setAssemblyDesc(String assemblyDesc) {
        String oldAssemblyDesc = this.assemblyDesc;
        this.assemblyDesc = assemblyDesc;
        propertyChangeSupport.firePropertyChange("assemblyDesc", oldAssemblyDesc, assemblyDesc);
    }

    public String getAssemblyDesc() {
        return assemblyDesc;
    }

    public void setAssySerial(String assySerial) {
        String oldAssySerial = this.assySerial;
        this.assySerial = assySerial;
        propertyChangeSupport.firePropertyChange("assySerial", oldAssySerial, assySerial);
    }

    public String getAssySerial() {
        return assySerial;
    }

    public void setComponent(String component) {
        String oldComponent = this.component;
        this.component = component;
        propertyChangeSupport.firePropertyChange("component", oldComponent, component);
    }

    public String getComponent() {
        return component;
    }

    public void setResource(String resource) {
        String oldResource = this.resource;
        this.resource = resource;
        propertyChangeSupport.firePropertyChange("resource", oldResource, resource);
    }

    public String getResource() {
        return resource;
    }

    public void setResDesc(String resDesc) {
        String oldResDesc = this.resDesc;
        this.resDesc = resDesc;
        propertyChangeSupport.firePropertyChange("resDesc", oldResDesc, resDesc);
    }

    public String getResDesc() {
        return resDesc;
    }

    /**
     * Replacing the Notes object fires a single event for the whole object. Edits made inside an
     * existing Notes are not reported through this class.
     */
    public void setNotes(Notes notes) {
        Notes oldNotes = this.notes;
        this.notes = notes;
        propertyChangeSupport.firePropertyChange("notes", oldNotes, notes);
    }

    public Notes getNotes() {
        return notes;
    }

    /**
     * BigInteger is immutable, so unlike reptDate the stored count cannot change unless this
     * setter is called again.
     */
    public void setAttchCnt(BigInteger attchCnt) {
        BigInteger oldAttchCnt = this.attchCnt;
        this.attchCnt = attchCnt;
        propertyChangeSupport.firePropertyChange("attchCnt", oldAttchCnt, attchCnt);
    }

    public BigInteger getAttchCnt() {
        return attchCnt;
    }

    /**
     * One listener list covers all nineteen properties. A listener tells them apart only by the
     * property name carried in each event.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }
}
