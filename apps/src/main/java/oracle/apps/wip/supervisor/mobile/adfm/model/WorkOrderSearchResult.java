/*
 * A result holder whose getter creates an empty raw list on first use, so callers never receive
 * null.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

public class WorkOrderSearchResult extends AbstractResult {

    protected java.util.List workOrderInfo;


	public java.util.List getWorkOrderInfo(){
	    if (workOrderInfo==null) {
             workOrderInfo = new java.util.ArrayList();
        }
        return workOrderInfo;
	}

}
