/*
 * Result holder that lazily creates its org list, returning the same mutable list on every call.
 */
package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.util.ArrayList;
import java.util.List;

public class OrgLOV extends AbstractResult {
    protected List orgLOVIn;


    public List getOrgLOVIn() {
        if (orgLOVIn == null) {
            orgLOVIn = new ArrayList();
        }
        return orgLOVIn;
    }
}
