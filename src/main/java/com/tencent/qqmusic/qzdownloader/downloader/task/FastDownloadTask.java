/*
 * Downloads a URL over HTTP GET with retries. execute calls executeOnce until an attempt succeeds
 * or canRetry stops it, sleeping longer between later retries. Each attempt picks a strategy
 * (possibly an HttpDns-resolved IP), rewrites the URL, rebuilds headers and the Range header, and
 * opens the connection, following 302 redirects by hand. When waitForTargetSize is set, a
 * successful attempt keeps fetching ranges and blocks on waitLock for a new target, woken by
 * setTargetSize, abort or cancel. Exceptions map to failure codes, and finishResult then fills the
 * report, notifies the strategy callbacks and logs.
 */
package com.tencent.qqmusic.qzdownloader.downloader.task;

import android.content.Context;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.qqmusic.net.http.HeaderMap;
import com.tencent.qqmusic.net.http.HttpRequest;
import com.tencent.qqmusic.net.http.ProxyConfig;
import com.tencent.qqmusic.net.ip.IpValidator;
import com.tencent.qqmusic.base.core.concurrent.JobScheduler.JobContext;
import com.tencent.qqmusic.module.common.url.UrlUtil;
import com.tencent.qqmusic.download.DownloadCenter;
import com.tencent.qqmusic.download.util.NetworkUtil;
import com.tencent.qqmusic.core.net.http.HttpUtils;
import com.tencent.qqmusic.core.util.common.DeviceInfo;
import com.tencent.qqmusic.download.support.log.Logger;
import com.tencent.qqmusic.module.common.connect.DownloadRetryConfig;
import com.tencent.qqmusic.qzdownloader.downloader.DownloadReport;
import com.tencent.qqmusic.qzdownloader.downloader.DownloadResult;
import com.tencent.qqmusic.qzdownloader.downloader.common.DownloadUtils;
import com.tencent.qqmusic.qzdownloader.downloader.common.IPInfo;
import com.tencent.qqmusic.qzdownloader.downloader.strategy.DownloadGlobalStrategy;
import com.tencent.qqmusic.qzdownloader.downloader.strategy.DownloadStrategyCallback;
import com.tencent.qqmusic.qzdownloader.downloader.strategy.DownloadStrategyRecorder;
import com.tencent.qqmusic.qzdownloader.module.common.DnsResolver;
import com.tencent.qqmusic.qzdownloader.module.common.DownloadCenterHelper;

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
import java.util.HashMap;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

class FastDownloadTask extends DownloadTask {
    private static final String TAG = "FastDownloadTask";

    /**
     * Uptime taken at construction, so totalDuration and waitDuration in the report cover every
     * attempt, not only the current one.
     */
    private final long startTime = SystemClock.uptimeMillis();
    private long connectCost = 0;   // 连接服务器的耗时
    /**
     * Reset to zero in finishResult after each attempt and only read by logResult.
     */
    private int connectRetryCount = 0;
    private long requestCost = 0;
    private int requestRetryCount = 0;
    private long sendRequestCost = 0; // 发送请求的耗时
    private long receiveResponseCost = 0; // 接收回应的耗时
    private int taskId = 0;
    /**
     * Set after a 416 response; every later pass of this task then sends no Range header at all.
     */
    private boolean rangeUnsatisfiable = false;
    /**
     * Filled by initUrlInfo from the original URL; replaceHostWithIp replaces its first match in
     * the URL with "ip:port".
     */
    private String hostToReplace; // 用于做HttpDns时替换为IP
    private String referer;
    /**
     * A positive value overrides the port stored in the strategy's IPInfo in replaceHostWithIp;
     * otherwise that stored port is used.
     */
    private int port = 0;
    /**
     * Cleared at the start of each attempt and extended by finishResult with "--[size,rate]" for
     * logResult.
     */
    private String receivedDataLog = "";

    /**
     * Created once, lazily, and reused by later passes; it is held only while handleResponse runs.
     */
    private PowerManager.WakeLock mWakeLock = null;
    private long mWakeLockAcquireTime = 0;

    /**
     * Upper bound of the wanted byte range, written under waitLock by setTargetSize.
     * Integer.MAX_VALUE means open-ended: applyRangeHeader sends no end, and
     * shouldContinueDownload stops the loop.
     */
    long targetSize = 0;
    private String currentUrl;
    private boolean allowProxy;
    private boolean useConfigApn;
    /**
     * When true, applyRangeHeader ends the Range at targetSize - 1, and after each chunk the
     * attempt may block until a new target arrives.
     */
    boolean waitForTargetSize = false;
    /**
     * Monitor for targetSize reads and writes and for the wait in waitForTargetSize.
     * setTargetSize, abort and cancel each call notify on it.
     */
    private final Object waitLock = new Object();
    /**
     * Last IP returned by DnsResolver; execute copies it into the result after success when the
     * final URL's host differs from it.
     */
    private String mHttpDnsIp = null;

