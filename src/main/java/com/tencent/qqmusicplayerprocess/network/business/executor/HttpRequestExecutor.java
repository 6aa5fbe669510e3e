/*
 * Executes network requests over HttpURLConnection, either inline or on a prioritised thread pool.
 * Each request is wrapped in a RequestExecuteJob, whose run method notifies listeners, stops early
 * for cancelled requests or a broken network, and otherwise calls performRequest. performRequest
 * picks a proxy, sets the Host header and rewrites the URL (https downgrade, HTTP DNS domain
 * substitution). It then opens the connection, writes any POST body and reads the body on success.
 * Every failure becomes a NetworkError with a numeric code and the partial response attached, and
 * read buffers come from one byte-array pool shared by all jobs of an executor instance.
 */
package com.tencent.qqmusicplayerprocess.network.business.executor;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.qqmusic.module.common.file.FileUtil;
import com.tencent.qqmusic.module.common.functions.Action1;
import com.tencent.qqmusic.module.common.http.HttpConnectionBuilder;
import com.tencent.qqmusic.module.common.http.HttpTimeout;
import com.tencent.qqmusic.module.common.http.HttpUtil;
import com.tencent.qqmusic.module.common.http.ProxyOption;
import com.tencent.qqmusic.net.monitor.NetworkMonitor;
import com.tencent.qqmusic.net.hostscore.HostEntry;
import com.tencent.qqmusic.module.common.thread.PriorityThreadPool;
import com.tencent.qqmusic.module.common.url.HostUtil;
import com.tencent.qqmusic.module.common.url.UrlUtil;
import com.tencent.qqmusiccommon.util.parser.GsonHelper;
import com.tencent.qqmusicplayerprocess.network.NPDManager;
import com.tencent.qqmusicplayerprocess.network.Network;
import com.tencent.qqmusicplayerprocess.network.RequestArgs;
import com.tencent.qqmusicplayerprocess.network.RequestContentProvider;
import com.tencent.qqmusicplayerprocess.network.base.NetworkError;
import com.tencent.qqmusicplayerprocess.network.base.NetworkResponse;
import com.tencent.qqmusicplayerprocess.network.base.Request;
import com.tencent.qqmusicplayerprocess.network.base.RequestExecutor;
import com.tencent.qqmusicplayerprocess.network.business.NetworkTimeoutStrategy;
import com.tencent.qqmusicplayerprocess.network.dns.CgiDnsManager;
import com.tencent.qqmusicplayerprocess.network.dns.strategy.BackupIpStrategy;
import com.tencent.qqmusicplayerprocess.network.util.ByteArrayPool;
import com.tencent.qqmusicplayerprocess.network.util.HtmlUtil;
import com.tencent.qqmusicplayerprocess.network.util.PoolingByteArrayOutputStream;

import core.player.env.AppEnvironment;
import core.player.env.request.listener.RequestListener;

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

public class HttpRequestExecutor extends RequestExecutor {

    private static final String TAG = "HttpRequestExecutor";
    private static final int BYTE_ARRAY_POOL_SIZE = 4 * 1024;

    /**
     * Shared by every job this executor runs, possibly on several pool threads at once; getContent
     * borrows its read buffer from it and its output stream is built on it.
     */
    private final ByteArrayPool mByteArrayPool = new ByteArrayPool(BYTE_ARRAY_POOL_SIZE);

    @Override
    public void execute(Request request) {
        // Recorded before scheduling; run later calls markRequestStart, so the two marks bracket
        // any time the job spends queued.
        request.markStartWaiting();
        int priority = request.args.priority;
        // Priority 4 bypasses the pool and runs the job synchronously on the calling thread,
        // passing a null job context, which run never reads.
        if (priority == 4) {
            new RequestExecuteJob(request).run(null);
        } else {
            AppEnvironment.threadPools.networkPool().submit(new RequestExecuteJob(request), convertPriority(priority));
        }
    }

