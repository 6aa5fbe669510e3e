/*
 * Holds one network request's state from creation to delivery: its parameters, the chosen URL and
 * WNS flag, cancel and retry state, timing marks and the result listener. RequestQueue attaches
 * itself through setRequestQueue. retry and finish then call back into that queue to redispatch or
 * unregister the request. Executors set the timing marks and convert the raw reply through the
 * abstract deliverResponse(NetworkResponse) or through parseNetworkError. When no retry is chosen
 * they end with deliverResponse(CommonResponse), which stamps the stats and hands the result to
 * the listener on the response thread pool.
 */
package com.tencent.qqmusicplayerprocess.network.request;

import app.cyclone.Cyclone;
import com.tencent.qqmusic.module.common.thread.PriorityThreadPool;
import com.tencent.qqmusicplayerprocess.network.CommonResponse;
import com.tencent.qqmusicplayerprocess.network.NetworkRequest2;
import com.tencent.qqmusicplayerprocess.network.NetworkTimeRecorder;
import com.tencent.qqmusicplayerprocess.network.OnResultListener;
import com.tencent.qqmusicplayerprocess.network.params.CommonHeaderPacker;
import com.tencent.qqmusicplayerprocess.network.util.NetworkLogger;

import java.util.Locale;
import java.util.Map;

public abstract class BaseRequest2 {

    /**
     * Set by RequestQueue.addRequest; while it is null, retry does nothing and finish only logs.
     */
    private RequestQueue requestQueue;
    /**
     * Only cancel sets this. RequestExecutor checks it before delivery and, when it is set,
     * finishes the request without notifying the listener.
     */
    private boolean canceled;

    // current retry count
    protected int retryCount; // the current retry count
    /**
     * Whether the response is delivered or the request is retried.
     */
    public boolean shouldDeliver; // whether deliver or retry
    /**
     * Copied from params.requestId; RequestQueue uses it as the key to detect duplicates and to
     * cancel or remove the request.
     */
    public final int requestId;
    public String tag;
    public String description;
    public final NetworkRequest2 params;
    /**
     * Also decides which cookie buildCookie produces for getHeaders.
     */
    public String url; // destination url
    public boolean useWns;
    /**
     * Kept in step with responseBody by setResponseBody. finishDelivery copies it into
     * CommonResponse.requestLength.
     */
    public int bodyLength; // length of the response body
    /**
     * Reset to 0 by parseNetworkError; finishDelivery copies it into
     * CommonResponse.responseLength.
     */
    public int errorCount;
    public boolean finished;
    public int sequence;

    // callback
    private OnResultListener resultListener;

    // monitor
    public final NetworkTimeRecorder metrics;

    // response data
    private byte[] responseBody;

    public BaseRequest2(NetworkRequest2 params) {
        // Lets the global config delegate decide from the parameters whether WNS is used.
        this(params, Cyclone.configHolder.delegate.enable(params));
    }

    public BaseRequest2(NetworkRequest2 params, boolean useWns) {
        this.retryCount = 0;
        this.canceled = false;
        this.shouldDeliver = true;
        this.tag = null;
        this.description = null;
        this.bodyLength = 0;
        this.errorCount = 0;
        this.finished = false;
        this.sequence = 0;
        this.metrics = new NetworkTimeRecorder();

        this.params = params;
        this.requestId = params.requestId;
        this.useWns = useWns;
        // A WNS request targets params.baseUrl and any other request targets params.path; setUrl
        // can replace either later.
        this.url = useWns ? params.baseUrl : params.path;
    }

    public void cancel() {
        logWarn("Request", "[cancel]");
        // Only raises the flag and does not stop a transfer in progress. The flag takes effect
        // when RequestExecutor reaches finishDelivery.
        this.canceled = true;
    }

    public boolean isCanceled() {
        return this.canceled;
    }

    public void setResultListener(OnResultListener listener) {
        this.resultListener = listener;
    }

    public OnResultListener getResultListener() {
        return resultListener;
    }