    FastDownloadTask(
            Context context,
            String name,
            String url,
            boolean trackCostTime) {
        super(context, name, url, trackCostTime);
    }

    // 选择下载策略，需要时通过httpDns解析host
    private void prepareStrategy() {
        // Runs at the start of every attempt, so strategyInfo and the proxy flags are rebuilt each
        // time rather than carried over.
        String host = getHost();
        // HttpDns is only used when the retry config allows at least one retry.
        boolean needHttpDns = downloadRequest.retryConfig.maxRetry > 0;
        // The URL strategy is looked up once and reused by later attempts; only its HttpDns IP is
        // updated here.
        if (urlStrategy == null) {
            urlStrategy = DownloadGlobalStrategy.getInstance(context).getStrategy(getUrl(), host);
        }
        // Reset to the default strategy so an IP set by an earlier attempt does not linger when
        // resolution now fails.
        strategyInfo = DownloadGlobalStrategy.DEFAULT_STRATEGY;
        allowProxy = strategyInfo.allowProxy;
        useConfigApn = strategyInfo.useConfigApn;
        if (!needHttpDns) {
            logInfo(TAG, "downloader strategy: \u4e0d\u9700\u8981httpDns. threadId:" + Thread.currentThread().getId());
            urlStrategy.setHttpDnsIp(null);
            return;
        }
        // A null result leaves strategyInfo without an IP, so formatUrlByStrategy keeps the host
        // name in the URL.
        String ip = DnsResolver.getInstance().resolve(host);
        if (ip == null) {
            urlStrategy.setHttpDnsIp(null);
            logInfo(TAG, "downloader strategy: DNS\u89e3\u6790\u5931\u8d25. threadId:" + Thread.currentThread().getId());
            return;
        }
        urlStrategy.setHttpDnsIp(ip);
        // setIPInfo is applied to the value returned by clone(), not to DEFAULT_STRATEGY itself.
        // Port 80 here may be replaced in replaceHostWithIp by the URL's own port.
        strategyInfo = strategyInfo.clone();
        strategyInfo.setIPInfo(new IPInfo(ip, 80));
        mHttpDnsIp = ip;
    }

    @Override
    protected void initUrlInfo() {
        // Caches the domain, port and referer of the original URL; replaceHostWithIp and the
        // Referer header in executeOnce read them.
        hostToReplace = DownloadUtils.getDomain(getUrl());
        port = DownloadUtils.getPort(getUrl());
        referer = HttpUtils.getReferer(getUrl());
    }


    void setTargetSize(long targetSize) {
        // Only logs the change; the assignment below happens even when the value is the same.
        if (this.targetSize != targetSize) {
            logInfo(TAG, "change target size to " + targetSize);

        }
        // Writing and notifying under waitLock means a thread in shouldContinueDownload either
        // sees the new value in its locked recheck or is woken from its wait. notify wakes only
        // one waiting thread.
        synchronized (waitLock) {
            this.targetSize = targetSize;
            waitLock.notify();
        }
    }

