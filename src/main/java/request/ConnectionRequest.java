/*
 * An immutable value holder, filled once in the constructor and read back through getters. It does
 * no validation, so nulls and negative values pass through unchanged.
 */
package request;

import java.util.HashMap;
import java.util.List;

/**
 * What http.HttpConnection needs to open one download connection: the URL, timeouts in
 * milliseconds, the byte offset to resume from, the user agent and extra headers.
 */
public class ConnectionRequest {

    private final String url;
    private final int readTimeout;
    private final int connectTimeout;
    private final long offset;
    private final String userAgent;
    private final HashMap<String, List<String>> headers;

    public ConnectionRequest(String url, int readTimeout, int connectTimeout, long offset, String userAgent,
                             HashMap<String, List<String>> headers) {
        this.url = url;
        this.readTimeout = readTimeout;
        this.connectTimeout = connectTimeout;
        this.offset = offset;
        this.userAgent = userAgent;
        // The caller's map is stored by reference, not copied, so the caller's later changes show
        // through getHeaders.
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public long getOffset() {
        return offset;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Returns the stored map itself, so any change a caller makes alters this request's headers.
     */
    public HashMap<String, List<String>> getHeaders() {
        return headers;
    }
}
