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

/**
 * Opens TLS sockets for an IP-addressed connection while sending the stored host for SNI and
 * checking the certificate against it.
 */
public class SniSocketFactory extends SSLSocketFactory {
    private final String host;
    private final HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();

    public SniSocketFactory(String str) {
        this.host = str;
    }

    @SuppressLint({"SSLCertificateSocketFactoryCreateSocket"})
    public Socket createSocket(Socket socket, String str, int i, boolean z) throws IOException {
        // Handshake timeout 0 means the handshake itself has no timeout.
        SSLCertificateSocketFactory sSLCertificateSocketFactory = (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(0);
        SSLSocket sSLSocket;
        // From API 23 the connected plain socket is wrapped with the stored host as peer name.
        // Older versions open a new connection to the same address and port, closing the plain
        // socket first when autoClose is set.
        if (Build.VERSION.SDK_INT >= 23) {
            sSLSocket = (SSLSocket) sSLCertificateSocketFactory.createSocket(socket, this.host, i, z);
        } else {
            InetAddress inetAddress = socket.getInetAddress();
            if (z) {
                socket.close();
            }
            sSLSocket = (SSLSocket) sSLCertificateSocketFactory.createSocket(inetAddress, i);
        }
        // Enables every TLS protocol the socket supports, not only the default set.
        sSLSocket.setEnabledProtocols(withoutSsl(sSLSocket.getSupportedProtocols()));
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[createSocket] link:");
        stringBuilder.append(str);
        stringBuilder.append(" verify:");
        stringBuilder.append(this.host);
        String stringBuilder2 = stringBuilder.toString();
        // The factory's setHostname exists from API 17. Earlier versions try reflection, and a
        // failure there is only logged, so the handshake goes ahead without SNI.
        if (Build.VERSION.SDK_INT >= 17) {
            Logger.info("TlsSniSocketFactory", stringBuilder2);
            sSLCertificateSocketFactory.setHostname(sSLSocket, this.host);
        } else {
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append(stringBuilder2);
            stringBuilder3.append(" by reflect");
            Logger.info("TlsSniSocketFactory", stringBuilder3.toString());
            try {
                sSLSocket.getClass().getMethod("setHostname", new Class[]{String.class}).invoke(sSLSocket, new Object[]{this.host});
            } catch (Exception e) {
                Logger.error("TlsSniSocketFactory", "SNI not support", e);
            }
        }
        // getSession runs the handshake. A certificate that does not match the stored host closes
        // the socket and throws.
        SSLSession session = sSLSocket.getSession();
        if (this.verifier.verify(this.host, session)) {
            return sSLSocket;
        }
        sSLSocket.close();
        StringBuilder stringBuilder4 = new StringBuilder();
        stringBuilder4.append("[createSocket] Customized cannot verify hostname: ");
        stringBuilder4.append(this.host);
        throw new SSLPeerUnverifiedException(stringBuilder4.toString());
    }

    /**
     * Only the layered overload above is implemented; this and the following variants log and
     * return null.
     */
    public Socket createSocket(String str, int i) {
        Logger.warn("TlsSniSocketFactory", "[createSocket] not support with host and port, return null");
        return null;
    }

    public Socket createSocket(String str, int i, InetAddress inetAddress, int i2) {
        Logger.warn("TlsSniSocketFactory", "[createSocket] not support with host, port, localHost and localPort, return null");
        return null;
    }

    public Socket createSocket(InetAddress inetAddress, int i) {
        Logger.warn("TlsSniSocketFactory", "[createSocket] not support with InetAddress and port, return null");
        return null;
    }

    public Socket createSocket(InetAddress inetAddress, int i, InetAddress inetAddress2, int i2) {
        Logger.warn("TlsSniSocketFactory", "[createSocket] not support with address, host, localAddress and localPort, return null");
        return null;
    }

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
     * Same rule as SniHostnameVerifier.equals: both hosts must be non-empty and equal.
     */
    public boolean equals(Object obj) {
        if (!TextUtils.isEmpty(this.host) && (obj instanceof SniSocketFactory)) {
            String str = ((SniSocketFactory) obj).host;
            if (TextUtils.isEmpty(str)) {
                return false;
            }
            return this.host.equals(str);
        }
        return false;
    }

    public int hashCode() {
        return this.host != null ? this.host.hashCode() : 0;
    }
}
