/*
 * Wraps another SSL socket factory. Every createSocket overload asks delegate for the socket and
 * passes it through enableTls before returning it, while the cipher suite lists come from delegate
 * unchanged. delegate is a public field with no constructor to set it, so it must be assigned
 * before the first call, or each method throws a NullPointerException.
 */
package tls;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * An SSL socket factory that hands every call to {@link #delegate} and turns on TLS 1.2 (and 1.3
 * where offered) on each socket it makes, for older devices that leave them off by default.
 */
public class SocketFactoryHolder extends SSLSocketFactory {
    public SSLSocketFactory delegate;

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Enables only TLSv1.2 and TLSv1.3 out of what the socket supports, so supported {TLSv1,
     * TLSv1.1, TLSv1.2} becomes enabled {TLSv1.2} and the older versions are switched off. A
     * socket that is not an SSLSocket, or that supports neither version, comes back untouched with
     * its own defaults.
     */
    private static Socket enableTls(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket ssl = (SSLSocket) socket;
            java.util.List<String> wanted = new java.util.ArrayList<>();
            for (String p : ssl.getSupportedProtocols()) {
                if ("TLSv1.2".equals(p) || "TLSv1.3".equals(p)) {
                    wanted.add(p);
                }
            }
            if (!wanted.isEmpty()) {
                ssl.setEnabledProtocols(wanted.toArray(new String[0]));
            }
        }
        return socket;
    }
}
