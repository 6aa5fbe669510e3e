/*
 * Process-wide singleton that turns NetworkRequest2 parameters into a request object, registers it
 * by requestId under a lock, and routes it to one of three executors. addRequest refuses
 * unsupported kinds through RequestDispatcher and drops duplicates of an id that is still active.
 * dispatchRequest is also the entry point BaseRequest2.retry uses. Requests leave the active set
 * through cancelRequestById, or through removeRequest, which BaseRequest2.finish calls.
 */
package com.tencent.qqmusicplayerprocess.network.request;

import android.util.SparseArray;

import app.cyclone.Cyclone;
import app.net.cyclone.status.monitor.NetworkListener;
import com.tencent.qqmusic.net.callback.ResultCallback;
import com.tencent.qqmusicplayerprocess.network.NetworkRequest2;
import com.tencent.qqmusicplayerprocess.network.OnResultListener;
import com.tencent.qqmusicplayerprocess.network.RequestDispatcher;
import com.tencent.qqmusicplayerprocess.network.cgi.BodyRequest;
import com.tencent.qqmusicplayerprocess.network.cgi.CgiRequest;
import com.tencent.qqmusicplayerprocess.network.cgi.ModuleRequestTask;
import com.tencent.qqmusicplayerprocess.network.okhttp.HttpRequestExecutor;
import com.tencent.qqmusicplayerprocess.network.okhttp.OkHttpRequestExecutor;

public class RequestQueue {

    private final RequestExecutor defaultExecutor = new HttpRequestExecutor();

    /**
     * May be null; dispatchRequest then sends WNS requests down the HTTP path.
     */
    private final RequestExecutor wnsExecutor = Cyclone.configHolder.delegate.createRequestExecutor();

    private final RequestExecutor fallbackExecutor = new OkHttpRequestExecutor();

    // active requests by request id; a duplicated id is dropped
    private final SparseArray<BaseRequest2> activeRequests = new SparseArray<>();

    private static class InstanceHolder {
        /**
         * Created on the first getInstance through class initialization, which the runtime
         * performs once even under concurrent calls.
         */
        private static final RequestQueue instance = new RequestQueue();
    }

    public static RequestQueue getInstance() {
        return InstanceHolder.instance;
    }

    private RequestQueue() {
    }

    public BaseRequest2 addRequest(NetworkRequest2 params, OnResultListener resultListener) {
        final BaseRequest2 request = createRequest(params);
        if (request == null) {
            // Unsupported kinds never reach the queue: the listener receives a logic error and the
            // caller gets null.
            RequestDispatcher.handleLogicError(params.requestId, resultListener, "cmd(" + params.statusCode + ") not support", params.extras);
            return null;
        }
        // Creation observers fire before the duplicate check, so they also see requests that are
        // then dropped.
        Cyclone.callbackRegistry.requestListeners.dispatch(new ResultCallback<NetworkListener>() {
            @Override
            public void accept(NetworkListener requestListener) {
                requestListener.onRequestCreated(request);
            }
        });

        request.setRequestQueue(this);
        request.setResultListener(resultListener);

        synchronized (activeRequests) {
            // Only the first request for an id is registered and started. A duplicate is returned
            // with its listener set but is never dispatched, so it never delivers.
            if (activeRequests.get(request.requestId) == null) {
                activeRequests.put(request.requestId, request);
                request.markNetworkStart();
                // Dispatch runs while the lock is held, so a cancel or remove for any id waits
                // until the executor's execute returns.
                dispatchRequest(request);
            } else {
                request.logInfo("RequestQueue", "Duplicated request, throw it.");
            }
        }
        return request;
    }

    private static BaseRequest2 createRequest(NetworkRequest2 requestParams) {
        // Chooses by the statusCode field. Only 200, 300 and 400 are supported; any other value
        // gives null.
        switch (requestParams.statusCode) {
            case 200:
                return new CgiRequest(requestParams);
            case 300:
                return new BodyRequest(requestParams);
            case 400:
                return new ModuleRequestTask(requestParams);
            default:
                return null;
        }
    }

    public void dispatchRequest(final BaseRequest2 request) {
        request.logWarn("RequestQueue", "[sp]Execute request");
        // WNS is used only when the executor exists and the request asks for it. Otherwise the
        // request filter decides, in order, between the routing policy, OkHttp and the default
        // HTTP executor.
        if (this.wnsExecutor != null && request.getUseWns()) {
            this.wnsExecutor.execute(request); // dispatch to wns
        } else {
            if (this.wnsExecutor == null) {
                request.logWarn("RequestQueue", "[request] wnsExe is null, use http even thought type is wns");
            }
            if (Cyclone.defaultHandlers.requestFilter.accept(request)) {
                // handled by the routing policy
            } else if (Cyclone.defaultHandlers.requestFilter.reject(request)) {
                this.fallbackExecutor.execute(request); // OkHttp
            } else {
                this.defaultExecutor.execute(request); // HttpRequestExecutor
            }
        }
    }

    public void cancelRequestById(int id) {
        synchronized (activeRequests) {
            BaseRequest2 request = activeRequests.get(id);
            if (request != null) {
                // Removing before cancel frees the id at once, so the later finish finds nothing
                // to remove. An unknown id does nothing.
                activeRequests.remove(id);
                request.cancel();
            }
        }
    }

    public void removeRequest(BaseRequest2 request) {
        synchronized (activeRequests) {
            // Removal goes by requestId, not by object identity.
            if (activeRequests.get(request.requestId) != null) {
                activeRequests.remove(request.requestId);
            }
        }
    }
}
