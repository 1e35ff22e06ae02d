/* Stand-in for the MAF container (host): not the real framework, only the members this app calls. */
package oracle.maf.api.dc.ws.rest;

public class RestServiceAdapterFactory {
    public static RestServiceAdapterFactory newFactory() {
        return new RestServiceAdapterFactory();
    }

    public RestServiceAdapter createRestServiceAdapter() {
        return new RestServiceAdapter();
    }
}
