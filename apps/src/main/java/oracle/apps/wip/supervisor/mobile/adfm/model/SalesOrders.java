package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Sales orders section of the work order details: the SalesOrdersIn rows in document order.
 */
public class SalesOrders {
    protected List salesOrdersIn;

    public SalesOrders() {
        super();
    }

    /**
     * Created on first call; never returns null, and the parser and callers fill it in place.
     */
    public List getSalesOrdersIn() {
        if (salesOrdersIn == null) {
            salesOrdersIn = new ArrayList();
        }
        return salesOrdersIn;
    }
}
