package com.tencent.qqmusicplayerprocess.network.okhttp;

import com.tencent.qqmusicplayerprocess.network.NetworkConfig;
import android.text.TextUtils;

import app.cyclone.Cyclone;
import app.net.cyclone.status.monitor.NetworkListener;

import com.tencent.qqmusic.net.callback.ResultCallback;
import com.tencent.qqmusic.net.http.HttpRequest;
import com.tencent.qqmusic.net.http.ProxyConfig;
import com.tencent.qqmusic.net.http.ProxyFactory;
import com.tencent.qqmusic.net.http.TimeoutConfig;
import com.tencent.qqmusic.e.a.io.FileUtils;
import com.tencent.qqmusic.net.monitor.NetworkMonitor;
import com.tencent.qqmusic.net.hostscore.HostEntry;
import com.tencent.qqmusic.module.common.thread.PriorityThreadPool;
import com.tencent.qqmusic.module.common.url.UrlUtil;
import com.tencent.qqmusic.module.common.url.UrlValidator;
import com.tencent.qqmusiccommon.util.parser.GsonHelper;
import com.tencent.qqmusicplayerprocess.network.PayloadWriter;
import com.tencent.qqmusicplayerprocess.network.PermissionDeniedMonitor;
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher;
import com.tencent.qqmusicplayerprocess.network.cgi.NetworkTimeoutStrategy;
import com.tencent.qqmusicplayerprocess.network.dns.DnsManager;
import com.tencent.qqmusicplayerprocess.network.filter.ExpiryPolicy;
import com.tencent.qqmusicplayerprocess.network.request.BaseRequest2;
import com.tencent.qqmusicplayerprocess.network.request.NetworkException;
import com.tencent.qqmusicplayerprocess.network.request.NetworkResponse;
import com.tencent.qqmusicplayerprocess.network.request.RequestExecutor;
import com.tencent.qqmusicplayerprocess.network.util.ByteArrayPool;
import com.tencent.qqmusicplayerprocess.network.util.HtmlDetector;
import com.tencent.qqmusicplayerprocess.network.util.PoolingByteArrayOutputStream;

import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/**
 * Runs a request over HttpURLConnection, either on the caller's thread or on the shared request
 * pool. Each job announces the start to listeners, checks for cancellation and lost connectivity,
 * and then resolves the proxy, host, scheme and DNS-substituted URL. It opens the connection,
 * writes any POST body and reads the response. Every failure becomes a NetworkException with a
 * NetworkConfig code and the partially filled response attached, and both outcomes go through
 * deliverResponse.
 */
public class HttpRequestExecutor extends RequestExecutor {

    private static final String TAG = "HttpRequestExecutor";

    /**
     * Shared by every job of this executor, for read buffers and for building response bodies.
     */
    private final ByteArrayPool bufferPool;

    public HttpRequestExecutor() {
        bufferPool = new ByteArrayPool(4 * 1024);
    }

    @Override
    public void execute(BaseRequest2 request) {
        request.markWriteEnd();

        final int requestType = request.params.requestType;
        // Requests of type 4 run on the calling thread.
        if (requestType == 4) {
            new RequestExecuteJob(request).run(null);
        } else {
            // Other request types run on the request pool, with mapErrorCode(requestType) passed
            // along at submit time.
            Cyclone.threadPools.getReq().submit(new RequestExecuteJob(request), mapErrorCode(requestType));
        }
    }

    // Only the known area codes are passed on.
    private static String filterValue(String x) {
        // Null and empty values give null, so no area is put in request.description.
        if (TextUtils.isEmpty(x)) {
            return null;
        }
        if (x.equals("") || x.equals("")) {
            return x;
        }
        return null;
    }

    /**
     * One execution of one request. Its run method returns null on every path, and results reach
     * the request only through deliverResponse or finish.
     */
    private class RequestExecuteJob implements PriorityThreadPool.Job<Void> {
        private final BaseRequest2 request;

        RequestExecuteJob(BaseRequest2 request) {
            this.request = request;
        }

