/*
 * Result holder whose list of operation summary entries is created empty on first access, so
 * callers never receive null.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.util.ArrayList;
import java.util.List;

public class OperationSummary extends AbstractResult {
    protected List operationSummaryIn;


    public List getOperationSummaryIn() {
        if (operationSummaryIn == null) {
            operationSummaryIn = new ArrayList();
        }
        return operationSummaryIn;
    }
}
