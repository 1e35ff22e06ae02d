/*
 * Turns tag names into new, empty model objects, and separately answers whether a tag name is one
 * of the member-object tags. Both methods compare the name case-insensitively against fixed string
 * literals. createObject returns a fresh instance on every call and returns null when the name
 * matches none of its cases, so callers must handle null. isMemberObjTag checks its own list,
 * which is not derived from the createObject cases.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

public class WipObjectFactory implements IObjectFactory
{
    public WipObjectFactory()
    {
        super();
    }
  
  @Override
  public Object createObject(String tagName)
  {
    // Each literal is the receiver of equalsIgnoreCase, so a null tagName fails every test and
    // falls through to the final null instead of throwing. Because case is ignored, both
    // "salesordersin" and "SALESORDERSIN" yield a SalesOrdersIn. No two literals are equal
    // ignoring case, so the order of these checks does not change which object is returned.
    if("WorkOrderSummary".equalsIgnoreCase(tagName))
      return new WorkOrderSummary();
    if("WorkOrderSummaryIn".equalsIgnoreCase(tagName))
      return new WorkOrderSummaryIn();
    // Only this constructor is guarded. Any Exception it throws is swallowed and the method
    // returns null, which the caller cannot tell apart from an unknown tag.
    if("WorkOrderSummaryList".equalsIgnoreCase(tagName))
      try
      {
        return new WorkOrderSummaryList();
      }
      catch(Exception e)
      {
        return null;
      }
    if("WorkOrderSummaryListIn".equalsIgnoreCase(tagName))
      return new WorkOrderSummaryListIn();
    if("WorkOrderDetails".equalsIgnoreCase(tagName))
      return new WorkOrderDetails();
    if("WorkOrderIn".equalsIgnoreCase(tagName))
      return new WorkOrderIn();
    if("BillOfMaterial".equalsIgnoreCase(tagName))
      return new BillOfMaterial();
    if("Routing".equalsIgnoreCase(tagName))
      return new Routing();
    if("Operations".equalsIgnoreCase(tagName))
      return new Operations();
    if("OperationsIn".equalsIgnoreCase(tagName))
      return new OperationsIn();
    if("Components".equalsIgnoreCase(tagName))
      return new Components();
    if("ComponentsIn".equalsIgnoreCase(tagName))
      return new ComponentsIn();
    if("WipExceptions".equalsIgnoreCase(tagName))
      return new WipExceptions();
    if("WipExceptionsIn".equalsIgnoreCase(tagName))
      return new WipExceptionsIn();
    if("SalesOrders".equalsIgnoreCase(tagName))
      return new SalesOrders();
    if("SalesOrdersIn".equalsIgnoreCase(tagName))
      return new SalesOrdersIn();
    if("Resources".equalsIgnoreCase(tagName))
      return new Resources();
    if("ResourcesIn".equalsIgnoreCase(tagName))
      return new ResourcesIn();
    if("Attachments".equalsIgnoreCase(tagName))
      return new Attachments();
    if("AttachmentsIn".equalsIgnoreCase(tagName))
      return new AttachmentsIn();
    if("Notes".equalsIgnoreCase(tagName))
        return new Notes();
    if("NotesIn".equalsIgnoreCase(tagName))
        return new NotesIn();
    if ("ActionResults".equalsIgnoreCase(tagName))
      return new ActionResults();
    if ("ActionResultsIn".equalsIgnoreCase(tagName))
      return new ActionResultsIn();
    if ("SerialNumbers".equalsIgnoreCase(tagName))
        return new SerialNumbers();
    if ("SerialNumbersIn".equalsIgnoreCase(tagName))
        return new SerialNumbersIn();
    if ("Persons".equalsIgnoreCase(tagName))
        return new Persons();
    if ("PersonsIn".equalsIgnoreCase(tagName))
        return new PersonsIn();
    if ("Clockins".equalsIgnoreCase(tagName))
      return new Clockins();
    if ("ClockinsIn".equalsIgnoreCase(tagName))
        return new ClockinsIn();
    if ("DepLOV".equalsIgnoreCase(tagName))
      return new DepLOV();
    if ("DepLOVIn".equalsIgnoreCase(tagName))
        return new DepLOVIn();
    if ("OrgLOV".equalsIgnoreCase(tagName))
        return new OrgLOV();
    if ("OrgLOVIn".equalsIgnoreCase(tagName))
        return new OrgLOVIn();
    if ("AccClass".equalsIgnoreCase(tagName))
        return new AccClass();
    if ("AccClassIn".equalsIgnoreCase(tagName))
        return new AccClassIn();
    // Reached for any tag not listed above, including null and the empty string.
    return null;
  }

  /**
   * Returns true only for the names listed below, compared ignoring case, so "workOrderSummaryIn"
   * also matches "WorkOrderSummaryIn". WorkOrderSummary, WorkOrderSummaryList, WorkOrderDetails,
   * ActionResults, DepLOV, OrgLOV and AccClass are built by createObject but are absent from this
   * list, so they return false here. A null name also returns false.
   */
  @Override
  public boolean isMemberObjTag(String tagName)
  {
    // Adding a model class means adding a case to createObject and, if it should count as a member
    // tag, adding its name here as well. Neither list updates the other.
    return  (
            "workOrderSummaryIn".equalsIgnoreCase(tagName) ||
            "workOrderSummaryListIn".equalsIgnoreCase(tagName) || 
            "workOrderIn".equalsIgnoreCase(tagName) || 
            "billOfMaterial".equalsIgnoreCase(tagName) || 
            "routing".equalsIgnoreCase(tagName) || 
            "operations".equalsIgnoreCase(tagName) || 
            "operationsIn".equalsIgnoreCase(tagName) || 
            "wipExceptions".equalsIgnoreCase(tagName) || 
            "wipExceptionsIn".equalsIgnoreCase(tagName) ||
            "components".equalsIgnoreCase(tagName) || 
            "componentsIn".equalsIgnoreCase(tagName) || 
            "resources".equalsIgnoreCase(tagName) || 
            "resourcesIn".equalsIgnoreCase(tagName) ||
            "attachments".equalsIgnoreCase(tagName) || 
            "attachmentsIn".equalsIgnoreCase(tagName) || 
            "salesOrders".equalsIgnoreCase(tagName) || 
            "salesOrdersIn".equalsIgnoreCase(tagName)||
            "notes".equalsIgnoreCase(tagName) || 
            "notesIn".equalsIgnoreCase(tagName)||
            "serialNumbers".equalsIgnoreCase(tagName) || 
            "serialNumbersIn".equalsIgnoreCase(tagName)||
            "actionResultsIn".equalsIgnoreCase(tagName)||
            "persons".equalsIgnoreCase(tagName) || 
            "personsIn".equalsIgnoreCase(tagName)||
            "clockins".equalsIgnoreCase(tagName) || 
            "clockinsIn".equalsIgnoreCase(tagName)||
            "DepLOVIn".equalsIgnoreCase(tagName) ||
            "OrgLOVIn".equalsIgnoreCase(tagName)||
            "AccClassIn".equalsIgnoreCase(tagName)
            );
  }
}
