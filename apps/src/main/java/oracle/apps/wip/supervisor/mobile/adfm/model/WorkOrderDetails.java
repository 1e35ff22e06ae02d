/*
 * Holds every section of one work order's detail view, such as its header, routing, operations,
 * components, resources, exceptions, notes and related persons, as one bean. Each setter stores
 * the new section and then reports the old and new values through a shared PropertyChangeSupport,
 * so registered listeners can refresh. The planner contact is not stored: it is looked up from the
 * header's planner ID on each read and filled with email and SMS text for this page. The two count
 * getters treat a missing section or a missing inner list as zero.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import oracle.adfmf.java.beans.PropertyChangeListener;
import oracle.adfmf.java.beans.PropertyChangeSupport;
import oracle.apps.fnd.mobile.common.personcontact.bean.PersonContact;
import oracle.apps.wip.WipUtil;
import oracle.apps.wip.supervisor.EmailHelper;

public class WorkOrderDetails extends AbstractResult {
    /**
     * Ignores its argument, because the getter below rebuilds the planner contact on every call.
     */
    public void setPersonContact_planner(PersonContact personContact_planner) {
    }
    
    public PersonContact getPersonContact_planner() {
        // Needs workOrderIn to be set first, because the planner ID is read from it; a null return
        // means no person with that ID was found.
        PersonContact pc =  (PersonContact)PersonsInRepsitory.getPerson(this.workOrderIn.getPlannerID());
        if(pc != null){
            // The email subject is taken from the page title kept in pageFlowScope.
            String emailSubject  = (String)WipUtil.getContextValue("#{pageFlowScope.pageTitle_WorkOrderDetails}", String.class);
            String emailBody     = EmailHelper.composeBody4WODetails();
            // The SMS text is built by the same call as the email body, so both carry the same
            // content.
            String smsBody       = EmailHelper.composeBody4WODetails();
            pc.setEmailSubject(emailSubject);
            pc.setEmailBody(emailBody);
            pc.setSmsBody(smsBody);
       }
       return pc; 
    }
    
    /**
     * These are protected and have no event logic of their own, so writing them directly, as
     * WipXMLHelper's reflection does, fires no property change.
     */
    protected WorkOrderIn workOrderIn;
    protected BillOfMaterial billOfMaterial;
    protected Routing routing;
    protected SerialNumbers serialNumbers;
    protected Operations operations;
    protected WipExceptions wipExceptions;
    protected Components components;
    protected Resources resources;
    protected Attachments attachments;
    protected SalesOrders salesOrders;
    protected Notes notes;
    protected Persons persons;
    
    /**
     * Marked transient, and created per instance, so listeners belong to this object only.
     */
    private transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    
    public WorkOrderDetails()
    {

    }

    public void setWorkOrderIn(WorkOrderIn workOrderIn)
    {
        // The old value is captured before assignment so that listeners receive both values.
        WorkOrderIn oldWorkOrderIn = this.workOrderIn;
        this.workOrderIn = workOrderIn;
        // PropertyChangeSupport in the java.beans model does not notify listeners when the old and
        // new values are equal and non-null.
        propertyChangeSupport.firePropertyChange("workOrderIn", oldWorkOrderIn, workOrderIn);
    }

    /**
     * Listeners added here are notified by every setter in this class.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        propertyChangeSupport.addPropertyChangeListener(l);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        propertyChangeSupport.removePropertyChangeListener(l);
    }

    public WorkOrderIn getWorkOrderIn()
    {
        return workOrderIn;
    }

    public void setBillOfMaterial(BillOfMaterial billOfMaterial)
    {
        BillOfMaterial oldBillOfMaterial = this.billOfMaterial;
        this.billOfMaterial = billOfMaterial;
        propertyChangeSupport.firePropertyChange("billOfMaterial", oldBillOfMaterial, billOfMaterial);
    }

    public BillOfMaterial getBillOfMaterial()
    {
        return billOfMaterial;
    }

    public void setRouting(Routing routing)
    {
        Routing oldRouting = this.routing;
        this.routing = routing;
        propertyChangeSupport.firePropertyChange("routing", oldRouting, routing);
    }

    public Routing getRouting()
    {
        return routing;
    }
    
    public void setOperations(Operations operations)
    {
        Operations oldOperations = this.operations;
        this.operations = operations;
        propertyChangeSupport.firePropertyChange("operations", oldOperations, operations);
    }

    public Operations getOperations()
    {
        return operations;
    }
    
    public void setSerialNumbers(SerialNumbers serialNumbers)
    {
        SerialNumbers oldSerialNumbers = this.serialNumbers;
        this.serialNumbers = serialNumbers;
        propertyChangeSupport.firePropertyChange("serialNumbers", oldSerialNumbers, serialNumbers);
    }

    public SerialNumbers getSerialNumbers()
    {
        return serialNumbers;
    }
    
    public void setWipExceptions(WipExceptions wipExceptions)
    {
        WipExceptions oldWipExceptions = this.wipExceptions;
        this.wipExceptions = wipExceptions;
        propertyChangeSupport.firePropertyChange("wipExceptions", oldWipExceptions, wipExceptions);
    }

    public WipExceptions getWipExceptions()
    {
        return wipExceptions;
    }

    public void setComponents(Components components)
    {
        Components oldComponents = this.components;
        this.components = components;
        propertyChangeSupport.firePropertyChange("components", oldComponents, components);
    }

    public Components getComponents()
    {
        return components;
    }

    public void setResources(Resources resources)
    {
        Resources oldResources = this.resources;
        this.resources = resources;
        propertyChangeSupport.firePropertyChange("resources", oldResources, resources);
    }

    public Resources getResources()
    {
        return resources;
    }

    public void setAttachments(Attachments attachments)
    {
        Attachments oldAttachments = this.attachments;
        this.attachments = attachments;
        propertyChangeSupport.firePropertyChange("attachments", oldAttachments, attachments);
    }

    public Attachments getAttachments()
    {
        return attachments;
    }
    
    public void setSalesOrders(SalesOrders salesOrders)
    {
        SalesOrders oldSalesOrders = this.salesOrders;
        this.salesOrders = salesOrders;
        propertyChangeSupport.firePropertyChange("salesOrders", oldSalesOrders, salesOrders);
    }

    public SalesOrders getSalesOrders()
    {
        return salesOrders;
    }

    public void setNotes(Notes notes)
    {
        Notes oldNotes = this.notes;
        this.notes = notes;
        propertyChangeSupport.firePropertyChange("notes", oldNotes, notes);
    }

    public Notes getNotes()
    {
        return notes;
    }

    public void setPersons(Persons persons)
    {
        Persons oldPersons = this.persons;
        this.persons = persons;
        propertyChangeSupport.firePropertyChange("persons", oldPersons, persons);
    }

    public Persons getPersons()
    {
        return persons;
    }
    
    /**
     * Null-safe: returns 0 when there is no Notes section or its list is missing; otherwise it
     * returns the list size.
     */
    public int getNumberOfNotes(){
        return (this.getNotes() != null && this.getNotes().getNotesIn() != null) ? 
                this.getNotes().getNotesIn().size() : 0;
    }
    
    /**
     * Uses the same null-safe counting as getNumberOfNotes, applied to the exception list.
     */
    public int getNumberOfExceptions(){
        return (this.getWipExceptions() != null && this.getWipExceptions().getWipExceptionsIn() != null) ? 
                this.getWipExceptions().getWipExceptionsIn().size() : 0;
    }
    
}
