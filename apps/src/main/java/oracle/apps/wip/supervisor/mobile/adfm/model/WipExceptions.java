package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Exceptions section of the work order details: the WipExceptionsIn rows in document order.
 */
public class WipExceptions {
    protected List wipExceptionsIn;

    public WipExceptions() {
        super();
    }

    /**
     * Created on first call; never returns null, and the parser and callers fill it in place.
     */
    public List getWipExceptionsIn() {
        if (wipExceptionsIn == null) {
            wipExceptionsIn = new ArrayList();
        }
        return wipExceptionsIn;
    }
}
