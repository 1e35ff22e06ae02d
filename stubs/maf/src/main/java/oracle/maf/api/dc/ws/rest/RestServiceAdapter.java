/* Stand-in for the MAF container (host): not the real framework, only the members this app calls. */
package oracle.maf.api.dc.ws.rest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.microedition.io.HttpConnection;

import maf.host.Host;

/** Real HTTP requests to the URL of the named connection (from the app's connections.xml) plus the request URI. */
public class RestServiceAdapter {
    public static final String REQUEST_TYPE_GET = "GET";

    private final Map<String, String> properties = new LinkedHashMap<>();
    private String connectionName;
    private String requestMethod = REQUEST_TYPE_GET;
    private String requestURI = "";
    private int retryLimit;

    public void clearRequestProperties() {
        properties.clear();
    }

    public void addRequestProperty(String name, String value) {
        properties.put(name, value);
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public void setRequestURI(String requestURI) {
        this.requestURI = requestURI;
    }

    public void setRetryLimit(int retryLimit) {
        this.retryLimit = retryLimit;
    }

    /** Sends the body and answers the response body; tries again up to the retry limit on a failure. */
    public String send(String body) throws Exception {
        Exception last = null;
        for (int attempt = 0; attempt <= retryLimit; attempt++) {
            try {
                return sendOnce(body);
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }

    private String sendOnce(String body) throws IOException {
        HttpConnection c = getHttpConnection(requestMethod, getConnectionEndPoint(connectionName) + requestURI,
                                             new HashMap<>(properties));
        try {
            if (body != null && !REQUEST_TYPE_GET.equals(requestMethod)) {
                try (OutputStream out = getOutputStream(c)) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = getInputStream(c)) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                in.transferTo(buf);
                return buf.toString(StandardCharsets.UTF_8);
            }
        } finally {
            close(c);
        }
    }

    public String getConnectionEndPoint(String name) {
        return Host.get().connectionUrl(name);
    }

    public HttpConnection getHttpConnection(String method, String url, HashMap<String, String> headers)
        throws IOException {
        HttpURLConnection http = (HttpURLConnection)new URL(url).openConnection();
        http.setRequestMethod(method);
        http.setDoOutput(!REQUEST_TYPE_GET.equals(method));
        if (headers != null) {
            headers.forEach(http::setRequestProperty);
        }
        return new Handle(http);
    }

    public OutputStream getOutputStream(HttpConnection c) throws IOException {
        return ((Handle)c).http.getOutputStream();
    }

    public InputStream getInputStream(HttpConnection c) throws IOException {
        HttpURLConnection http = ((Handle)c).http;
        int code = http.getResponseCode();
        if (code >= 400) {
            throw new IOException("HTTP " + code + " from " + http.getURL());
        }
        return http.getInputStream();
    }

    public void close(HttpConnection c) {
        if (c != null) {
            ((Handle)c).http.disconnect();
        }
    }

    /**
     * Handle holds only the HttpURLConnection and declares no connection methods, so callers must
     * go through this adapter's getOutputStream, getInputStream and close. The J2ME
     * HttpConnection, by contrast, itself offers openInputStream, getResponseCode and the like.
     */
    private static final class Handle implements HttpConnection {
        private final HttpURLConnection http;

        private Handle(HttpURLConnection http) {
            this.http = http;
        }
    }
}
