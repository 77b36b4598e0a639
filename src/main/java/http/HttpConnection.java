/*
 * Abstracts one HTTP exchange started from a ConnectionRequest: connect, then read the status
 * code, headers, content length, body or error stream, with close and clone for reuse.
 */
package http;

import request.ConnectionRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public interface HttpConnection extends Cloneable {
    InputStream getErrorStream();

    String getHeaderField(String name);

    Map<String, List<String>> getHeaderFields();

    InputStream getInputStream() throws IOException;

    long getContentLength();

    int getResponseCode() throws IOException;

    void connect(ConnectionRequest connectionRequest) throws IOException;

    void close();

    HttpConnection clone();
}
