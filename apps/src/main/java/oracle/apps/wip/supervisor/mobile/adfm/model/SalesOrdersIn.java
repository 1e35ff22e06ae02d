/*
 * Holds one sales-order row as a bean: each of the nine setters stores the new value and then
 * reports the old and new values through one shared PropertyChangeSupport. Any listener added with
 * addPropertyChangeListener therefore sees every change made through the setters. Getters return
 * the stored field as is. Every field starts as null, because the constructor sets nothing.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.math.BigDecimal;
import java.util.Date;

import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;

public class SalesOrdersIn extends Object

{
    /**
     * These fields are protected reference types, so each may be null. Code in a subclass or in
     * this package can write them directly, which skips the change events the setters send.
     */
    protected String line;
    protected String orderNum;
    protected String status;
    protected String customer;
    protected Date shipDate;
    protected BigDecimal qtyReserved;
    protected String unitOfMeasure;
    protected String demandClass;
    protected Integer delayFlag;

    public SalesOrdersIn()
    {
        super();
    }

    public void setOrderNum(String orderNum)
    {
        // The old value must be read before the assignment; otherwise the event would carry the
        // new value twice.
        String oldOrderNum = this.orderNum;
        this.orderNum = orderNum;
        // Listeners receive this literal as the property name. If the field and getter are
        // renamed, change the literal too.
        propertyChangeSupport.firePropertyChange("orderNum", oldOrderNum, orderNum);
    }

    public String getOrderNum()
    {
        return orderNum;
    }

    public void setDelayFlag(Integer delayFlag)
    {
        Integer oldDelayFlag = this.delayFlag;
        this.delayFlag = delayFlag;
        propertyChangeSupport.firePropertyChange("delayFlag", oldDelayFlag, delayFlag);
    }

    public Integer getDelayFlag()
    {
        return delayFlag;
    }
    /**
     * Although declared after several methods, this field initializer runs before the constructor
     * body, so the support object exists before any setter can be called. Transient keeps it out
     * of Java serialization.
     */
    private transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public void setLine(String line)
    {
        String oldLine = this.line;
        this.line = line;
        propertyChangeSupport.firePropertyChange("line", oldLine, line);
    }

    public String getLine()
    {
        return line;
    }


    public void setStatus(String status)
    {
        String oldStatus = this.status;
        this.status = status;
        propertyChangeSupport.firePropertyChange("status", oldStatus, status);
    }

    public String getStatus()
    {
        return status;
    }

    public void setCustomer(String customer)
    {
        String oldCustomer = this.customer;
        this.customer = customer;
        propertyChangeSupport.firePropertyChange("customer", oldCustomer, customer);
    }

    public String getCustomer()
    {
        return customer;
    }

    public void setShipDate(Date shipDate)
    {
        Date oldShipDate = this.shipDate;
        // The Date reference is stored as given. Later changes made to that same Date object alter
        // this bean without firing any event.
        this.shipDate = shipDate;
        propertyChangeSupport.firePropertyChange("shipDate", oldShipDate, shipDate);
    }

    public Date getShipDate()
    {
        return shipDate;
    }

    public void setQtyReserved(BigDecimal qtyReserved)
    {
        BigDecimal oldQtyReserved = this.qtyReserved;
        this.qtyReserved = qtyReserved;
        propertyChangeSupport.firePropertyChange("qtyReserved", oldQtyReserved, qtyReserved);
    }

    public BigDecimal getQtyReserved()
    {
        return qtyReserved;
    }

    public void setUnitOfMeasure(String unitOfMeasure)
    {
        String oldUnitOfMeasure = this.unitOfMeasure;
        this.unitOfMeasure = unitOfMeasure;
        propertyChangeSupport.firePropertyChange("unitOfMeasure", oldUnitOfMeasure, unitOfMeasure);
    }

    public String getUnitOfMeasure()
    {
        return unitOfMeasure;
    }

    public void setDemandClass(String demandClass)
    {
        String oldDemandClass = this.demandClass;
        this.demandClass = demandClass;
        propertyChangeSupport.firePropertyChange("demandClass", oldDemandClass, demandClass);
    }

    public String getDemandClass()
    {
        return demandClass;
    }

    /**
     * Listeners registered here receive the events fired by all nine setters, each carrying the
     * property name and the old and new values.
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        propertyChangeSupport.removePropertyChangeListener(l);
    }

}
