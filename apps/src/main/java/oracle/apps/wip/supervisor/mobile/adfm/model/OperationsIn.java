/*
 * Holds one work order operation as a bean. Every setter saves the previous value, stores the new
 * one and fires a change event named after the property through a single support object, so bound
 * page fields follow changes made by the parser or the details helper. All fields are object
 * types, so an attribute missing from the reply stays null. Listeners are registered on the whole
 * row through addPropertyChangeListener and receive events for every property.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;

/**
 * One operation of the work order. opSeq, clockin, clockins and attchCnt are read by the details
 * helper; the other attributes are bound on the operation-detail page and read back through
 * bindings when the operation is emailed. Quantities are BigDecimal and dates arrive as epoch
 * milliseconds, like the matching WorkOrderIn attributes.
 */
public class OperationsIn {
    /**
     * These Integer wrappers have no default, unlike the status of AbstractResult. Unboxing an
     * operation sequence, serialized flag or delay flag that was never set throws
     * NullPointerException.
     */
    protected Integer opSeq;
    protected String opCode;
    protected String dept;
    /**
     * Arrives as a person id in text form; the details helper replaces it with the person's name.
     */
    protected String clockin;
    /**
     * Filled from the child Clockins element.
     */
    protected Clockins clockins;
    /**
     * A whole number held as BigInteger. Compare it with compareTo or signum rather than ==,
     * because two equal counts can be distinct objects.
     */
    protected BigInteger attchCnt;
    protected Integer serialized;
    protected String expedited;
    /**
     * BigDecimal keeps the exact decimal digits of each quantity. Its equals method also compares
     * scale, so 5.0 and 5.00 are not equal, while compareTo reports them as the same.
     */
    protected BigDecimal queue;
    protected BigDecimal running;
    protected BigDecimal toMove;
    protected BigDecimal completed;
    protected BigDecimal rejected;
    protected BigDecimal scrap;
    protected String unitOfMeasure;
    /**
     * Date objects are mutable and the getters hand back the stored reference. Editing a returned
     * date in place changes this row without firing any event; to notify listeners, pass a new
     * Date to the setter.
     */
    protected Date startDateSched;
    protected Date startDateActual;
    protected Date finDateSched;
    protected Date finDateActual;
    protected Integer stDelayFlag;
    protected Integer cmpDelayFlag;
    protected String assembly;
    protected String assemblyDesc;
    /**
     * Created with this row as the event source. It is marked transient, so it is left out of any
     * serialized form of the row.
     */
    private transient PropertyChangeSupport propertyChangeSupport =
        new PropertyChangeSupport(this);

    /**
     * Leaves every attribute null. Values are filled afterwards through the setters, and each of
     * those calls goes through the support object, including the first fill.
     */
    public OperationsIn() {
        super();
    }

    /**
     * The old value is read before the field is overwritten, so listeners receive both the
     * previous and the new value; reading it afterwards would report the new value twice. Every
     * setter below follows the same order.
     */
    public void setOpSeq(Integer opSeq) {
        Integer oldOpSeq = this.opSeq;
        this.opSeq = opSeq;
        propertyChangeSupport.firePropertyChange("opSeq", oldOpSeq, opSeq);
    }