        @Override
        public Void run(PriorityThreadPool.JobContext jc) {
            logStart(request);
            Cyclone.callbackRegistry.requestListeners.dispatch(new ResultCallback<NetworkListener>() {
                @Override
                public void accept(NetworkListener listener) {
                    listener.onRequestStart(request);
                }
            });
            request.markParseStart();
            // A cancelled request is finished without any network I/O.
            if (request.isCanceled()) {
                request.finish("request-http-execute-canceled");
                return null;
            }
            final int state = NetworkMonitor.getObserver().getStateCode();
            // 1000: no network available
            if (state == 1000) {
                // A first attempt is handed to RequestDispatcher as a broken-network case and
                // finished. A request that has already retried gets a CODE_NETWORK_BROKEN failure
                // through the normal delivery path instead.
                if (!request.hasRetried()) {
                    RequestDispatcher.handleNetworkBroken(request.requestId, request.getResultListener(), "RequestExecuteJob.run", request.params.extras);
                    request.finish("request-http-execute-network-broken");
                } else {
                    final String msg = "Network is broken(RequestExecuteJob.run), http request discarded.";
                    request.logInfo(TAG, "[RequestExecuteJob.run] %s", msg);
                    deliverResponse(request, new NetworkException(NetworkConfig.CODE_NETWORK_BROKEN, msg));
                }
                return null;
            }
            try {
                NetworkResponse response = performRequest();
                deliverResponse(request, response);
            } catch (NetworkException networkException) {
                deliverResponse(request, networkException);
            }
            return null;
        }

        private NetworkResponse performRequest() throws NetworkException {
            NetworkResponse response = new NetworkResponse();
            try {
                Proxy proxy = Cyclone.defaultHandlers.proxyProvider.getProxy(request);

                String target = UrlUtil.getHost(request.params.path);
                // If the path has no usable host, the host of the CGI request's proxy URL is used.
                // The Host header is only set when the request does not already carry one.
                if (UrlValidator.isInvalid(target)) {
                    target = UrlUtil.getHost(request.params.cgiRequest.getProxyUrl());
                }
                request.params.putParamIfAbsent("Host", target);
                request.logWarn(TAG, "[performRequest] target host=" + target);
                String url = getRequestUrl(request, proxy);
                String area = null;
                if (proxy != null) {
                    url = Cyclone.defaultHandlers.proxyProvider.rewriteUrl(url, proxy);
                } else if (Cyclone.defaultHandlers.requestGate.shouldBlock(request) && !this.request.useWns) {
                    HostEntry entry = DnsManager.INSTANCE.getIpInfo(url);
                    if (entry != null && !ExpiryPolicy.Companion.isStale(entry)) {
                        url = DnsManager.replaceDomain(url, entry.domain);
                        area = filterValue(entry.area);
                    }
                }
                // The host of the final URL, which may be an IP after substitution, is stored in
                // tag, and the area code in description.
                request.tag = UrlUtil.getHost(url);
                request.description = area;
                this.request.logWarn(TAG, "[performRequest] final url=" + url);
                request.setUrl(url);

                // append system proxy.
                if (proxy == null && Cyclone.networkConfig.useSystemProxy) {
                    String host = getProxyHost();
                    int port = getProxyPort();
                    if (!TextUtils.isEmpty(host) && port > 0) {
                        request.logWarn(TAG, "[performRequest] append system proxy " + host + ":" + port);
                        proxy = ProxyFactory.create(host, port);
                    }
                }
                final HttpURLConnection connection = openConnection(proxy, url);
                boolean success = false;
                try {
                    final int responseCode = connection.getResponseCode();
                    response.headers = flattenHeaders(connection.getHeaderFields());
                    response.statusCode = responseCode;
                    // Status codes that hasSession rejects fail before the body is read, but the
                    // status and headers are already on the response.
                    if (!RequestDispatcher.hasSession(responseCode)) {
                        throw new NetworkException(responseCode, "Request failed, statusCode=" + responseCode, response);
                    }
                    response.data = readResponseBody(connection);
                    Cyclone.defaultHandlers.proxyProvider.onProxyFailed(proxy, responseCode, url);
                    success = true;
                    return response;
                } finally {
                    if (!success) {
                        releaseConnection(connection);
                    }
                }
            } catch (NetworkException e) {
                // Exceptions thrown above, including those from hasSession and HTML detection, get
                // the partly filled response attached here.
                e.networkResponse = response;
                throw e;
            } catch (SocketTimeoutException e) {
                int errorCode;
                if (request.finished) {
                    // A timeout on a request already marked finished is reported with a separate
                    // code from an ordinary timeout.
                    errorCode = NetworkConfig.CODE_DECREASE_SOCKET_TIMEOUT_ERROR;
                } else {
                    errorCode = NetworkConfig.CODE_TIMEOUT_ERROR;
                }
                throw new NetworkException(errorCode, e, response);
            } catch (ConnectException e) {
                final int errorCode;
                if (RequestDispatcher.isPermissionDenied(e)) {
                    errorCode = NetworkConfig.CODE_MIUI_PERMISSION_DENIED;
                } else {
                    errorCode = NetworkConfig.CODE_CONNECT_EXCEPTION;
                }
                int realCode;
                // An ENETUNREACH message overrides the code with CODE_NETWORK_BROKEN, and the
                // permission monitor is then not notified.
                if (RequestDispatcher.hasMessage(e, "ENETUNREACH")) {
                    realCode = NetworkConfig.CODE_NETWORK_BROKEN;
                } else {
                    realCode = errorCode;
                }
                if (realCode == NetworkConfig.CODE_MIUI_PERMISSION_DENIED) {
                    PermissionDeniedMonitor.getInstance().onPermissionDenied();
                }
                throw new NetworkException(realCode, e, response);
            } catch (SocketException e) {
                int errorCode = NetworkConfig.CODE_NETWORK_ERROR;
                if (RequestDispatcher.isPermissionDenied(e)) {
                    errorCode = NetworkConfig.CODE_MIUI_PERMISSION_DENIED;
                }
                if (errorCode == NetworkConfig.CODE_MIUI_PERMISSION_DENIED) {
                    PermissionDeniedMonitor.getInstance().onPermissionDenied();
                }
                throw new NetworkException(errorCode, e, response);
            } catch (EOFException e) {
                throw new NetworkException(NetworkConfig.CODE_EOF_EXCEPTION, e, response);
            } catch (ProtocolException e) {
                throw new NetworkException(NetworkConfig.CODE_PROTOCOL_EXCEPTION, e, response);
            } catch (UnknownHostException e) {
                throw new NetworkException(NetworkConfig.CODE_UNKNOW_HOST_EXCEPTION, e, response);
            } catch (SSLException e) {
                throw new NetworkException(NetworkConfig.CODE_SSL_EXCEPTION, e, response);
            } catch (IOException e) {
                throw new NetworkException(NetworkConfig.CODE_NETWORK_ERROR, e, response);
            } catch (Throwable e) {
                throw new NetworkException(NetworkConfig.CODE_UNKNOWN_ERROR, e, response);
            }
        }

