package oracle.apps.wip.supervisor.mobile.adfm.model;

/**
 * Routing section of the work order details. No routing value is read by the app, so value tags
 * inside Routing find no field and are skipped.
 */
public class Routing {

    public Routing() {
        super();
    }
}
