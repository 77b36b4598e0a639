/*
 * Implements HttpConnection on top of java.net.URLConnection. connect opens the URL, sets both
 * timeouts, a Range header starting at the request offset, the user agent and any extra headers,
 * and then connects. Every getter reads the connection that connect stored, so connect must be
 * called first. Calls that need HTTP fall back to 0 or null when the URL opens a non-HTTP
 * connection.
 */
package http;

import request.ConnectionRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UrlHttpConnection implements HttpConnection {
    /**
     * Null until connect runs, and replaced by each later connect call.
     */
    private URLConnection connection;

    /**
     * Returns a new, unconnected instance that shares no state with this one, so the clone needs
     * its own connect call.
     */
    public HttpConnection clone() {
        return new UrlHttpConnection();
    }

    /**
     * Each value in a header's list becomes a separate request property, and null maps or lists
     * are skipped. These run after Range and User-Agent are set and use add rather than set, so a
     * caller header with the same name adds a value instead of replacing it.
     */
    private void applyHeaders(ConnectionRequest connectionRequest) {
        HashMap<String, List<String>> headers = connectionRequest.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                String key = entry.getKey();
                List<String> values = entry.getValue();
                if (values != null) {
                    for (String value : values) {
                        this.connection.addRequestProperty(key, value);
                    }
                }
            }
        }
    }

    public Map<String, List<String>> getHeaderFields() {
        return this.connection.getHeaderFields();
    }

    public InputStream getInputStream() throws IOException {
        return this.connection.getInputStream();
    }

    public int getResponseCode() throws IOException {
        if (this.connection instanceof HttpURLConnection) {
            return ((HttpURLConnection) this.connection).getResponseCode();
        }
        // Non-HTTP connections, such as a file URL, have no status line, so 0 is returned.
        return 0;
    }

    public void connect(ConnectionRequest connectionRequest) throws IOException {
        this.connection = new URL(connectionRequest.getUrl()).openConnection();
        this.connection.setReadTimeout(connectionRequest.getReadTimeout());
        this.connection.setConnectTimeout(connectionRequest.getConnectTimeout());
        // An offset of 1024 gives "bytes=1024-", which asks for everything from byte 1024 to the
        // end. Locale.ENGLISH keeps the digits ASCII.
        this.connection.addRequestProperty("Range", String.format(Locale.ENGLISH, "bytes=%d-", new Object[]{Long.valueOf(connectionRequest.getOffset())}));
        this.connection.addRequestProperty("User-Agent", connectionRequest.getUserAgent());
        applyHeaders(connectionRequest);
        // Every request property must already be set here, because URLConnection rejects new
        // request properties once connected.
        this.connection.connect();
    }

    public void close() {
    }

    public InputStream getErrorStream() {
        if (this.connection instanceof HttpURLConnection) {
            return ((HttpURLConnection) this.connection).getErrorStream();
        }
        // Mirrors getResponseCode: a non-HTTP connection has no error stream to offer.
        return null;
    }

    public long getContentLength() {
        try {
            // A missing header makes getHeaderField return null, and parseLong(null) throws
            // NumberFormatException, so both a missing and a malformed header yield -1; "2048"
            // yields 2048.
            return Long.parseLong(this.connection.getHeaderField("Content-Length"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getHeaderField(String name) {
        return this.connection.getHeaderField(name);
    }
}