        private void releaseConnection(HttpURLConnection connection) {
            try {
                // The error stream is closed before disconnect. Failures there are only logged, so
                // disconnect still runs.
                InputStream errorStream = connection.getErrorStream();
                if (errorStream != null) {
                    errorStream.close();
                }
            } catch (Exception e) {
                request.logInfo(TAG, "[performRequest] Close error stream: %s", e.toString());
            }
            connection.disconnect();
        }

        private String getRequestUrl(BaseRequest2 request, Proxy proxy) {
            String url = request.getUrl();
            // Only https URLs are downgraded: when a proxy is set, when the request forces http,
            // or when the global setting does. The order only changes which reason is logged.
            if (!url.startsWith("https")) {
                return url;
            }
            if (proxy != null) {
                request.logWarn(TAG, "[getUrl] force http by proxy");
                return replaceToHttp(url);
            }
            if (request.params.forceHttp) {
                request.logWarn(TAG, "[getUrl] force http by request");
                return replaceToHttp(url);
            }
            if (Cyclone.networkConfig.forceHttp) {
                request.logWarn(TAG, "[getUrl] force http by debug setting");
                return replaceToHttp(url);
            }
            return url;
        }

        private String replaceToHttp(String url) {
            try {
                return url.replaceFirst("^https", "http");
            } catch (Exception e) {
                request.logInfo(TAG, "[replaceToHttp] %s", e.toString());
                return url;
            }
        }

        private HttpURLConnection openConnection(Proxy proxy, String url) throws Exception {
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.url = url;
            if (proxy != null) {
                httpRequest.proxyConfig = new ProxyConfig();
                httpRequest.proxyConfig.proxy = proxy;
            }
            TimeoutConfig timeout = NetworkTimeoutStrategy.getTimeout(request);
            TimeoutConfig timeouts = httpRequest.timeouts;
            timeouts.connectTimeout = timeout.connectTimeout;
            timeouts.readTimeout = timeout.readTimeout;
            httpRequest.headers.addAll(request.getHeaders());
            HttpURLConnection conn = httpRequest.openConnection(toHttpMethod(request.params.method));
            // Method 1 (POST) writes its body while the connection is being opened, so write
            // errors are mapped by performRequest's catch chain.
            if (request.params.method == 1) {
                writeRequestBody(conn);
            }
            return conn;
        }

