/*
 * Exercises UrlHttpConnection against a local MockWebServer and a temporary file. Each test builds
 * a ConnectionRequest through request(), connects, and reads the status, length, headers and
 * bodies back through the HttpConnection interface. The server's recorded request shows what the
 * connection sent: a range from the request's offset, the user agent, and every value of a
 * multi-valued header. read() drains a stream as UTF-8 text and closes it.
 */
package http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import request.ConnectionRequest;

public class UrlHttpConnectionTest {

    @Rule
    public final MockWebServer server = new MockWebServer();

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void connectSendsRangeAgentAndHeadersAndReadsTheResponse() throws Exception {
        server.enqueue(new MockResponse().setBody("hello").setHeader("ETag", "v1"));
        HashMap<String, List<String>> headers = new HashMap<>();
        headers.put("X-Token", Arrays.asList("a", "b"));
        HttpConnection connection = new UrlHttpConnection();

        connection.connect(request(server.url("/file").toString(), 1024, headers));

        assertEquals(200, connection.getResponseCode());
        assertEquals(5, connection.getContentLength());
        assertEquals("v1", connection.getHeaderField("ETag"));
        assertEquals("hello", read(connection.getInputStream()));
        RecordedRequest sent = server.takeRequest();
        // An offset of 1024 becomes an open-ended range that starts at byte 1024.
        assertEquals("bytes=1024-", sent.getHeader("Range"));
        assertEquals("agent/1", sent.getHeader("User-Agent"));
        assertEquals(Arrays.asList("a", "b"), sent.getHeaders().values("X-Token"));
    }

    @Test
    public void errorResponseGivesItsCodeAndErrorBodyAndNoLengthGivesMinusOne() throws Exception {
        // A chunked body, in pieces of at most 3 bytes, carries no Content-Length, which is why
        // the length reads as -1 below.
        server.enqueue(new MockResponse().setResponseCode(404).setChunkedBody("missing", 3));
        HttpConnection connection = new UrlHttpConnection();

        connection.connect(request(server.url("/gone").toString(), 0, null));

        assertEquals(404, connection.getResponseCode());
        assertEquals(-1, connection.getContentLength());
        assertEquals("missing", read(connection.getErrorStream()));
    }

    @Test
    public void connectionThatIsNotHttpHasNoStatusAndNoErrorStream() throws Exception {
        File file = folder.newFile("voice.bin");
        Files.write(file.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        HttpConnection connection = new UrlHttpConnection();

        // A file: URL opens a connection that is not HTTP. It has no status code, so 0 is
        // expected, and no error stream, but its length is still the file's three bytes.
        connection.connect(request(file.toURI().toString(), 0, null));

        assertEquals(0, connection.getResponseCode());
        assertNull(connection.getErrorStream());
        assertEquals(3, connection.getContentLength());
        assertEquals("abc", read(connection.getInputStream()));
    }

    private static ConnectionRequest request(String url, long offset, HashMap<String, List<String>> headers) {
        // The two 5000 values and "agent/1" are the same for every test; only the url, offset and
        // headers vary.
        return new ConnectionRequest(url, 5000, 5000, offset, "agent/1", headers);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        // Copies 256 bytes at a time until read returns -1 at end of stream, then closes the
        // stream, so callers must not reuse it.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
