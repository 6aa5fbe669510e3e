/*
 * Layers TLS over an already connected socket, always naming the fixed verifyHost to the peer and
 * checking the session against it, whatever host the caller asked for. Only the socket-wrapping
 * createSocket overload builds a socket; the other four log and return null. Equality and hash
 * code depend on verifyHost alone.
 */
package com.tencent.qqmusicplayerprocess.network.business.tls;

import android.net.SSLCertificateSocketFactory;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.logging.Logger;
import com.tencent.qqmusic.net.http.tls.SniSocketFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.internal.tls.OkHostnameVerifier;

public class QMOKHttpTlsSniSocketFactory extends SSLSocketFactory {
    private static final String TAG = "QMOKHttpTlsSniSocketFactory";

    /**
     * Host name sent to the peer and checked against its certificate; the host argument given to
     * createSocket is only logged.
     */
    private final String verifyHost;

    public QMOKHttpTlsSniSocketFactory(@NonNull String verifyHost) {
        this.verifyHost = verifyHost;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Both cipher-suite queries report an empty list; the socket keeps whatever suites the
        // platform factory enables.
        return new String[0];
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return new String[0];
    }

    @Override
    public Socket createSocket(String host, int port) {
        // Null is returned instead of a socket, so a caller that connects through this overload
        // gets no socket to use.
        Logger.error(TAG, "[createSocket] not support with host and port, return null");
        return null;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) {
        Logger.error(TAG, "[createSocket] not support with host, port, localHost and localPort, return null");
        return null;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) {
        Logger.error(TAG, "[createSocket] not support with InetAddress and port, return null");
        return null;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) {
        Logger.error(TAG, "[createSocket] not support with address, host, localAddress and localPort, return null");
        return null;
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // A handshake timeout of 0 means the platform factory places no time limit on the
        // handshake.
        SSLCertificateSocketFactory socketFactory = (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(0);
        // verifyHost, not host, is passed here, so the peer name for SNI and session lookup is
        // verifyHost.
        SSLSocket sslSocket = (SSLSocket) socketFactory.createSocket(s, verifyHost, port, autoClose);
        // Turns on every TLS protocol the socket supports, not only the default set.
        sslSocket.setEnabledProtocols(SniSocketFactory.withoutSsl(sslSocket.getSupportedProtocols()));
        Logger.info(TAG, "[createSocket] link:" + host + " verify:" + verifyHost);
        socketFactory.setHostname(sslSocket, verifyHost);
        // getSession starts the handshake if none has run; a failed handshake gives an invalid
        // session, which the check below rejects.
        SSLSession sslSession = sslSocket.getSession();
        if (verifyHost != null && sslSession != null && OkHostnameVerifier.INSTANCE.verify(verifyHost, sslSession)) {
            return sslSocket;
        } else {
            // The socket is closed before throwing so a failed check leaves nothing open; with
            // autoClose true this also closes s.
            sslSocket.close();
            throw new SSLPeerUnverifiedException("[createSocket] Customized cannot verify hostname: " + verifyHost);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // A factory whose verifyHost is null or empty is equal to nothing, not even itself.
        return !TextUtils.isEmpty(verifyHost)
                && obj instanceof QMOKHttpTlsSniSocketFactory
                && !TextUtils.isEmpty(((QMOKHttpTlsSniSocketFactory) obj).verifyHost)
                && this.verifyHost.equals(((QMOKHttpTlsSniSocketFactory) obj).verifyHost);
    }

    @Override
    public int hashCode() {
        return verifyHost != null ? verifyHost.hashCode() : 0;
    }
}
