/*
 * Builds a fresh REST adapter on each call from the three values set beforehand and sends the XML
 * as one POST, returning the response as a String. The setters must run before processRequest.
 * Nothing is reset afterwards, so one instance can send the same request again.
 */
package oracle.apps.fnd.mobile.common.utils;

import oracle.maf.api.dc.ws.rest.RestServiceAdapter;
import oracle.maf.api.dc.ws.rest.RestServiceAdapterFactory;

/**
 * Posts an XML request to a URI of a named connection and answers the response.
 */
public class RestUtil {
    private String connection;
    private String requestURL;
    private String requestXML;

    public RestUtil() {
    }

    public void setConnection(String connection) {
        this.connection = connection;
    }

    public void setRequestURL(String requestURL) {
        this.requestURL = requestURL;
    }

    public void setRequestXML(String requestXML) {
        this.requestXML = requestXML;
    }

    public String processRequest() throws Exception {
        RestServiceAdapter adapter = RestServiceAdapterFactory.newFactory().createRestServiceAdapter();
        adapter.clearRequestProperties();
        adapter.setConnectionName(connection);
        adapter.setRequestMethod("POST");
        // A retry limit of 0 means a failed send is not repeated.
        adapter.setRetryLimit(0);
        adapter.setRequestURI(requestURL);
        adapter.addRequestProperty("Content-Type", "application/xml");
        return adapter.send(requestXML);
    }
}
