/*
 * Lazily creates one OkHttpClient and returns that same instance on every later call.
 */
package network;

import okhttp3.OkHttpClient;

/**
 * One shared HTTP client for the calls made outside the injected API (the push-token register
 * and unregister calls).
 */
public class HttpClientProvider {
    private static OkHttpClient client;

    /**
     * Synchronized so that two threads making the first call at once cannot each build a client.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null)
            client = new OkHttpClient();
        return client;
    }
}
