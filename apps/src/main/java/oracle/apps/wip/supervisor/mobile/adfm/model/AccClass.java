package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply root of the accounting class list: status, message and the AccClassIn rows.
 */
public class AccClass extends AbstractResult {
    protected List accClassIn;

    public AccClass() {
        super();
    }

    /**
     * Created on first call, so a reply without rows gives an empty list rather than null.
     */
    public List getAccClassIn() {
        if (accClassIn == null) {
            accClassIn = new ArrayList();
        }
        return accClassIn;
    }
}