    public Integer getOpSeq() {
        return opSeq;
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

    /**
     * When the details helper swaps the person id for a name, listeners get an event whose old
     * value is the id text and whose new value is the name.
     */
    public void setClockin(String clockin) {
        String oldClockin = this.clockin;
        this.clockin = clockin;
        propertyChangeSupport.firePropertyChange("clockin", oldClockin, clockin);
    }

    public String getClockin() {
        return clockin;
    }

    /**
     * Only replacing the whole Clockins object fires an event here. Changes inside the object it
     * refers to are not reported by this row.
     */
    public void setClockins(Clockins clockins) {
        Clockins oldClockins = this.clockins;
        this.clockins = clockins;
        propertyChangeSupport.firePropertyChange("clockins", oldClockins, clockins);
    }

    public Clockins getClockins() {
        return clockins;
    }

    public void setAttchCnt(BigInteger attchCnt) {
        BigInteger oldAttchCnt = this.attchCnt;
        this.attchCnt = attchCnt;
        propertyChangeSupport.firePropertyChange("attchCnt", oldAttchCnt, attchCnt);
    }

    public BigInteger getAttchCnt() {
        return attchCnt;
    }

    public void setSerialized(Integer serialized) {
        Integer oldSerialized = this.serialized;
        this.serialized = serialized;
        propertyChangeSupport.firePropertyChange("serialized", oldSerialized, serialized);
    }

    public Integer getSerialized() {
        return serialized;
    }

    public void setExpedited(String expedited) {
        String oldExpedited = this.expedited;
        this.expedited = expedited;
        propertyChangeSupport.firePropertyChange("expedited", oldExpedited, expedited);
    }

    public String getExpedited() {
        return expedited;
    }

    public void setQueue(BigDecimal queue) {
        BigDecimal oldQueue = this.queue;
        this.queue = queue;
        propertyChangeSupport.firePropertyChange("queue", oldQueue, queue);
    }

    public BigDecimal getQueue() {
        return queue;
    }

    public void setRunning(BigDecimal running) {
        BigDecimal oldRunning = this.running;
        this.running = running;
        propertyChangeSupport.firePropertyChange("running", oldRunning, running);
    }

    public BigDecimal getRunning() {
        return running;
    }

    public void setToMove(BigDecimal toMove) {
        BigDecimal oldToMove = this.toMove;
        this.toMove = toMove;
        propertyChangeSupport.firePropertyChange("toMove", oldToMove, toMove);
    }

    public BigDecimal getToMove() {
        return toMove;
    }

    public void setCompleted(BigDecimal completed) {
        BigDecimal oldCompleted = this.completed;
        this.completed = completed;
        propertyChangeSupport.firePropertyChange("completed", oldCompleted, completed);
    }

    public BigDecimal getCompleted() {
        return completed;
    }

    public void setRejected(BigDecimal rejected) {
        BigDecimal oldRejected = this.rejected;
        this.rejected = rejected;
        propertyChangeSupport.firePropertyChange("rejected", oldRejected, rejected);
    }

    public BigDecimal getRejected() {
        return rejected;
    }

    public void setScrap(BigDecimal scrap) {
        BigDecimal oldScrap = this.scrap;
        this.scrap = scrap;
        propertyChangeSupport.firePropertyChange("scrap", oldScrap, scrap);
    }

    public BigDecimal getScrap() {
        return scrap;
    }

    public void setUnitOfMeasure(String unitOfMeasure) {
        String oldUnitOfMeasure = this.unitOfMeasure;
        this.unitOfMeasure = unitOfMeasure;
        propertyChangeSupport.firePropertyChange("unitOfMeasure", oldUnitOfMeasure, unitOfMeasure);
    }

    public String getUnitOfMeasure() {
        return unitOfMeasure;
    }

    public void setStartDateSched(Date startDateSched) {
        Date oldStartDateSched = this.startDateSched;
        this.startDateSched = startDateSched;
        propertyChangeSupport.firePropertyChange("startDateSched", oldStartDateSched, startDateSched);
    }

    /**
     * Returns the stored Date itself, not a copy.
     */
    public Date getStartDateSched() {
        return startDateSched;
    }

    public void setStartDateActual(Date startDateActual) {
        Date oldStartDateActual = this.startDateActual;
        this.startDateActual = startDateActual;
        propertyChangeSupport.firePropertyChange("startDateActual", oldStartDateActual, startDateActual);
    }

    public Date getStartDateActual() {
        return startDateActual;
    }

    public void setFinDateSched(Date finDateSched) {
        Date oldFinDateSched = this.finDateSched;
        this.finDateSched = finDateSched;
        propertyChangeSupport.firePropertyChange("finDateSched", oldFinDateSched, finDateSched);
    }

    public Date getFinDateSched() {
        return finDateSched;
    }

    public void setFinDateActual(Date finDateActual) {
        Date oldFinDateActual = this.finDateActual;
        this.finDateActual = finDateActual;
        propertyChangeSupport.firePropertyChange("finDateActual", oldFinDateActual, finDateActual);
    }

    public Date getFinDateActual() {
        return finDateActual;
    }

    public void setStDelayFlag(Integer stDelayFlag) {
        Integer oldStDelayFlag = this.stDelayFlag;
        this.stDelayFlag = stDelayFlag;
        propertyChangeSupport.firePropertyChange("stDelayFlag", oldStDelayFlag, stDelayFlag);
    }

    public Integer getStDelayFlag() {
        return stDelayFlag;
    }

    public void setCmpDelayFlag(Integer cmpDelayFlag) {
        Integer oldCmpDelayFlag = this.cmpDelayFlag;
        this.cmpDelayFlag = cmpDelayFlag;
        propertyChangeSupport.firePropertyChange("cmpDelayFlag", oldCmpDelayFlag, cmpDelayFlag);
    }

    public Integer getCmpDelayFlag() {
        return cmpDelayFlag;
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

    /**
     * Events are sent only for changes made after the listener is added, and values set earlier
     * are not replayed. A listener that needs the parsed values reads them through the getters.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    /**
     * Takes a listener off this row's support object, so later setter calls no longer notify it.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }
}
