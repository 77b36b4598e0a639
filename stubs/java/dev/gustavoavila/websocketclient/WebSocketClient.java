/*
 * Stand-in for dev.gustavoavila.websocketclient.WebSocketClient (dev.gustavoavila:java-android-websocket-client,
 * which is not served). Only the members SocketService calls. The work is handed on to OkHttp's WebSocket:
 * text and binary frames, open, close and failures reach the same callbacks as in the library. OkHttp answers
 * server pings itself and does not report them, so onPingReceived/onPongReceived are not called.
 */
package dev.gustavoavila.websocketclient;

import java.net.URI;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public abstract class WebSocketClient {

    private static final ScheduledExecutorService RECONNECTS = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "websocket-reconnect");
        t.setDaemon(true);
        return t;
    });

    private final URI uri;
    private int connectTimeout;
    private int readTimeout;
    private boolean automaticReconnection;
    private long waitTimeBeforeReconnection;
    private volatile boolean closedByUser;
    private volatile WebSocket webSocket;

    public WebSocketClient(URI uri) {
        this.uri = uri;
    }

    public abstract void onOpen();

    public abstract void onTextReceived(String message);

    public abstract void onBinaryReceived(byte[] data);

    public abstract void onPingReceived(byte[] data);

    public abstract void onPongReceived(byte[] data);

    public abstract void onException(Exception e);

    public abstract void onCloseReceived(int reason, String description);

    /** Milliseconds. */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /** Milliseconds. */
    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    /** After a failure, connect again after {@code waitTimeBeforeReconnection} ms (until close()). */
    public void enableAutomaticReconnection(long waitTimeBeforeReconnection) {
        this.automaticReconnection = true;
        this.waitTimeBeforeReconnection = waitTimeBeforeReconnection;
    }

    public void disableAutomaticReconnection() {
        this.automaticReconnection = false;
    }

    public void connect() {
        closedByUser = false;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .build();
        // OkHttp takes ws(s) URLs as http(s)
        String url = uri.toString().replaceFirst("^ws:", "http:").replaceFirst("^wss:", "https:");
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                WebSocketClient.this.onOpen();
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                onTextReceived(text);
            }

            @Override
            public void onMessage(WebSocket ws, ByteString bytes) {
                onBinaryReceived(bytes.toByteArray());
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(1000, null);
                if (!closedByUser) onCloseReceived(code, reason);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                if (closedByUser) return;
                String message = t.getMessage();
                if (response != null) message = "Invalid status code received: " + response.code() + " " + message;
                onException(t instanceof Exception && response == null ? (Exception) t : new Exception(message, t));
                if (automaticReconnection && !closedByUser) {
                    RECONNECTS.schedule(() -> {
                        if (!closedByUser) connect();
                    }, waitTimeBeforeReconnection, TimeUnit.MILLISECONDS);
                }
            }
        });
    }

    public void send(String message) {
        WebSocket ws = webSocket;
        if (ws != null) ws.send(message);
    }

    public void send(byte[] data) {
        WebSocket ws = webSocket;
        if (ws != null) ws.send(ByteString.of(data));
    }

    /**
     * Closes the connection; no callback follows. {@code timeout} is the time (ms) the close may take before
     * the connection is dropped.
     */
    public void close(int timeout, int code, String reason) {
        closedByUser = true;
        WebSocket ws = webSocket;
        if (ws == null) return;
        // WebSocket close codes are 1000..4999; the library passes any other code through, OkHttp does not.
        boolean sent = ws.close(code >= 1000 && code < 5000 ? code : 1000, reason == null || reason.isEmpty() ? null : reason);
        if (!sent) {
            ws.cancel();
        } else {
            RECONNECTS.schedule(ws::cancel, Math.max(timeout, 0), TimeUnit.MILLISECONDS);
        }
    }
}