    /**
     * Makes one attempt, which may fetch several ranges in a row. Returns true only when the last
     * handleResponse succeeded, and execute uses that to decide whether to retry.
     */
    private boolean executeOnce(JobContext jobContext, DownloadResult result) {
        logInfo(TAG, "[execute] cancelled : " + jobContext.isCancelled() + ". jc = [" + jobContext + "].");


        // A cancelled job returns true, so execute's retry loop ends without downloading anything.
        if (jobContext.isCancelled()) {
            handleCallback(jobContext, result, null);
            return true;
        }


        boolean downloadSuccess = false;
        DownloadReport report = buildReport(result);
        receivedDataLog = "";
        // Uptime start of this attempt; setDuration below uses it, and finishResult subtracts the
        // result from total time to get waitDuration.
        long start = SystemClock.uptimeMillis();
        try {
            long requestStartTime = System.currentTimeMillis();
            // Must run before formatUrlByStrategy, which reads the strategyInfo and the HttpDns IP
            // set here.
            prepareStrategy();
            HttpRequest httpRequest = new HttpRequest();
            ProxyConfig proxyConfig = new ProxyConfig();
            int timeout = downloadRequest.timeout;
            proxyConfig.enabled = allowProxy;
            proxyConfig.fallbackEnabled = useConfigApn;
            Proxy proxy = null;
            if (mobileProxy != null) {
                proxy = mobileProxy.getProxy();
            }
            proxyConfig.proxy = proxy;
            boolean proxyEnabled = downloadRequest.proxyEnabled;
            httpRequest.proxyConfig = proxyConfig;
            // Sets currentUrl, which may carry an IP, a test IP or an extra retry URL instead of
            // the original host.
            formatUrlByStrategy(report, prepareUrl(getUrl()));

            // Records the rewritten URL before encoding; finishResult and logResult also read
            // currentUrl.
            result.finalUrl = currentUrl;
            httpRequest.url = HttpUtils.encodeUrl(currentUrl);

            // One pass per requested range. It ends when a response fails or when
            // shouldContinueDownload returns false; exceptions leave through the catch blocks
            // below.
            while (true) {
                // 本轮开始时的目标大小
                long currentBytes = targetSize;
                report.prepareConnectTime = System.currentTimeMillis() - requestStartTime; // 获取mURL到准备好连接时的耗时
                long connectStartTime = System.currentTimeMillis();

                // step2. 构建HttpRequest并连接
                HeaderMap headers = httpRequest.headers;
                // Headers are rebuilt from scratch each pass, so extras, interceptor changes and
                // the Range header never pile up.
                headers.clear();

                if (extraHeaders != null) {
                    for (Map.Entry<String, String> entry :
                            extraHeaders.entrySet()) {
                        headers.add(entry.getKey(), entry.getValue());
                    }
                }
                // Host keeps the domain name even when currentUrl uses an IP, so the server still
                // sees the original host.
                headers.set("x-online-host", getHost());
                headers.set("Q-UA", DeviceInfo.getQUA());
                headers.set("Host", getHost());
                headers.set("Referer", referer);

                headers.set(
                        "User-Agent",
                        DeviceInfo.getUserAgent());
                headers.set("Connection", downloadRequest.keepAlive ? "Keep-Alive" : "Close");
                // The interceptor and the mobile proxy run after the default headers, so their
                // changes to them are kept.
                if (requestInterceptor != null) {
                    requestInterceptor.onPrepareRequest(httpRequest, getUrl(), getHost());
                }
                if (mobileProxy != null) {
                    mobileProxy.prepareRequest(getUrl(), getHost(), httpRequest);
                }

                // Range is applied after the interceptor, so this value wins for the Range header.
                applyRangeHeader(headers, rangeUnsatisfiable);

                // Configured first so the request's own positive timeouts below replace the
                // defaults.
                HttpUtils.configure(context, httpRequest);
                if (downloadRequest.connectTimeout > 0) {
                    httpRequest.timeouts.connectTimeout = downloadRequest.connectTimeout;
                }
                if (downloadRequest.readTimeout > 0) {
                    httpRequest.timeouts.readTimeout = downloadRequest.readTimeout;
                }
                // Kept in the inherited field so the error capture, finishResult and the
                // disconnect after the loop can use it.
                connection = openConnection(httpRequest);

                long heardersStartTime = System.currentTimeMillis();
                connectCost = heardersStartTime - connectStartTime;
                // The wake lock covers only response handling, and the finally releases it even
                // when handleResponse throws.
                acquireWakeLock();

                try {
                    // 接收并解析头
                    downloadSuccess = handleResponse(jobContext, result, connection);
                    report.connection = connection;
                } finally {
                    releaseWakeLock();
                }

                if (!downloadSuccess) {
                    break;
                }
                if (!shouldContinueDownload(jobContext, result, currentBytes)) {
                    break;
                }
            }
        } catch (ProtocolException e) {
            logError(TAG, "ProtocolException", e);
            result.getStatus().setFailed(8);
        } catch (SocketTimeoutException e) {
            logError(TAG, "SocketTimeoutException", e);
            result.getStatus().setFailed(9);
        } catch (ConnectTimeoutException e) {
            logError(TAG, "ConnectTimeoutException", e);
            result.getStatus().setFailed(7);
        } catch (ConnectException e) {
            logError(TAG, "ConnectException", e);
            result.getStatus().setFailed(19);
        } catch (SocketException e) {
            // On a socket error the cached DNS entry for the host is dropped, so the next
            // prepareStrategy resolves it again.
            DnsResolver.getInstance().invalidate(getHost());
            logError(TAG, "SocketException", e);
            result.getStatus().setFailed(10);
        } catch (EOFException e) {
            logError(TAG, "EOFException", e);
            result.getStatus().setFailed(17);
        } catch (UnknownHostException e) {
            logError(TAG, "UnknownHostException", e);
            result.getStatus().setFailed(18);
        } catch (IOException e) {
            logError(TAG, "IOException", e);
            result.getStatus().setFailed(11);
        } catch (IllegalStateException e) {
            logError(TAG, "IllegalStateException", e);
            result.getStatus().setFailed(14);
        } catch (HashMismatchException e) {
            logError(TAG, "HashCheckException", e);
            result.getStatus().setFailed(15);
        } catch (Throwable e) {
            logError(TAG, "", e);
            // Only this catch keeps the exception on the report; logResult passes it to logError.
            report.exception = e;
            result.getStatus().setFailed(e);
        }

        // 一次重试的总耗时
        result.getProcess().setDuration(start, SystemClock.uptimeMillis());
        // Captures headers and up to 512 bytes of body from the failed connection before it is
        // closed below.
        if (result.getStatus().isFailed() && connection != null) {
            if (connection.getHeaderFields() != null) {
                result.getContent().headerOnError = connection.getHeaderFields().toString();
            }
            result.getContent().contentOnError = readErrorContent(connection);
        }
        // finishResult reads report.connection and currentUrl, so it must run before the
        // disconnect. handleCallback then sees the finished report.
        finishResult(jobContext, result);

        handleCallback(jobContext, result, report);

        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception e) {
                Logger.error("FastDownloadTask", "[tryFastDownload] ", e);
            }
            // Cleared so a later attempt or pass never reuses a closed connection.
            connection = null;
        }

        return downloadSuccess;
    }

    /**
     * Returns at most one read of up to 512 bytes, decoded with the platform default charset, and
     * "" on null input, no stream or any exception.
     */
    private String readErrorContent(HttpURLConnection content) {
        if (content == null) {
            logInfo(TAG, "[getContent]content is null");
            return "";
        }

        InputStream is = null;
        try {
            // HttpURLConnection throws from getInputStream for error statuses, and that is the
            // case where the error stream holds the body.
            try {
                is = content.getInputStream();
            } catch (IOException e) {
                // error responses are read from the error stream
                is = content.getErrorStream();
            }
            if (is == null) {
                return "";
            }

            byte[] buffer = new byte[512];
            // A single read may return fewer bytes than the body holds; -1 or 0 gives "".
            int s = is.read(buffer, 0, buffer.length);
            String str = s > 0 ? new String(buffer, 0, s) : "";
            logInfo(TAG, "getContent read ret :" + s + ", connection content:" + str);
            return str;
        } catch (Exception e) {
            logError(TAG, "[getContent] exception", e);
            return "";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Builds one multi-line summary of the attempt. Success goes to logInfo; failure goes to
     * logError with the headers and body captured on error and report.exception, which is null
     * unless the Throwable catch ran.
     */
    private void logResult(DownloadResult result) {
        DownloadReport report = result.getReport();
        boolean success = result.getStatus().isSucceed();

        String resultMessage = (success ? "succeed" : "fail") +
                " to download: " + currentUrl
                + "\nthread=" + Thread.currentThread().getId()
                + ", httpStatus=" + result.getStatus().httpStatus
                + ", contentType=" + result.getContent().type
                + (success ? "" : (
                ", reason=" + result.getStatus().getFailReason()
                        + ", netAvailable=" + NetworkUtil.isNetworkAvailable(context)

        ))
                + ", dns=" + report.dns
                + ", apn=" + NetworkUtil.getApnInfo(context)
                + ", clientIp=" + result.getContent().clientip
                + ", ipUrl:" + (strategyInfo != null && strategyInfo.getIPInfo() != null ? strategyInfo.getIPInfo().ip : "")
                + ", retry=(" + getRetryCount() + "," + getMaxRetryCount() + ")"
                + ", duration=" + result.getProcess().duration
                + ", totalDuration=" + (SystemClock.uptimeMillis() - startTime)
                + ", length=" + result.getContent().length
                + ", size=" + result.getContent().size
                + ", realSize=" + result.getContent().realsize
                + ", writeSize=" + result.getContent().writesize
                + "\nprepareConnectTime:" + report.prepareConnectTime
                + ", connect:(" + connectCost + "," + connectRetryCount + ")"
                + ", exeRequest:(" + requestCost + "," + requestRetryCount + ")"
                + ", sendReq:" + sendRequestCost
                + ", recvRsp:" + receiveResponseCost
                + ", recvData:" + receivedDataLog
                + ", concurrent:" + getConcurrentCount()
                + ", mobileProxy=" + (mobileProxy != null ? mobileProxy.getProxy() : null)
                + ", allowProxy=" + allowProxy
                + ", apnProxy=" + useConfigApn
                + ", useProxy="
                + ", remoteAddress=" + report.remoteAddress
                + ", localAddress=" + report.localAddress;
        if (!success) {
            resultMessage += "\nheaderOnError=" + result.getContent().headerOnError;
            resultMessage += "\ncontentOnError=" + result.getContent().contentOnError;
        }
        if (success) {
            logInfo(TAG, resultMessage);
        } else {
            logError(TAG, resultMessage, report.exception);
        }
    }

    /**
     * The parameter named headers is the open connection. Returns true only for a 200/206 whose
     * body receiveData accepted, or for a 304 on a conditional request.
     */
    private boolean handleResponse(JobContext jobContext, DownloadResult result, HttpURLConnection headers) throws Exception {

        logInfo(TAG, "get response: " + getUrl());
        int statusCode = headers.getResponseCode();
        result.getStatus().httpStatus = statusCode;

        boolean finished = false;

        if ((HttpURLConnection.HTTP_OK == statusCode || HttpURLConnection.HTTP_PARTIAL == statusCode)) {
            // If receiveData returns false, the status is left as receiveData set it, and false
            // makes executeOnce leave its loop.
            if (!receiveData(headers, result, jobContext, statusCode)) {
                return finished;
            }

            result.getStatus().setSucceed();
            finished = true;
        }

        // 处理各种错误
        else if (HttpURLConnection.HTTP_NOT_MODIFIED == statusCode && downloadRequest.lastModified > 0) {
            result.getStatus().setSucceed();
            finished = true;
        } else if (416 /* Requested Range Not Satisfiable */
                == statusCode) {
            // Marks the task so the next attempt sends no Range and asks for the whole resource.
            rangeUnsatisfiable = true;
            result.getStatus().setFailed(12);

        } else {
            // Any other status, redirects that openConnection did not follow included, fails with
            // code 3 and informs the interceptor.
            result.getStatus().setFailed(3);

            if (requestInterceptor != null) {
                requestInterceptor.onResponseError(getUrl(), true);
            }

        }

        return finished;
    }


    private void finishResult(JobContext jobContext, DownloadResult result) {
        // Applied after the attempt, so with no network it replaces even a successful status with
        // failure code 6.
        if (downloadRequest.failWithoutNetwork && !NetworkUtil.isNetworkAvailable(context)) {
            result.getStatus().setFailed(6);
            logInfo(TAG, "transform no network");
        }

        // reset fields
        connectRetryCount = 0;
        requestCost = 0;
        requestRetryCount = 0;
        receiveResponseCost = 0;
        sendRequestCost = 0;
        DownloadReport report = result.getReport();
        if (!result.getStatus().isSucceed()) {
            if (requestInterceptor != null) {
                requestInterceptor.onDownloadFailed(getUrl(), result.getPath(), report.connection);
            }
        }

        // 记录每一次尝试的成功、失败
        DownloadStrategyRecorder.record(getHost(), DownloadUtils.getHost(currentUrl), result);

        // On cancel the report fields below and the result log are skipped.
        if (jobContext.isCancelled()) {
            return;
        }

        receivedDataLog += "--[" + result.getContent().size + "," + recvRate + "]";

        // The labeled blocks invoke each callback only when the strategy id matches; break exits
        // the block both after a normal return and after a logged exception.
        recordedIp:
        if (DownloadGlobalStrategy.RECORDED_IP_STRATEGY.id == strategyInfo.id) {
            DownloadStrategyCallback downloadStrategyCallback = recordedIpCallback;
            if (downloadStrategyCallback != null) {
                try {
                    downloadStrategyCallback.onResult(getHost(),
                            DownloadUtils.getHost(currentUrl),
                            result.getStatus().isSucceed());
                } catch (Exception e) {
                    logError(TAG, "", e);
                    break recordedIp;
                }
                // a normal return from the callback ends this block
                break recordedIp;
            }
        }

        backupIp:
        if (DownloadGlobalStrategy.BACKUP_IP_STRATEGY.id == strategyInfo.id) {
            DownloadStrategyCallback downloadStrategyCallback = backupIpCallback;
            if (downloadStrategyCallback != null) {
                try {
                    downloadStrategyCallback.onResult(getHost(),
                            DownloadUtils.getHost(currentUrl),
                            result.getStatus().isSucceed());
                } catch (Exception e) {
                    logError(TAG, "", e);
                    break backupIp;
                }
                // a normal return from the callback ends this block
                break backupIp;
            }
        }

        report.endTime = System.currentTimeMillis();
        report.taskType = getTaskType();
        report.httpStatus = result.getStatus().httpStatus;
        NetworkUtil.ApnInfo apnInfo = DownloadCenterHelper.getInstance(context).getApnInfo();
        report.dns = apnInfo == null ? null : apnInfo.toString();
        report.remoteAddress = null;
        report.localAddress = null;
        report.clientIp = result.getContent().clientip;
        report.totalDuration = SystemClock.uptimeMillis() - startTime;
        // Time since construction not spent in this attempt. For example, 5000 ms since
        // construction with a 1200 ms attempt gives 3800 ms.
        report.waitDuration = (SystemClock.uptimeMillis() - startTime - result.getProcess().duration);
        report.connectTime = connectCost;
        report.recvResponseTime = receiveResponseCost;
        report.recvRate = recvRate;
        report.establishTime = 0;
        report.concurrent = getConcurrentCount();

        logResult(result);
    }

    @Override
    public void execute(JobContext jobContext, DownloadResult result) {
        // The sequence id from this call is copied into every report made by buildReport.
        taskId = Trace.seqIdFor(getUrl(), result);
        logInfo(TAG, "start execute task: " + getUrl());

        boolean success = false;
        // Retry stats are written into the result before each attempt, so a caller sees the count
        // for the attempt in progress.
        while (!success && canRetry()) {
            result.retryTotalCount = getRetryCount();
            result.retryMaxCount = getMaxRetryCount();

            long retryDelay = downloadRequest.retryConfig.retryDelay;
            // 按照指数增长重试间隔
            if (retryDelay > 0 && getRetryCount() > 3) {
                SystemClock.sleep((int) Math.pow(2, getRetryCount() - 3) * retryDelay);
            }

            // 没网情况下的sleep
            if (!NetworkUtil.isNetworkAvailable(context)) {
                SystemClock.sleep(1000);
            }

            success = executeOnce(jobContext, result);
            // Every attempt, failed or not, is reported with its length and rate.
            DownloadCenter.getInstance().onDownloadFinished(success, result.getContent().length, recvRate);
        }

        if (success) {
            // 如果使用httpdns,则返回httpdns的ip
            if (!TextUtils.isEmpty(mHttpDnsIp) && !mHttpDnsIp.equals(DownloadUtils.getHost(currentUrl))) {
                result.mErrorHttpDnsIp = mHttpDnsIp;
            }
        }

    }

    private DownloadReport buildReport(DownloadResult result) {
        DownloadReport report = result.obtainReport();
        report.seqId = taskId;
        report.url = getUrl();
        report.host = getHost();
        report.startTime = System.currentTimeMillis();
        report.referer = referer;
        // Stored as one less than getRetryCount() at the time the report is built.
        report.retryCount = getRetryCount() - 1; // 重试
        return report;
    }

    /**
     * Automatic redirects are off, so only a 302 with a Location header is followed, by recursion
     * with updated Host headers. Other 3xx responses return as they are and fail in
     * handleResponse.
     */
    private HttpURLConnection openConnection(HttpRequest httpRequest)
            throws Exception {
        HttpURLConnection conn = httpRequest.openConnection("GET");
        conn.setInstanceFollowRedirects(false);
        long lastModitied = downloadRequest.lastModified;
        if (lastModitied > 0) {
            // Sends If-Modified-Since, which lets handleResponse accept a 304 as success.
            conn.setIfModifiedSince(lastModitied);
        }
        conn.connect();
        if (conn.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
            String url = conn.getHeaderField("location");
            if (!TextUtils.isEmpty(url)) {
                Logger.info(TAG, "[buildAndConnect] redirect " + httpRequest.url + " to " + url);
                httpRequest.url = url;
                //可能是https
                String host = DownloadUtils.getHost(url);
                httpRequest.headers.set("x-online-host", host);
                httpRequest.headers.set("Host", host);
                // The 302 connection is closed before the recursive call opens the new one.
                conn.disconnect();
                return openConnection(httpRequest);
            } else {
                Logger.info(TAG, "[buildAndConnect] need redirect but location is empty");
            }
        }
        return conn;
    }

    /**
     * Sets currentUrl in priority order: a test IP override, then the HttpDns IP, then an extra
     * retry URL for late retries, else the given URL.
     */
    private void formatUrlByStrategy(DownloadReport report, String url) {
        DownloadRetryConfig config = downloadRequest.retryConfig;

        int retry = getRetryCount();
        // A proxy is used only when the request and the global switch both allow it, and then the
        // URL is forced to http.
        boolean proxyEnabled = downloadRequest.proxyEnabled && DownloadCenter.getProxySwitch().isEnabled();
        if (proxyEnabled) {
            url = toHttpUrl(url);
        }

        // 测试ip
        String oldHost = UrlUtil.getHost(url);
        Map<String, String> testUrls = DownloadCenter.getTestIpMap();
        // Test override: the host is replaced by the mapped IP and the domain goes into
        // extraHeaders as Host. extraHeaders persists, so later attempts keep it.
        if (testUrls != null && testUrls.containsKey(oldHost)) {
            String ip = UrlUtil.getHost(testUrls.get(oldHost));
            if (extraHeaders == null) {
                extraHeaders = new HashMap<>();
            }
            extraHeaders.put("Host", oldHost);
            currentUrl = url.replace(oldHost, ip);

            Logger.info(TAG, "[formatUrlByStrategy] test replace ip from " + oldHost + " to " + ip);

        } else {
            // 1. 先尝试httpdns, 除了代理，都走HttpDns
            if (!proxyEnabled && retry <= config.maxRetry &&
                    strategyInfo != null && strategyInfo.getIPInfo() != null && !TextUtils.isEmpty(strategyInfo.getIPInfo().ip)
                    && !IpValidator.getInstance().isIpv4(oldHost)
                    && !url.startsWith("https")) {
                currentUrl = replaceHostWithIp(report, url);

                Logger.info(TAG, "[formatUrlByStrategy] replace ip to " + currentUrl);

            } else {
                // 2. 如果有扩展域名重试URL，则使用扩展域名
                int retryCount = config.maxRetry + config.extraRetry;
                if (retry > retryCount) {
                    int index = retry - retryCount;
                    if (index <= config.extraUrls.size()) {
                        String newUrl = config.extraUrls.get(index - 1);

                        if (proxyEnabled) {
                            newUrl = toHttpUrl(newUrl);
                        }

                        if (!TextUtils.isEmpty(newUrl)) {
                            String newHost = DownloadUtils.getHost(newUrl);
                            if (!TextUtils.isEmpty(newHost)) {
                                // updateHost makes getHost return the new host, so the Host and
                                // x-online-host headers follow the new URL.
                                updateHost(newHost);
                                currentUrl = newUrl;

                                Logger.info(TAG, "[formatUrlByStrategy] use extraRetry " + index + " " + currentUrl);

                                return;
                            }
                        }
                    }
                }

                // 3. 使用传入的URL
                currentUrl = url;
                Logger.info(TAG, "[formatUrlByStrategy] final " + currentUrl);
            }
        }
    }

    /**
     * Returns the URL with the first match of hostToReplace swapped for "ip:port", and records the
     * IP and strategy on the report.
     */
    private String replaceHostWithIp(DownloadReport report, String url) {
        report.remoteAddress = strategyInfo.getIPInfo().ip;
        String ipStr = UrlUtil.getHost(report.remoteAddress);
        int destPort = port;
        // A positive URL port wins and is written back into the strategy's IPInfo; otherwise the
        // IPInfo port is used, and an invalid one falls back to 80.
        if (destPort > 0) {
            strategyInfo.getIPInfo().port = destPort;
        } else {
            destPort = strategyInfo.getIPInfo().port;
        }
        String ipPort = ipStr + ":" + (DownloadUtils.isValidPort(destPort) ? destPort : 80);

        String replacedUrl = url;
        if (hostToReplace != null) {
            replacedUrl = url.replaceFirst(hostToReplace, ipPort);
        }
        report.strategy = strategyInfo.toString();
        return replacedUrl;
    }

    private static String toHttpUrl(String url) {
        if (url.contains("https")) {
            url = url.replaceFirst("https", "http");
        }
        return url;
    }


    /**
     * With clearRange set, any Range header is removed. Otherwise the start and end are chosen
     * under waitLock, and a header is written only when a start was found.
     */
    private void applyRangeHeader(HeaderMap headers, boolean clearRange) {
        if (clearRange) {
            headers.remove("Range");
        } else {
            long rangeFrom = -1L;
            long rangeTo = -1L;
            logInfo(TAG, "[execute]  mWaitForTargetSize = [" + waitForTargetSize + "]. downloadRequest.rangeInherited = [" + downloadRequest.rangeInherited + "]. mInheritedRange = [" + inheritedRange + "]. mDownloadTargetSize = [" + targetSize + "].");
            // 被继承的任务，只能用自己的range
            synchronized (waitLock) {
                // A task with an inherited range that is not waiting for a target resumes from
                // inheritedRange with no end.
                if (!waitForTargetSize && (downloadRequest.rangeInherited && inheritedRange > 0)) {
                    rangeFrom = inheritedRange;
                    logInfo(TAG, "[execute] use mInheritedRange: " + rangeFrom);
                } else if (waitForTargetSize && targetSize > 0) {
                    // An open-ended target resumes from inheritedRange with no end.
                    if (targetSize == Integer.MAX_VALUE) {
                        rangeFrom = inheritedRange;
                        logInfo(TAG, "[execute] use mInheritedRange: " + rangeFrom);
                    } else {
                        if (inheritedRange == 0) {
                            rangeFrom = downloadRequest.range;
                            logInfo(TAG, "[execute] use downloadRequest.range: " + rangeFrom);

                            // The end is inclusive, so targetSize - 1; if that is below the start,
                            // the range stays open. For example, start 1000 and target 5000 give
                            // "bytes=1000-4999".
                            if (targetSize - 1 >= rangeFrom) {
                                rangeTo = targetSize - 1;
                            }
                        } else {
                            rangeFrom = inheritedRange;
                            if (targetSize - 1 >= rangeFrom) {
                                rangeTo = targetSize - 1;
                            }
                            logInfo(TAG, "[execute] use mInheritedRange: " + rangeFrom);
                        }
                    }
                } else if (downloadRequest.range > 0) {
                    rangeFrom = downloadRequest.range;
                    logInfo(TAG, "[execute] use downloadRequest.range: " + rangeFrom);

                }
            }

            if (rangeFrom >= 0) {
                // The old value is removed first, so exactly one Range header is sent.
                headers.remove("Range");
                if (rangeTo >= 0) {
                    String rangeHeader = String.format("bytes=%d-%d", rangeFrom, rangeTo);
                    headers.add("Range", rangeHeader);
                    logInfo(TAG, "Use range " + rangeHeader);
                } else {
                    String rangeHeader = String.format("bytes=%d-", rangeFrom);
                    headers.add("Range", rangeHeader);
                    logInfo(TAG, "Use range " + rangeHeader);
                }
            }
        }
    }


    // try to acquire power
    private void acquireWakeLock() {
        try {
            // The lock is created only once and only when the download center enables it; later
            // calls reach the finally with the existing lock.
            if (mWakeLock == null) {
                boolean downloadUseWakelock = DownloadCenter.getInstance().isWakeLockEnabled();
                logInfo(TAG, "lockPower downloadUseWakelock = " + downloadUseWakelock);
                if (downloadUseWakelock) {
                    PowerManager pm = (PowerManager) context.getSystemService(
                            Context.POWER_SERVICE);
                    mWakeLock = pm.newWakeLock(
                            PowerManager.PARTIAL_WAKE_LOCK, "downloader");
                    if (mWakeLock != null) {
                        mWakeLock.acquire();
                    }
                }
            }
        } catch (Exception e) {
            logError(TAG, "lockPower", e);
        } finally {
            // The finally stamps the acquire time and re-acquires a lock released by an earlier
            // pass, so each pass holds it during handleResponse.
            if (mWakeLock != null) {
                mWakeLockAcquireTime = System.currentTimeMillis();
                if (!mWakeLock.isHeld()) {
                    mWakeLock.acquire();
                }
            }
        }

        return;
    }

    private void releaseWakeLock() {
        try {
            if (mWakeLock != null && mWakeLock.isHeld()) {
                mWakeLock.release();
                // Logs how long the lock was held since the stamp taken in acquireWakeLock.
                logInfo(TAG, "releaseWakeLock FastDownloadTask" + " time at " + mWakeLockAcquireTime + " for " + (System.currentTimeMillis() - mWakeLockAcquireTime));
            }
        } catch (Exception e) {
            logError(TAG, "releasePower", e);
        }
    }

    /**
     * Decides whether executeOnce fetches another range; the targetSize parameter is the snapshot
     * from the start of the pass, compared with the live field.
     */
    private boolean shouldContinueDownload(JobContext jobContext, DownloadResult result, long targetSize) {
        boolean handled = false;

        // 只有长度未达到内容长度时才处理下载
        if (!(inheritedRange < result.getContent().realTotalSize) || this.targetSize == Integer.MAX_VALUE) {
            handled = false;
        } else if (!waitForTargetSize) {
            handled = false;
        }
        // 目标大小已变化，继续下载
        else if (this.targetSize != targetSize) {
            handled = true;
        }
        // 等待新的目标大小
        else {
            // Rechecking cancel and the target under waitLock means a setTargetSize that ran just
            // before the wait is seen here and not missed.
            synchronized (waitLock) {
                if (jobContext.isCancelled()) {
                    handled = false;
                } else if (this.targetSize != targetSize) {
                    handled = true;
                } else if (!waitForTargetSize()) {
                    handled = false;
                } else {
                    // After a wake-up by setTargetSize, abort or cancel, the loop continues only
                    // if the job was not cancelled.
                    handled = !jobContext.isCancelled();
                }
            }
        }

        return handled;
    }

    /**
     * Blocks with no timeout until a notify on waitLock; an interrupt returns false, which ends
     * the download loop.
     */
    private boolean waitForTargetSize() {
        synchronized (waitLock) {
            try {
                logInfo(TAG, "start wait from " + inheritedRange);
                waitLock.wait();
                logInfo(TAG, "finish wait");
            } catch (InterruptedException e) {
                return false;
            }
        }

        return true;
    }

    /**
     * Wakes a thread blocked in waitForTargetSize so it can recheck jobContext.isCancelled() and
     * stop.
     */
    @Override
    public void abort() {
        super.abort();
        synchronized (waitLock) {
            logInfo(TAG, "notify by abort");
            waitLock.notify();
        }
    }

    /**
     * Same wake-up as abort, so a cancelled task does not stay blocked waiting for a new target.
     */
    @Override
    public void cancel() {
        super.cancel();
        synchronized (waitLock) {
            logInfo(TAG, "notify by cancel");
            waitLock.notify();
        }
    }
}