        private void writeRequestBody(HttpURLConnection httpConn) throws Exception {
            byte[] payload = request.getResponseBody();
            PayloadWriter writer = request.params.bodyWriter;
            // An empty payload with no writer sends no body and no Content-Type.
            if (payload.length == 0 && writer == null) {
                return;
            }
            httpConn.setDoOutput(true);
            String contentType = httpConn.getRequestProperty("Content-Type");
            // A default Content-Type is added only when the request headers did not set one.
            if (TextUtils.isEmpty(contentType)) {
                httpConn.addRequestProperty("Content-Type", request.getContentType());
            }
            DataOutputStream out = null;
            try {
                out = new DataOutputStream(httpConn.getOutputStream());
                if (writer == null) {
                    out.write(payload);
                } else {
                    int written = writer.writeTo(out);
                    // bodyLength is set only when the writer reports a positive count, and it is
                    // left as it was otherwise.
                    if (written > 0) {
                        request.bodyLength = written;
                    }
                }
            } finally {
                FileUtils.closeQuietly(out);
            }
        }

        private byte[] readResponseBody(HttpURLConnection conn) throws Exception {
            byte[] resourceBuffer = null;
            InputStream in = null;
            try {
                in = conn.getInputStream();
            } catch (IOException e) {
                in = conn.getErrorStream();
            }
            // The output is pre-sized from Content-Length, which can be -1 when the server gives
            // no length.
            PoolingByteArrayOutputStream out = new PoolingByteArrayOutputStream(bufferPool, conn.getContentLength());
            try {
                if (in == null) {
                    throw new IOException("server error when get content stream");
                }
                resourceBuffer = bufferPool.getBuf(1024);
                int count;
                while ((count = in.read(resourceBuffer)) != -1) {
                    out.write(resourceBuffer, 0, count);
                }
                return out.toByteArray();
            } catch (Exception e) {
                // On a read failure, the partial body is decoded and logged. If it looks like
                // HTML, the failure becomes CODE_HTML_CONTENT_ERROR; otherwise the original
                // exception is rethrown.
                try {
                    String content = GsonHelper.bytesToString(out.toByteArray());
                    request.logError(TAG, e, "[getContent] content=%s", content);
                    if (HtmlDetector.containsHtml(content)) {
                        String msg = "" + e.toString();
                        request.logInfo(TAG, "[getContent] %s", msg);
                        throw new NetworkException(NetworkConfig.CODE_HTML_CONTENT_ERROR, msg);
                    }
                } catch (Exception e2) {
                    // The HTML NetworkException is caught by this same handler, so it is rethrown
                    // here and not swallowed as a detection error.
                    if (e2 instanceof NetworkException) {
                        throw e2;
                    }
                    request.logInfo(TAG, "[getContent] Exception when detect html: %s", e2.toString());
                }
                throw e;
            } finally {
                // The pooled buffer goes back and both streams are closed on every path; close
                // errors are only logged.
                bufferPool.returnBuf(resourceBuffer);
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        request.logInfo(TAG, "[getContent] Close connection inputStream: %s", e.toString());
                    }
                }
                try {
                    out.close();
                } catch (Exception e) {
                    request.logInfo(TAG, "[getContent] Close outputStream: %s", e.toString());
                }
            }
        }
    }

    /**
     * Only 0 (GET) and 1 (POST) are mapped. Any other value throws IllegalStateException, which
     * performRequest reports as CODE_UNKNOWN_ERROR.
     */
    private static String toHttpMethod(int method) {
        switch (method) {
            case 0:
                return "GET";
            case 1:
                return "POST";
        }
        throw new IllegalStateException("Not support method type: " + method);
    }

    public static String getProxyHost() {
        return System.getProperty("http.proxyHost");
    }

    /**
     * Gives -1 for a missing, non-numeric or out-of-range port. For example "8080" gives 8080,
     * while "70000" and "abc" give -1.
     */
    public static int getProxyPort() {
        int port = -1;
        String portString = System.getProperty("http.proxyPort");
        if (!TextUtils.isEmpty(portString)) {
            try {
                port = Integer.parseInt(portString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (port < 0 || port > 65535) {
            port = -1;
        }
        return port;
    }
}
