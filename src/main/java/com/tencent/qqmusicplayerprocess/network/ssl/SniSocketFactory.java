/*
 * SSL socket factory that only layers TLS over an already-connected socket. createSocket wraps
 * that socket with the platform certificate socket factory, using the hostname fixed at
 * construction for both SNI and verification. It limits enabled protocols to what withoutSsl
 * returns from the supported list, sets the SNI hostname, then fetches the session, which starts
 * the handshake. It checks the session with OkHostnameVerifier; on failure the socket is closed
 * and SSLPeerUnverifiedException is thrown. The unconnected overloads log an error and return
 * null, and equality and hash come from the hostname alone.
 */
package com.tencent.qqmusicplayerprocess.network.ssl;

import android.net.SSLCertificateSocketFactory;
import android.text.TextUtils;

import app.cyclone.Cyclone2;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.internal.tls.OkHostnameVerifier;

public class SniSocketFactory extends SSLSocketFactory {
    private final String hostname;

    public SniSocketFactory(String hostname) {
        this.hostname = hostname;
    }

    /**
     * Cipher suites are not set on the socket, so those enabled by the platform factory stay in
     * effect.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        return new String[0];
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return new String[0];
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // A handshake timeout of 0 is passed, which the platform treats as no timeout.
        SSLCertificateSocketFactory certificateSocketFactory = (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(0);
        // The socket is layered with this.hostname; host is only logged, and the port and autoClose
        // flag pass through unchanged.
        SSLSocket sslSocket = (SSLSocket) certificateSocketFactory.createSocket(socket, this.hostname, port, autoClose);
        sslSocket.setEnabledProtocols(com.tencent.qqmusic.net.http.tls.SniSocketFactory.withoutSsl(sslSocket.getSupportedProtocols()));
        Cyclone2.defaultInstance.info("QMOKHttpTlsSniSocketFactory", "[createSocket] link:" + host + " verify:" + this.hostname);
        // The SNI hostname must be set before getSession starts the handshake, or the hello would
        // go out without it.
        certificateSocketFactory.setHostname(sslSocket, this.hostname);
        SSLSession session = sslSocket.getSession();
        // A null hostname, a null session and a failed verification all lead to close and throw.
        if (this.hostname != null && session != null && OkHostnameVerifier.INSTANCE.verify(this.hostname, session)) {
            return sslSocket;
        }
        sslSocket.close();
        throw new SSLPeerUnverifiedException("[createSocket] Customized cannot verify hostname: " + this.hostname);
    }

    @Override
    public boolean equals(Object obj) {
        // Two factories are equal only when both hostnames are non-empty and equal; a null or
        // empty hostname on either side gives false.
        if (TextUtils.isEmpty(this.hostname) || !(obj instanceof SniSocketFactory)) {
            return false;
        }
        String otherHostname = ((SniSocketFactory) obj).hostname;
        if (TextUtils.isEmpty(otherHostname)) {
            return false;
        }
        return this.hostname.equals(otherHostname);
    }

    @Override
    public int hashCode() {
        // Equal factories share a hostname, so they also share a hash; a null hostname hashes to
        // 0.
        return this.hostname != null ? this.hostname.hashCode() : 0;
    }

    /**
     * Only the layered overload builds a socket; this and the other three overloads return null,
     * so callers must check for it.
     */
    @Override
    public Socket createSocket(String host, int port) {
        Cyclone2.defaultInstance.error("QMOKHttpTlsSniSocketFactory", "[createSocket] not support with host and port, return null");
        return null;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) {
        Cyclone2.defaultInstance.error("QMOKHttpTlsSniSocketFactory", "[createSocket] not support with host, port, localHost and localPort, return null");
        return null;
    }

    @Override
    public Socket createSocket(InetAddress address, int port) {
        Cyclone2.defaultInstance.error("QMOKHttpTlsSniSocketFactory", "[createSocket] not support with InetAddress and port, return null");
        return null;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) {
        Cyclone2.defaultInstance.error("QMOKHttpTlsSniSocketFactory", "[createSocket] not support with address, host, localAddress and localPort, return null");
        return null;
    }
}
