/*
 * Base for transports that run a Request and report its outcome. A subclass implements execute
 * and, when the request completes, calls deliverResponse with the raw NetworkResponse or
 * deliverError with a NetworkError. Both mark the request's end, turn the outcome into a
 * CommonResponse, pass it through the shared deliver step and then notify every registered
 * NetworkListener. deliver chooses between a retry and final delivery, and feeds the result to DNS
 * and timeout bookkeeping.
 */
package com.tencent.qqmusicplayerprocess.network.base;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.module.common.functions.Action1;
import com.tencent.qqmusic.module.common.thread.PriorityThreadPool;
import com.tencent.qqmusicplayerprocess.network.CommonResponse;
import com.tencent.qqmusicplayerprocess.network.business.NetworkTimeoutStrategy;
import com.tencent.qqmusicplayerprocess.network.business.RespCodeParser;
import com.tencent.qqmusicplayerprocess.network.dns.CgiDnsManager;

import lib.music.core.AppEnvironment;
import lib.music.core.network.listener.NetworkListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class RequestExecutor {

    private static final String TAG = "RequestExecutor";

    private void deliver(Request request, @NonNull CommonResponse response) {
        response.retryCount = request.retryCount;
        response.reqContentLength = request.reqContentLength;
        response.respContentLength = request.respContentLength;

        // A canceled request is finished and returns here, so neither the DNS feedback nor the
        // timeout strategy below sees it.
        if (request.isCanceled()) {
            request.finish("deliver-final-canceled");
            return;
        }

        int nRet = response.updateFeedbackState();
        request.logInfo(TAG, "[updateFeedbackState] " + nRet);

        // On a retry the request is dispatched again instead of finished, but DNS feedback and the
        // timeout strategy still run for this attempt.
        if (request.needRetry(response)) {
            request.deliverRetry();
        } else {
            // UI priority responses are delivered synchronously
            if (request.args.priority == 4) {
                response.deliverAsync = false;
            }
            request.deliverResponse(response);
            request.finish("deliver-final");
        }
        CgiDnsManager.INSTANCE.feedBackByUrl(nRet, request.timeInfo, request.url);

        NetworkTimeoutStrategy.onRequestFinish(request, response);
    }

    /**
     * Keeps only the first value of each header and skips null keys, null lists and empty lists; a
     * null source yields an empty map. Example: {Set-Cookie:[a,b]} becomes {Set-Cookie:a}.
     */
    protected Map<String, String> convertHeaders(Map<String, List<String>> source) {
        Map<String, String> result = new HashMap<>();
        if (source != null) {
            for (Map.Entry<String, List<String>> entry : source.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null &&
                        entry.getValue().size() > 0) {
                    result.put(entry.getKey(), entry.getValue().get(0));
                }
            }
        }
        return result;
    }

    /**
     * 1 maps to LOW, 3 to HIGH and 4 to UI; 2 and any other value fall back to NORMAL.
     */
    protected PriorityThreadPool.Priority convertPriority(int priority) {
        switch (priority) {
            case 1:
                return PriorityThreadPool.Priority.LOW;
            case 3:
                return PriorityThreadPool.Priority.HIGH;
            case 4:
                return PriorityThreadPool.Priority.UI;
        }
        return PriorityThreadPool.Priority.NORMAL;
    }

    protected void deliverError(final Request request, final NetworkError error) {
        request.markRequestEnd();

        request.logError(TAG, "[deliverError]");

        deliver(request, request.parseNetworkError(error));

        // Listeners are notified after deliver, whether the request was delivered, retried or
        // dropped as canceled.
        AppEnvironment.listeners.networkListeners.traverseNotify(new Action1<NetworkListener>() {
            @Override
            public void call(NetworkListener listener) {
                listener.onError(request, error);
            }
        });
    }

    protected void deliverResponse(final Request request, NetworkResponse response) {
        request.markRequestEnd();

        request.logInfo(TAG, "[deliverResponse]");
        final CommonResponse commonResponse = request.parseNetworkResponse(response);
        // The result code is set before deliver, so its retry check sees a response that already
        // has its code.
        commonResponse.setRetCode(RespCodeParser.parseResultCode(request, commonResponse));
        deliver(request, commonResponse);

        AppEnvironment.listeners.networkListeners.traverseNotify(new Action1<NetworkListener>() {
            @Override
            public void call(NetworkListener listener) {
                listener.onResponse(request, commonResponse);
            }
        });
    }

    public abstract void execute(Request request);

    protected void printScheduleStart(@NonNull Request request) {
        String threadLog = "";
        // Thread name and URL are added only in debug builds; otherwise the format argument is an
        // empty string.
        if (AppEnvironment.buildConfig.debug) {
            threadLog = " thread=" + Thread.currentThread().getName() + "," + request.getUrl();
        }
        request.logInfo(TAG, "[sp]start request%s", threadLog);
    }
}
