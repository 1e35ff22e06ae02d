package oracle.apps.fnd.mobile.common.util;

import oracle.apps.fnd.mobile.common.utils.RestUtil;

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
        RestUtil rest = new RestUtil();
        rest.setConnection(mafConnection);
        rest.setRequestURL(requestURI);
        rest.setRequestXML(payload);
        return rest.processRequest();
    }
}
