package oracle.apps.fnd.mobile.common.util;

import oracle.maf.api.dc.ws.rest.RestServiceAdapter;
import oracle.maf.api.dc.ws.rest.RestServiceAdapterFactory;

/**
 * Posts XML requests to the EBS server over the MAF connection named with setMafConnection.
 */
public class EBSRestUtility {
    private static String mafConnection;

    private EBSRestUtility() {
    }

    /**
     * Names the connection (from connections.xml) that later requests go to.
     */
    public static void setMafConnection(String connectionName) {
        mafConnection = connectionName;
    }

    /**
     * Sends the payload as a POST with Content-Type application/xml, tried once, and answers the
     * response body.
     *
     * @param requestURI the request URI on the connection, query included
     */
    public static String post(String requestURI, String payload) throws Exception {
        if (mafConnection == null) {
            throw new IllegalStateException("No connection was named for the EBS requests");
        }
        RestServiceAdapter adapter = RestServiceAdapterFactory.newFactory().createRestServiceAdapter();
        adapter.clearRequestProperties();
        adapter.setConnectionName(mafConnection);
        adapter.setRequestMethod(RestServiceAdapter.REQUEST_TYPE_POST);
        adapter.setRetryLimit(0);
        adapter.setRequestURI(requestURI);
        adapter.addRequestProperty("Content-Type", "application/xml");
        return adapter.send(payload);
    }
}
