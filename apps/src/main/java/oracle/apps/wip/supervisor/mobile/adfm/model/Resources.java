package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Resources section of the work order details: the ResourcesIn rows in document order.
 */
public class Resources {
    protected List resourcesIn;

    public Resources() {
        super();
    }

    /**
     * Created on first call; never returns null, and the parser and callers fill it in place.
     */
    public List getResourcesIn() {
        if (resourcesIn == null) {
            resourcesIn = new ArrayList();
        }
        return resourcesIn;
    }
}
