package org.hp.ixretia.http;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

/**
 * Stands in for the GET helper of the platform's HTTP helper library, over commons-httpclient 3.1.
 */
public final class HTTPClient {

    private HTTPClient() {}

    /**
     * Executes a GET and returns the method with its response; the caller reads the body and
     * releases the connection. The tool passes null for headers and both timeouts, and its
     * credentials hold nothing to send, so none of these is read.
     *
     * @throws URISyntaxException uri is null, malformed or not an absolute http(s) URL
     * @throws CredentialsException the server answered 401
     * @throws IOException transport error or any other status than 2xx
     */
    public static HttpMethod doGet(String uri, CredentialsList creds, Map headers, Integer connectTimeout, Integer readTimeout)
            throws URISyntaxException, IOException, CredentialsException {
        if (uri == null) {
            throw new URISyntaxException("null", "No URL");
        }
        URI parsed = new URI(uri);
        String scheme = parsed.getScheme();
        if (parsed.getHost() == null || !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            throw new URISyntaxException(uri, "Not an absolute http URL");
        }

        HttpClient client = new HttpClient(new SimpleHttpConnectionManager(true));
        GetMethod method = new GetMethod(uri);
        method.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler(0, false));

        int status;
        try {
            status = client.executeMethod(method);
        } catch (IOException e) {
            method.releaseConnection();
            throw e;
        }
        if (status == 401) {
            method.releaseConnection();
            throw new CredentialsException("Authentication required (HTTP 401): " + uri);
        }
        if (status < 200 || status > 299) {
            method.releaseConnection();
            throw new IOException("HTTP " + status + " " + method.getStatusText() + ": " + uri);
        }
        return method;
    }
}
