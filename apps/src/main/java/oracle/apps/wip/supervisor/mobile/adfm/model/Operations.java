package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Operations section of the work order details: the OperationsIn rows in document order.
 */
public class Operations {
    protected List operationsIn;

    public Operations() {
        super();
    }

    /**
     * Created on first call; never returns null, and the parser and callers fill it in place.
     */
    public List getOperationsIn() {
        if (operationsIn == null) {
            operationsIn = new ArrayList();
        }
        return operationsIn;
    }
}
