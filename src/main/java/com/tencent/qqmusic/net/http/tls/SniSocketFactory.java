/*
 * TLS socket factory that layers TLS over a plain socket to an IP address while presenting and
 * checking a fixed host name. HttpRequest installs it with the Host header value. Only the layered
 * createSocket overload builds sockets; the other overloads log a warning and return null. Each
 * socket it builds has SSL-prefixed protocols removed and the host set for SNI. It then shakes
 * hands and is checked against the host with the default verifier, and it is closed with an
 * exception if that check fails.
 */
package com.tencent.qqmusic.net.http.tls;

import android.annotation.SuppressLint;
import android.net.SSLCertificateSocketFactory;
import android.os.Build;
import android.text.TextUtils;

import app.logging.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class SniSocketFactory extends SSLSocketFactory {
    private final String host;
    /**
     * Platform default verifier, captured once at construction and used after each handshake.
     */
    private final HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();

    public SniSocketFactory(String host) {
        this.host = host;
    }

    /**
     * link is only written to the log; TLS naming and verification use the stored host instead.
     */
    @SuppressLint({"SSLCertificateSocketFactoryCreateSocket"})
    public Socket createSocket(Socket socket, String link, int port, boolean autoClose) throws IOException {
        // getDefault(0) requests a factory with no handshake timeout.
        SSLCertificateSocketFactory certificateSocketFactory = (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(0);
        SSLSocket sslSocket;
        // From API 23 the existing plain socket is wrapped directly, passing the stored host
        // rather than the IP as the peer name.
        if (Build.VERSION.SDK_INT >= 23) {
            sslSocket = (SSLSocket) certificateSocketFactory.createSocket(socket, this.host, port, autoClose);
        } else {
            // Before API 23 the existing connection is not reused. Its address is read, the socket
            // is closed when autoClose is set, and a new TLS socket is opened to the same address
            // and port.
            InetAddress inetAddress = socket.getInetAddress();
            if (autoClose) {
                socket.close();
            }
            sslSocket = (SSLSocket) certificateSocketFactory.createSocket(inetAddress, port);
        }
        // Enables every TLS protocol the socket supports, not only the default set.
        sslSocket.setEnabledProtocols(withoutSsl(sslSocket.getSupportedProtocols()));
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[createSocket] link:");
        stringBuilder.append(link);
        stringBuilder.append(" verify:");
        stringBuilder.append(this.host);
        String logMessage = stringBuilder.toString();
        // The factory's setHostname exists from API 17; earlier releases try a setHostname method
        // on the socket through reflection.
        if (Build.VERSION.SDK_INT >= 17) {
            Logger.info("TlsSniSocketFactory", logMessage);
            certificateSocketFactory.setHostname(sslSocket, this.host);
        } else {
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append(logMessage);
            stringBuilder3.append(" by reflect");
            Logger.info("TlsSniSocketFactory", stringBuilder3.toString());
            try {
                sslSocket.getClass().getMethod("setHostname", new Class[]{String.class}).invoke(sslSocket, new Object[]{this.host});
            } catch (Exception e) {
                // A failed reflective call is only logged, and the socket goes on to verification
                // without SNI.
                Logger.error("TlsSniSocketFactory", "SNI not support", e);
            }
        }
        // getSession starts the handshake if it has not run yet, so the peer certificate is
        // available to the verifier here.
        SSLSession session = sslSocket.getSession();
        if (this.verifier.verify(this.host, session)) {
            return sslSocket;
        }
        // Closes the socket before throwing, so a rejected connection does not stay open.
        sslSocket.close();
        StringBuilder stringBuilder4 = new StringBuilder();
        stringBuilder4.append("[createSocket] Customized cannot verify hostname: ");
        stringBuilder4.append(this.host);
        throw new SSLPeerUnverifiedException(stringBuilder4.toString());
    }

    /**
     * The unlayered overloads from here on only log a warning and return null.
     */
    public Socket createSocket(String host, int port) {
        Logger.warn("TlsSniSocketFactory", "[createSocket] not support with host and port, return null");
        return null;
    }

    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) {
        Logger.warn("TlsSniSocketFactory", "[createSocket] not support with host, port, localHost and localPort, return null");
        return null;
    }

    public Socket createSocket(InetAddress address, int port) {
        Logger.warn("TlsSniSocketFactory", "[createSocket] not support with InetAddress and port, return null");
        return null;
    }

    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) {
        Logger.warn("TlsSniSocketFactory", "[createSocket] not support with address, host, localAddress and localPort, return null");
        return null;
    }

    /**
     * Keeps input order and drops each name starting with SSL. For example, {SSLv3, TLSv1,
     * TLSv1.2} becomes {TLSv1, TLSv1.2}, and an all-SSL input gives an empty array.
     */
    public static String[] withoutSsl(String[] protocols) {
        List<String> list = new ArrayList<>();
        for (String protocol : protocols) {
            if (!protocol.startsWith("SSL")) {
                list.add(protocol);
            }
        }
        return list.toArray(new String[0]);
    }

    public String[] getDefaultCipherSuites() {
        return new String[0];
    }

    public String[] getSupportedCipherSuites() {
        return new String[0];
    }

    /**
     * Equality follows the host name alone, and an empty host never equals anything.
     */
    public boolean equals(Object obj) {
        if (!TextUtils.isEmpty(this.host) && (obj instanceof SniSocketFactory)) {
            String otherHost = ((SniSocketFactory) obj).host;
            if (TextUtils.isEmpty(otherHost)) {
                return false;
            }
            return this.host.equals(otherHost);
        }
        return false;
    }

    /**
     * Hashes only the host, consistent with equals.
     */
    public int hashCode() {
        return this.host != null ? this.host.hashCode() : 0;
    }
}
