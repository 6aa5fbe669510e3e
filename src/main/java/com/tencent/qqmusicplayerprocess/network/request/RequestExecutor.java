/*
 * Base for the transports that run a BaseRequest2. Subclasses implement execute and finish by
 * calling one of the two deliverResponse overloads, with either a NetworkResponse or a
 * NetworkException. Both paths stamp the parse end mark and build a CommonResponse, through the
 * request's own converter or through parseNetworkError. They then run finishDelivery to cancel,
 * retry or deliver, and afterwards notify the registered ResponseEvent observers. Helpers map an
 * integer priority to a thread-pool priority and reduce multi-valued headers to single values.
 */
package com.tencent.qqmusicplayerprocess.network.request;

import app.cyclone.Cyclone;
import app.net.cyclone.status.monitor.ResponseEvent;
import com.tencent.qqmusic.module.common.thread.PriorityThreadPool;
import com.tencent.qqmusic.net.callback.ResultCallback;
import com.tencent.qqmusicplayerprocess.network.CommonResponse;
import com.tencent.qqmusicplayerprocess.network.cgi.NetworkTimeoutStrategy;
import com.tencent.qqmusicplayerprocess.network.cgi.RespCodeParser;
import com.tencent.qqmusicplayerprocess.network.dns.DnsManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class RequestExecutor {

    public abstract void execute(BaseRequest2 request);

    protected void logStart(BaseRequest2 request) {
        request.logWarn("RequestExecutor", "[sp]start request%s", Cyclone.env.isDebug ? " thread=" + Thread.currentThread().getName() + "," + request.getUrl() : "");
    }

    protected void deliverResponse(final BaseRequest2 request, final NetworkResponse response) {
        request.markParseEnd();
        request.logWarn("RequestExecutor", "[deliverResponse]");
        final CommonResponse commonResponse = request.deliverResponse(response);
        // The result code is set before finishDelivery, so both shouldRetry and the listener see
        // it.
        commonResponse.setResultCode(RespCodeParser.parseResultCode(request, commonResponse));
        finishDelivery(request, commonResponse);
        // Observers are notified whatever finishDelivery chose, including cancel and retry.
        Cyclone.callbackRegistry.responseListeners.dispatch(new ResultCallback<ResponseEvent>() {
            @Override
            public void accept(ResponseEvent obs) {
                obs.onDelivered(request, commonResponse);
            }
        });
    }

    private void finishDelivery(BaseRequest2 request, CommonResponse commonResponse) {
        commonResponse.retryCount = request.retryCount;
        commonResponse.requestLength = request.bodyLength;
        commonResponse.responseLength = request.errorCount;

        // check if canceled
        if (request.isCanceled()) {
            // A canceled request is unregistered and returns here. Neither the listener, the DNS
            // feedback nor the timeout check runs for it.
            request.finish("deliver-final-canceled");
            return;
        }

        // update feedback state
        int errorType = commonResponse.resolveErrorType();
        request.logWarn("RequestExecutor", "[updateFeedbackState] " + errorType);

        // True means a retry was asked for: the request is redispatched, and nothing is delivered
        // or finished this round. The DNS feedback and timeout check below still run.
        boolean success = request.shouldRetry(commonResponse);
        if (success) {
            request.retry();
        } else {
            if (request.params.requestType == 4) {
                commonResponse.fromCache = false;
            }
            request.deliverResponse(commonResponse);
            request.finish("deliver-final");
        }
        DnsManager.INSTANCE.reportFeedback(errorType, request.metrics, request.url);
        NetworkTimeoutStrategy.checkTimeout(request, commonResponse);
    }

    protected void deliverResponse(final BaseRequest2 request, final NetworkException exception) {
        request.markParseEnd();
        request.logInfo("RequestExecutor", "[deliverError]");
        finishDelivery(request, request.parseNetworkError(exception));
        Cyclone.callbackRegistry.responseListeners.dispatch(new ResultCallback<ResponseEvent>() {
            @Override
            public void accept(ResponseEvent obs) {
                obs.onDelivered(request, exception);
            }
        });
    }

    protected PriorityThreadPool.Priority mapErrorCode(int priority) {
        // Unknown values fall to default and get NORMAL, like 2. For example, 1 gives HIGH, 3 LOW,
        // 4 IDLE and 9 NORMAL.
        switch (priority) {
            default:
            case 2:
                return PriorityThreadPool.Priority.NORMAL;
            case 1:
                return PriorityThreadPool.Priority.HIGH;
            case 3:
                return PriorityThreadPool.Priority.LOW;
            case 4:
                return PriorityThreadPool.Priority.IDLE;
        }
    }

    protected Map<String, String> flattenHeaders(Map<String, List<String>> headers) {
        // Always returns a map, empty for null input. Only the first value of each header is kept,
        // so Set-Cookie [a, b] becomes a. Null keys, null lists and empty lists are skipped.
        Map<String, String> headersMap = new HashMap<>();
        if (headers != null) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if (entry.getKey() != null
                        && entry.getValue() != null
                        && entry.getValue().size() > 0) {
                    headersMap.put(entry.getKey(), entry.getValue().get(0));
                }
            }
        }
        return headersMap;
    }
}
