/*
 * Process-wide singleton that turns RequestArgs into a concrete Request, tracks running requests
 * by rid and dispatches them to a transport. add picks the Request type from args.cmd, notifies
 * request listeners, links the request to this queue and starts it only when no request with the
 * same rid is tracked. cancel and finish remove entries from the same map under its lock. request
 * uses the WNS executor when one exists and the request is WNS; otherwise it uses OkHttp or the
 * plain HTTP executor, depending on a switch.
 */
package com.tencent.qqmusicplayerprocess.network.base;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqmusic.module.common.functions.Action1;
import com.tencent.qqmusicplayerprocess.network.Network;
import com.tencent.qqmusicplayerprocess.network.OnResultListener;
import com.tencent.qqmusicplayerprocess.network.RequestArgs;
import com.tencent.qqmusicplayerprocess.network.business.CgiRequest;
import com.tencent.qqmusicplayerprocess.network.business.ModuleCgiRequest;
import com.tencent.qqmusicplayerprocess.network.business.NormalRequest;
import com.tencent.qqmusicplayerprocess.network.business.executor.HttpRequestExecutor;
import com.tencent.qqmusicplayerprocess.network.business.executor.OKHttpRequestExecutor;

import lib.music.core.AppEnvironment;
import lib.music.core.network.listener.RequestListener;

/**
 * 网络请求队列
 */
public class RequestQueue {

    private static final String TAG = "RequestQueue";

    private final RequestExecutor mHttpExecutor = new HttpRequestExecutor();
    @Nullable
    private final RequestExecutor mWnsExecutor = AppEnvironment.wns.factory.createRequestExecutor();
    private final RequestExecutor mOkHttpExecutor = new OKHttpRequestExecutor();

    /**
     * Keyed by rid and guarded by synchronizing on the map itself.
     */
    private final SparseArray<Request> mCurrentRequests = new SparseArray<Request>();

    public static RequestQueue get() {
        return InstanceHolder.INSTANCE;
    }

    @Nullable
    private static Request getRequestByCmd(@NonNull RequestArgs args) {
        // 200 builds a CgiRequest, 400 a ModuleCgiRequest and 300 a NormalRequest; any other cmd
        // yields null.
        switch (args.cmd) {
            case 200:
                return new CgiRequest(args);
            case 400:
                return new ModuleCgiRequest(args);
            case 300:
                return new NormalRequest(args);
        }
        return null;
    }

    @Nullable
    public Request add(RequestArgs args, OnResultListener listener) {
        final Request req = getRequestByCmd(args);
        // An unsupported cmd is reported through the listener, and no request is tracked or
        // returned.
        if (req == null) {
            Network.handleLogicError(args.rid, listener, "cmd(" + args.cmd + ") not support", args.extra);
            return null;
        }

        AppEnvironment.listeners.requestListeners.traverseNotify(new Action1<RequestListener>() {
            @Override
            public void call(RequestListener requestListener) {
                requestListener.onRequestCreated(req);
            }
        });

        req.setRequestQueue(this);
        req.setOnResultListener(listener);
        //加入检测并把请求加入到队列中，保证一个请求只会被执行一次
        synchronized (mCurrentRequests) {
            // A duplicate rid is logged and not executed, yet the new Request is still returned to
            // the caller.
            if (mCurrentRequests.get(req.rid) == null) {
                mCurrentRequests.put(req.rid, req);
                req.markRequestTotalStart();
                // The executor's execute call is made while the map lock is still held.
                request(req);
            } else {
                req.logError(TAG, "Duplicated request, throw it.");
            }
        }
        return req;
    }

    public void cancel(int rid) {
        synchronized (mCurrentRequests) {
            final Request request = mCurrentRequests.get(rid);
            if (request != null) {
                // The entry is removed before cancel is called, so a later finish for this rid
                // finds nothing to remove.
                mCurrentRequests.remove(rid);
                request.cancel();
            }
        }
    }

    public void finish(Request request) {
        synchronized (mCurrentRequests) {
            if (mCurrentRequests.get(request.rid) != null) {
                mCurrentRequests.remove(request.rid);
            }
        }
    }

    public void request(Request request) {
        request.logInfo(TAG, "[sp]Execute request");
        if (mWnsExecutor != null && request.isWns()) {
            mWnsExecutor.execute(request);
        } else {
            if (mWnsExecutor == null) {
                request.logInfo(TAG, "[request] wnsExe is null, use http even thought type is wns");
            }
            if (AppEnvironment.switches.okHttp.isEnabled()) {
                mOkHttpExecutor.execute(request);
            } else {
                mHttpExecutor.execute(request);
            }
        }
    }

    private RequestQueue() {
    }

    private static class InstanceHolder {
        private final static RequestQueue INSTANCE = new RequestQueue();
    }
}