    public void setRequestQueue(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    /**
     * subclass override this method to deliver result
     */
    public abstract CommonResponse deliverResponse(NetworkResponse response);

    protected void setResponseBody(byte[] body) {
        this.responseBody = body;
        // For example, a 512-byte array gives 512 and null gives 0.
        this.bodyLength = lengthOf(body);
    }

    protected static int lengthOf(byte[] array) {
        return array == null ? 0 : array.length;
    }

    /**
     * returns the response body, or an empty array when none was set
     */
    public byte[] getResponseBody() {
        return responseBody == null ? new byte[0] : responseBody;
    }

    /**
     * Each mark stamps NetworkTimeRecorder.now() into fixed metrics fields. A Start mark also
     * copies that instant into its paired field, so the pair stays equal until the matching End or
     * Finish mark overwrites it; here bodyStart pairs with cacheStart.
     */
    public void markStart() {
        this.metrics.bodyStart = NetworkTimeRecorder.now();
        this.metrics.cacheStart = metrics.bodyStart;
    }

    public void markWriteEnd() {
        // Stamps only connectStart; no other mark writes that field.
        this.metrics.connectStart = NetworkTimeRecorder.now();
    }

    public void markReadStart() {
        this.metrics.readStart = NetworkTimeRecorder.now();
        this.metrics.readEnd = metrics.readStart;
    }

    public void markReadEnd() {
        this.metrics.readEnd = NetworkTimeRecorder.now();
    }

    public void markCacheStart() {
        this.metrics.ioMark = NetworkTimeRecorder.now();
        this.metrics.lastMark = metrics.ioMark;
    }

    public void markCacheEnd() {
        this.metrics.lastMark = NetworkTimeRecorder.now();
    }

    public void markParseStart() {
        this.metrics.sendStart = NetworkTimeRecorder.now();
        this.metrics.sendEnd = metrics.sendStart;
    }

    public void markParseEnd() {
        this.metrics.sendEnd = NetworkTimeRecorder.now();
    }

    public void markDispatchStart() {
        this.metrics.parseStart = NetworkTimeRecorder.now();
        this.metrics.parseEnd = metrics.parseStart;
    }

    public void markDispatchEnd() {
        this.metrics.parseEnd = NetworkTimeRecorder.now();
    }

    /**
     * Called by RequestQueue.addRequest before the first dispatch. retry does not call it again,
     * so markNetworkEnd in deliverResponse measures from the first attempt.
     */
    public void markNetworkStart() {
        this.metrics.requestStart = NetworkTimeRecorder.now();
        this.metrics.responseEnd = metrics.requestStart;
    }

    public void markNetworkEnd() {
        this.metrics.responseEnd = NetworkTimeRecorder.now();
    }

    public void markFinish() {
        // Overwrites cacheStart, which markStart had set to its own start instant.
        this.metrics.cacheStart = NetworkTimeRecorder.now();
    }

    public long getSentBytes() {
        return this.metrics.sendStart.elapsed;
    }

    public long getNetworkTime() {
        return metrics.sendDuration();
    }

    public long getTotalTime() {
        return this.metrics.connectDuration();
    }

    public long getDuration() {
        return this.metrics.totalDuration();
    }

    public void logError(String tag, Exception exception, String format, Object... args) {
        // Every log call passes getLogTag() and this requestId, so lines from one request can be
        // grouped.
        NetworkLogger.error(getLogTag(), requestId, tag, exception, format, args);
    }

    public void logError(String tag, String format, Object... args) {
        NetworkLogger.error(getLogTag(), requestId, tag, format, args);
    }

    public void logInfo(String tag, String format, Object... args) {
        NetworkLogger.info(getLogTag(), requestId, tag, format, args);
    }

    public void logWarn(String tag, String format, Object... args) {
        NetworkLogger.warn(getLogTag(), requestId, tag, format, args);
    }

    public void logVerbose(String tag, String format, Object... args) {
        NetworkLogger.verbose(getLogTag(), requestId, tag, format, args);
    }

    public String getLogTag() {
        // Empty unless a subclass overrides it.
        return "";
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public CommonResponse parseNetworkError(NetworkException exception) {
        // Turns a transport failure into a CommonResponse. Without a NetworkResponse, the status
        // code is -1 and the headers are null. The message is the exception's toString, for
        // example {error=3,message=timeout,networkResponse=null}.
        errorCount = 0;
        int statusCode = exception.networkResponse != null ? exception.networkResponse.statusCode : -1;
        Map<String, String> headers = exception.networkResponse != null ? exception.networkResponse.headers : null;
        return new CommonResponse(requestId, statusCode, exception.errorCode, exception.toString(), params.extras, headers);
    }

    /**
     * @return true, will retry request task
     */
    public boolean shouldRetry(CommonResponse response) {
        // Never retries by default. If a subclass returns true, finishDelivery calls retry instead
        // of delivering, and retries continue until it returns false.
        return false;
    }

    public String getContentType() {
        // For method 1, a Content-Type entry already in the params map wins, and plain form
        // encoding is the fallback. Every other method gets form encoding with a UTF-8 charset.
        if (this.params.method == 1) {
            return this.params.params.containsKey("Content-Type")
                    ? this.params.params.get("Content-Type")
                    : "application/x-www-form-urlencoded";
        } else {
            return "application/x-www-form-urlencoded; charset=UTF-8";
        }
    }

    public Map<String, String> getHeaders() {
        // Mutates and returns the params map itself. The four defaults only fill missing keys, so
        // caller values for Cookie, Accept, Accept-Encoding and User-Agent survive. The packed
        // common headers are put last and overwrite any key they share.
        params.putParamIfAbsent("Cookie", buildCookie());
        params.putParamIfAbsent("Accept", "*/*");
        params.putParamIfAbsent("Accept-Encoding", "");
        params.putParamIfAbsent("User-Agent", Cyclone.env.userAgent);
        params.params.putAll(CommonHeaderPacker.INSTANCE.packHeaders(null));
        return params.params;
    }

    private String buildCookie() {
        // Picks the cookie by substring match on the current url, and the first match wins. A null
        // url or no match gives an empty string.
        if (url != null) {
            if (url.contains("upload.host.example")) {
                return "qqmusic_tag=51";
            } else if (url.contains("stream.host.example")) {
                return "qqmusic_uin=; qqmusic_fromtag=";
            } else if (url.contains("json.z") || url.contains("3g_album.fcg")) {
                String userId = Cyclone.current.getIp();
                // Without this fallback a null from getIp() would be formatted by %s as the text
                // null.
                userId = userId == null ? "0" : userId;
                // A fixed Locale keeps the %d digits independent of the device locale.
                return String.format(Locale.CHINA, "uin=%s; ct=%d; cv=%d",
                        userId,
                        Cyclone.env.ct, Cyclone.env.appVersion
                );
            }
        }
        return "";
    }

    /**
     * dispatch this request again through its queue
     */
    public void retry() {
        // A request not attached to a queue is neither counted nor redispatched. Otherwise the
        // same object goes back through dispatchRequest and keeps its id, listener and metrics.
        if (requestQueue != null) {
            retryCount ++;
            requestQueue.dispatchRequest(this);
        }
    }

    public boolean hasRetried() {
        return retryCount > 0;
    }

    /**
     * remove request if request belong to a queue
     */
    public void finish(String msg) {
        // Unregistering frees the requestId, so a later addRequest with the same id is accepted.
        // The url is logged only in debug builds.
        if (this.requestQueue != null) {
            this.requestQueue.removeRequest(this);
        }
        logWarn("Request", "[finish][sp] %s %s", msg, Cyclone.env.isDebug ? url : "");
    }

    private void notifyListener(final CommonResponse response) {
        // The listener runs on the response pool, at a priority mapped from params.requestType,
        // not on the caller's thread. Any Throwable it throws is caught and logged, so the job
        // still ends normally.
        if (resultListener != null) {
            Cyclone.threadPools
                    .getResp()
                    .submit(
                            new PriorityThreadPool.Job<Void>() {
                                @Override
                                public Void run(PriorityThreadPool.JobContext jc) {
                                    try {
                                        resultListener.onResult(response);
                                    } catch (Throwable e) {
                                        logInfo("Request", "[onResult] Catch throwable: %s", NetworkLogger.describe(e));
                                    }
                                    return null;
                                }
                            },
                            Cyclone.threadPools.toPriority(params.requestType));
        } else {
            logInfo("Request", "[onResult] resultListener is null");
        }
    }

    public void deliverResponse(CommonResponse response) {
        // Stamped before applyStats, so the stats include the end of this request.
        markNetworkEnd();
        response.applyStats(this.metrics);
        // True once at least one retry happened before this delivery.
        response.retried = hasRetried();
        logWarn("Request", "[deliverResponse] %s", response.toString());
        notifyListener(response);
    }

    public boolean getUseWns() {
        return useWns;
    }
}
