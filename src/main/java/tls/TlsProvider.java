/*
 * Declares hooks that check, configure and read the selected protocol of SSL sockets, using OkHttp
 * Protocol values.
 */
package tls;

import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;

public interface TlsProvider {

    boolean supportsSocket(SSLSocket socket);

    String selectProtocol(SSLSocket socket);

    void configure(SSLSocket socket, String tlsVersion, List<? extends Protocol> protocols);

    boolean isSupported();
}
