package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Components section of the work order details: the ComponentsIn rows in document order.
 */
public class Components {
    protected List componentsIn;

    public Components() {
        super();
    }

    /**
     * Created on first call; never returns null, and the parser and callers fill it in place.
     */
    public List getComponentsIn() {
        if (componentsIn == null) {
            componentsIn = new ArrayList();
        }
        return componentsIn;
    }
}
