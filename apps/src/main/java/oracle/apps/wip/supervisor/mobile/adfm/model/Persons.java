package oracle.apps.wip.supervisor.mobile.adfm.model;

import java.util.ArrayList;
import java.util.List;

/**
 * People referenced by the work order details (planner, clocked-in employees): the PersonsIn rows.
 */
public class Persons {
    protected List personsIn;

    public Persons() {
        super();
    }

    /**
     * Created on first call; never returns null, and the parser and callers fill it in place.
     */
    public List getPersonsIn() {
        if (personsIn == null) {
            personsIn = new ArrayList();
        }
        return personsIn;
    }
}
