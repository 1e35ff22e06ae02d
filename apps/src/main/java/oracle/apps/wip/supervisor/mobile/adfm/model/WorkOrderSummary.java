/*
 * A result holder that pairs a lazily created list of summary entries with two string settings,
 * readOnly and mESInstall, whose setters fire no change events.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

public class WorkOrderSummary extends AbstractResult
{
    protected java.util.List workOrderSummaryIn;
    protected String mESInstall;
    protected String readOnly;
    
    public void setReadOnly(String readOnly)
    {
        this.readOnly = readOnly;
    }

    public String getReadOnly()
    {
        return readOnly;
    }

    public void setMESInstall(String mESInstall)
    {
        this.mESInstall = mESInstall;
    }

    public String getMESInstall()
    {
        return mESInstall;
    }

    /**
     * Creates the list on the first call, so adding items to the returned list fills this object.
     */
    public java.util.List getWorkOrderSummaryIn() {
        if (workOrderSummaryIn==null) {
            workOrderSummaryIn = new java.util.ArrayList();
        }
        return workOrderSummaryIn;
    }
}