    public static String getProxyHost() {
        return System.getProperty("http.proxyHost");
    }

    public static int getProxyPort() {
        // Reads the JVM-wide http.proxyPort property. An absent, non-numeric or out-of-range value
        // gives -1; for example "8080" gives 8080 but "70000" gives -1. performRequest only builds
        // a proxy when the port is above 0.
        String portString = System.getProperty("http.proxyPort");
        int port = -1;
        if (!TextUtils.isEmpty(portString)) {
            try {
                port = Integer.parseInt(portString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                port = -1;
            }
        }
        if (port < 0 || port > 65535) {
            port = -1;
        }
        return port;
    }

    @Nullable
    private static String filterArea(@Nullable String area) {
        // Only "sz" and "sh" pass through; null, empty or any other value becomes null, so
        // targetArea is one of these two or null.
        if (TextUtils.isEmpty(area)) {
            return null;
        }
        switch (area) {
            case "sz":
            case "sh":
                return area;
        }
        return null;
    }

    /**
     * One job per request; it runs the whole execute-and-deliver sequence on whichever thread
     * calls run.
     */
    private class RequestExecuteJob implements PriorityThreadPool.Job<Void> {

        private final Request mRequest;

        RequestExecuteJob(Request request) {
            mRequest = request;
        }

        @Override
        public Void run(PriorityThreadPool.JobContext jc) {
            printScheduleStart(mRequest);
            AppEnvironment.listeners.notifier.traverseNotify(new Action1<RequestListener>() {
                @Override
                public void call(RequestListener l) {
                    l.onRequestStart(mRequest);
                }
            });

            // The cancellation check comes after the start notification, so listeners see
            // onRequestStart even for requests that are then finished as cancelled.
            mRequest.markRequestStart();
            if (mRequest.isCanceled()) {
                mRequest.finish("request-http-execute-canceled");
                return null;
            }
            // Network type 1000 short-circuits before any connection is attempted. A first attempt
            // goes to Network.handleNetworkBroken and is finished, while a retry instead receives
            // error 1100008 through normal error delivery.
            if (NetworkMonitor.getObserver().getNetWorkType() == 1000) {
                if (!mRequest.retrying()) {
                    Network.handleNetworkBroken(mRequest.rid, mRequest.getOnResultListener(), "RequestExecuteJob.run", mRequest.args.extra);
                    mRequest.finish("request-http-execute-network-broken");
                }else{
                    mRequest.logError(TAG, "[RequestExecuteJob.run] %s", "Network is broken(RequestExecuteJob.run), http request discarded.");
                    deliverError(mRequest, new NetworkError(1100008, "Network is broken(RequestExecuteJob.run), http request discarded."));
                }

                return null;
            }

            try {
                // A request that reaches here gets exactly one of deliverResponse or deliverError,
                // because performRequest turns every throwable into a NetworkError.
                NetworkResponse response = performRequest();
                deliverResponse(mRequest, response);
            } catch (NetworkError networkError) {
                deliverError(mRequest, networkError);
            }

            return null;
        }

        private NetworkResponse performRequest() throws NetworkError {
            NetworkResponse response = new NetworkResponse();
            int retCode;
            Proxy proxy;

            try {
                proxy = AppEnvironment.network.proxySelector.select(mRequest);

                // The Host header comes from finalUrl, but when that URL names an IP the domain of
                // the cgi's origin proxy URL is used instead.
                String targetHost = UrlUtil.getDomain(mRequest.args.finalUrl);
                if(HostUtil.isIP(targetHost)){
                    targetHost = UrlUtil.getDomain(mRequest.args.cgi.getOriginProxyUrl());
                }
                mRequest.args.replenishHeader("Host", targetHost);
                mRequest.logInfo(TAG, "[performRequest] target host=" + targetHost);

                // The https downgrade runs before the proxy bind and DNS substitution, so both see
                // the final scheme.
                String url = formatHttps(mRequest, proxy);
                String targetArea = null;
                // A selected proxy is bound to the final URL and HTTP DNS is skipped. Without one,
                // non-WNS requests chosen by the DNS policy have their domain swapped for the best
                // host entry, and only such an entry can set targetArea.
                if (proxy != null) {
                    AppEnvironment.network.proxySelector.bind(url, proxy);
                } else if (AppEnvironment.network.dnsPolicy.needHttpDns(mRequest) && !mRequest.isWns) {
                    // 非 wns 接口执行 http dns 策略.
                    HostEntry best = CgiDnsManager.INSTANCE.bestByUrl(url);
                    if (best != null && !BackupIpStrategy.Companion.isErrorInfo(best)) {
                        url = CgiDnsManager.replaceDomain(url, best.domain);
                        targetArea = filterArea(best.area);
                    }
                }
                // targetDomain reflects the URL after any substitution; targetArea stays null when
                // no DNS entry was applied.
                mRequest.targetDomain = UrlUtil.getDomain(url);
                mRequest.targetArea = targetArea;
                mRequest.logInfo(TAG, "[performRequest] final url=" + url);
                mRequest.setUrl(url);

                // The system proxy is used only as a fallback when the selector chose none and
                // config allows it. It is picked after the bind step above, so it is never bound
                // to the URL, though report still receives it on success.
                final boolean appendSystemProxy = (proxy == null) && AppEnvironment.config.useSystemProxy;
                if (appendSystemProxy) {
                    String host = getProxyHost();
                    int port = getProxyPort();
                    if (!TextUtils.isEmpty(host) && port > 0) {
                        mRequest.logInfo(TAG, "[performRequest] append system proxy " + host + ":" + port);
                        proxy = HttpUtil.buildProxy(host, port);
                    }
                }

                HttpURLConnection connection = openConnection(proxy, url);
                // success becomes true only when Network.requestSuccess accepts the code and the
                // body is read. So finally releases the connection for rejected statuses and for
                // exceptions thrown while reading, but not after a successful read.
                boolean success = false;
                try {
                    retCode = connection.getResponseCode();
                    response.headers = convertHeaders(connection.getHeaderFields());
                    response.statusCode = retCode;

                    if (Network.requestSuccess(retCode)) {
                        response.data = getContent(connection);
                        AppEnvironment.network.proxySelector.report(proxy, retCode, url);
                        success = true;
                        return response;
                    } else {
                        // A rejected status becomes a NetworkError whose code is the HTTP status
                        // itself, carrying the headers and status already copied into response.
                        throw new NetworkError(retCode,
                                "Request failed, statusCode=" + retCode,
                                response);
                    }
                } finally {
                    if (!success) {
                        releaseConnection(connection);
                    }
                }
            } catch (NetworkError networkError) {
                // Reattaches the response so callers get status and headers even from
                // NetworkErrors thrown deeper, such as the HTML-content error from getContent.
                networkError.response = response;
                throw networkError;
            } catch (SocketTimeoutException e) {
                // Timeouts map to 1200010 when the request is flagged isTimeoutDecrease, and to
                // 1000003 otherwise.
                retCode = mRequest.isTimeoutDecrease
                        ? 1200010
                        : 1000003;
                throw new NetworkError(retCode, e, response);
            } catch (ConnectException e) {
                // ConnectException is a SocketException subclass, so it must be caught before the
                // SocketException clause. Likewise the IOException subclasses below all precede
                // the general IOException catch.
                retCode = 1100014;
                if (Network.isMIUIPermissionDeniedException(e)) {
                    retCode = 1100010;
                }
                // 网络不可达（Network is unreachable）
                if (Network.errorStringContain(e, "ENETUNREACH")) {
                    retCode = 1100008;
                }
                // Runs after the ENETUNREACH test, so an unreachable network overrides a
                // permission code with 1100008, and NPDManager is then not notified.
                if (retCode == 1100010) {
                    NPDManager.get().catchPermissionDeniedException();
                }
                throw new NetworkError(retCode, e, response);
            } catch (SocketException e) {
                retCode = 1100001;
                if (Network.isMIUIPermissionDeniedException(e)) {
                    retCode = 1100010;
                }
                if (retCode == 1100010) {
                    NPDManager.get().catchPermissionDeniedException();
                }
                throw new NetworkError(retCode, e, response);
            } catch (EOFException e) {
                retCode = 1100011;
                throw new NetworkError(retCode, e, response);
            } catch (ProtocolException e) {
                retCode = 1100012;
                throw new NetworkError(retCode, e, response);
            } catch (UnknownHostException e) {
                retCode = 1100013;
                throw new NetworkError(retCode, e, response);
            } catch (SSLException e) {
                retCode = 1100015;
                throw new NetworkError(retCode, e, response);
            } catch (IOException e) {
                retCode = 1100001;
                throw new NetworkError(retCode, e, response);
            } catch (Throwable e) {
                // Anything else, including the IllegalStateException that formatHttpMethod throws
                // for an unsupported method, becomes 1000006.
                retCode = 1000006;
                throw new NetworkError(retCode, e, response);
            }
        }

        private void releaseConnection(HttpURLConnection connection) {
            // The error stream is closed before disconnecting; a failure to close is only logged
            // and disconnect still runs.
            try {
                InputStream errorStream = connection.getErrorStream();
                if (errorStream != null) {
                    errorStream.close();
                }
            } catch (Exception e) {
                mRequest.logError(TAG, "[performRequest] Close error stream: %s", e.toString());
            }
            connection.disconnect();
        }

        private HttpURLConnection openConnection(Proxy proxy, String url) throws Exception {
            // 设置连接参数
            HttpConnectionBuilder builder = new HttpConnectionBuilder();
            builder.url = url;
            if (proxy != null) {
                ProxyOption proxyOption = new ProxyOption();
                proxyOption.proxy = proxy;
                builder.proxyOption = proxyOption;
            }

            // 设置超时信息
            RequestArgs args = mRequest.args;
            // Connection and read timeouts are computed per request by NetworkTimeoutStrategy
            // instead of using builder defaults.
            HttpTimeout httpTimeout = NetworkTimeoutStrategy.format(mRequest);
            builder.timeout.connection = httpTimeout.connection;
            builder.timeout.read = httpTimeout.read;

            // 设置 header 信息
            builder.header.addAll(mRequest.getHeaders());

            // 打开链接
            HttpURLConnection connection = builder.build(formatHttpMethod(args.method));

            // 添加 body
            switch (args.method) {
                // Only method 1 (POST) gets a body; a GET never writes one even if getBody returns
                // data.
                case 1:
                    // 设置body
                    addBodyIfExists(connection);
                    break;
            }
            return connection;
        }

        private void addBodyIfExists(HttpURLConnection connection) throws Exception {
            byte[] body = mRequest.getBody();
            RequestContentProvider provider = mRequest.args.contentProvider;
            // getBody must not return null, since its length is read directly. With an empty body
            // and no content provider nothing is written and doOutput stays unset.
            if (body.length == 0 && provider == null) {
                return;
            }

            connection.setDoOutput(true);
            // A Content-Type already set from the request headers is kept; the body content type
            // is added only when none exists.
            if (TextUtils.isEmpty(connection.getRequestProperty("Content-Type"))) {
                connection.addRequestProperty("Content-Type", mRequest.getBodyContentType());
            }

            DataOutputStream dos = null;
            try {
                dos = new DataOutputStream(connection.getOutputStream());
                if (provider == null) {
                    dos.write(body);
                } else {
                    // When a provider is present it writes the body itself and the raw body bytes
                    // are ignored; only a positive returned length is stored in reqContentLength.
                    int contentLength = provider.write(dos);
                    if (contentLength > 0) {
                        mRequest.reqContentLength = contentLength;
                    }
                }
            } finally {
                FileUtil.closeDataObject(dos);
            }
        }

        private String formatHttps(Request request, Proxy proxy) {
            // 非 https 链接
            String url = request.getUrl();
            // The prefix check is case-sensitive, and a plain http URL returns unchanged without
            // consulting any downgrade setting.
            if (!url.startsWith("https")) {
                return url;
            }
            // 有代理服务器
            if (proxy != null) {
                request.logInfo(TAG, "[getUrl] force http by proxy");
                return replaceHttps(url);
            }
            // 请求级别配置
            if (request.args.closeHttps) {
                request.logInfo(TAG, "[getUrl] force http by request");
                return replaceHttps(url);
            }
            // 开发者模式配置
            if (AppEnvironment.debugSettings.forceCloseHttps()) {
                request.logInfo(TAG, "[getUrl] force http by debug setting");
                return replaceHttps(url);
            }
            return url;
        }

        private String replaceHttps(String url) {
            try {
                return url.replaceFirst("^https", "http");
            } catch (Exception e) {
                mRequest.logError(TAG, "[replaceToHttp] %s", e.toString());
                return url;
            }
        }

        private byte[] getContent(HttpURLConnection connection) throws Exception {
            InputStream inputStream = null;
            try {
                // An IOException here switches to the error stream, which may be null; that case
                // becomes an IOException inside the try below.
                inputStream = connection.getInputStream();
            } catch (IOException ignore) {
                inputStream = connection.getErrorStream();
            }

            byte[] buffer = null;
            PoolingByteArrayOutputStream outputStream = new PoolingByteArrayOutputStream(mByteArrayPool,
                    connection.getContentLength());
            try {
                if (inputStream == null) {
                    throw new IOException("server error when get content stream");
                }
                // A 1024-byte buffer is borrowed from the shared pool and handed back in finally.
                buffer = mByteArrayPool.getBuf(1024);
                int count;
                while ((count = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, count);
                }
                return outputStream.toByteArray();
            } catch (final Exception e) {
                try {
                    // On a read failure the bytes received so far are inspected. If they look like
                    // HTML the failure becomes NetworkError 1000012; otherwise the original
                    // exception is rethrown after logging.
                    String content = GsonHelper.safeToString(outputStream.toByteArray());
                    mRequest.logError(TAG, e, "[getContent] content=%s", content);
                    if (HtmlUtil.isHtml(content)) {
                        String message = "Illegal HTML content with exception:" + e.toString();
                        mRequest.logError(TAG, "[getContent] %s", message);
                        throw new NetworkError(1000012, message);
                    }
                } catch (Exception ex) {
                    // Without this check the surrounding catch would swallow the NetworkError
                    // thrown just above; any other exception from the HTML check is only logged.
                    if (ex instanceof NetworkError) {
                        throw ex;
                    } else {
                        mRequest.logError(TAG, "[getContent] Exception when detect html: %s",
                                ex.toString());
                    }
                }
                throw e;
            } finally {
                mByteArrayPool.returnBuf(buffer);

                // Closing the input stream here is the only cleanup after a successful read,
                // because performRequest skips releaseConnection when success is true.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        mRequest.logError(TAG, "[getContent] Close connection inputStream: %s",
                                e.toString());
                    }
                }
                try {
                    outputStream.close();
                } catch (Exception e) {
                    mRequest.logError(TAG, "[getContent] Close outputStream: %s", e.toString());
                }
            }
        }
    }

    /**
     * Maps the numeric method code to an HTTP verb; 0 gives GET, 1 gives POST, and anything else
     * throws.
     */
    private static String formatHttpMethod(int method) {
        switch (method) {
            case 0:
                return "GET";
            case 1:
                return "POST";
        }
        throw new IllegalStateException("Not support method type: " + method);
    }
}
