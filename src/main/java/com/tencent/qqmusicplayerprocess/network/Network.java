/*
 * Sends requests and handles their failures and deferral. request() hands RequestArgs to a thread
 * pool, and syncRequest on the worker thread checks three things in turn: the network state, the
 * network gate and the frozen checker. If any of them forbids the request, it answers the listener
 * with an error response. Otherwise a paused gate parks the request in the static sBlockedRequests
 * list; if the gate is open, toRequest converts it into a NetworkRequest2 for RequestQueue.
 * tryUnblockRequests sends parked requests back through request(), and cancel removes one by the
 * rid that request() returned. ping and setNetworkType are standalone helpers beside this path.
 */
package com.tencent.qqmusicplayerprocess.network;

import android.os.Bundle;

import androidx.annotation.WorkerThread;

import com.tencent.qqmusic.e.a.collect.ListUtils;
import com.tencent.qqmusic.net.monitor.NetworkMonitor;
import com.tencent.qqmusic.module.common.text.TextUtil;
import com.tencent.qqmusic.module.common.thread.PriorityThreadPool;
import com.tencent.qqmusiccommon.appconfig.CgiUtil;
import com.tencent.qqmusicplayerprocess.network.request.RequestQueue;
import com.tencent.qqmusicplayerprocess.network.util.StatusCodes;
import com.tencent.qqmusicplayerprocess.network.util.NetworkLog;

import app.cyclone.Cyclone;
import app.logging.Logger;
import kotlin.Pair;
import request.frozen.FrozenRequestManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * <code>Network</code>是整个项目网络模块的入口所在，负责发起请求、取消请求以及设置网络类型。
 *
 * @see NetworkConfig
 * @see RequestArgs
 * @see CommonResponse
 */
public class Network {

    private static final String TAG = "Network";

    /**
     * Requests parked while the network gate is paused, each kept with its listener. Every change
     * to the list happens inside synchronized (sBlockedRequests). Only tryUnblockRequests empties
     * it, and only cancel removes single entries.
     */
    private static final ArrayList<BlockedRequest> sBlockedRequests = new ArrayList<>();


    /**
     * Shared with RequestDispatcher rather than being a separate instance; syncRequest asks it
     * isFrozen() only for CMD_MODULE requests.
     */
    public static final FrozenRequestManager FROZEN = RequestDispatcher.offlineChecker;

    /**
     * Called from syncRequestByProcess on a pool thread; the listener is stored too, so a later
     * resubmission still answers the original caller.
     */
    private static void blockRequest(RequestArgs args, OnResultListener listener) {
        NetworkLog.i(args.rid, TAG, "[blockRequest] Request blocked.");
        synchronized (sBlockedRequests) {
            sBlockedRequests.add(new BlockedRequest(args, listener));
        }
    }

    /**
     * 取消请求。被阻塞的请求直接从阻塞队列中移除，否则交给请求队列取消
     */
    public static void cancel(final int rid) {
        // A blocked request has not reached RequestQueue yet, so it is removed from the list here;
        // the id is passed to the queue only when no blocked entry matches.
        if (!cancelBlockedRequest(rid)) {
            RequestQueue.getInstance().cancelRequestById(rid);
        } else {
            NetworkLog.i(rid, TAG, "[cancel] cancel session block request");
        }
    }

    private static boolean cancelBlockedRequest(int rid) {
        // Unlocked fast path for the common empty case; the check is repeated under the lock
        // because another thread may change the list in between.
        if (ListUtils.isNullOrEmpty(sBlockedRequests)) {
            return false;
        }
        synchronized (sBlockedRequests) {
            if (ListUtils.isNullOrEmpty(sBlockedRequests)) {
                return false;
            }
            Iterator<BlockedRequest> it = sBlockedRequests.iterator();
            while (it.hasNext()) {
                BlockedRequest next = it.next();
                // Only the first entry with this rid is removed, and the search stops there.
                if (next.args.rid == rid) {
                    it.remove();
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 基于异常字符串的判断（忽略大小写）
     *
     * @param e        异常信息
     * @param errorStr 错误信息
     * @return {@code true} 异常信息中包含 errorStr
     */
    public static boolean errorStringContain(Exception e, String errorStr) {
        // A null exception is compared as an empty string; toString() includes the class name as
        // well as the message, so errorStr can match either.
        String exceptionStr = e != null ? e.toString() : "";
        return TextUtil.containsIgnoreCase(exceptionStr, errorStr);
    }

    /**
     * 返回WNSID
     */
    public static long getWid() {
        return RequestDispatcher.getWnsId();

    }

    /**
     * Reports a failure with an explicit code. Exceptions thrown by the listener are caught and
     * logged, so they never reach the caller, and a null listener means the error is only logged.
     */
    public static void handleError(int rid, OnResultListener listener, final int errCode, final String errMsg, final Bundle extra) {
        NetworkLog.e(rid, TAG, "[handleError] (%s), request canceled.", errMsg);
        try {
            if (listener != null) {
                listener.onResult(new CommonResponse(rid, -1, errCode, errMsg, extra));
            }
        } catch (Exception e) {
            NetworkLog.e(rid, TAG, "[handleError] %s, %s", NetworkLog.getStackTraceString(e), errMsg);
        }
    }


    /**
     * Same as handleError with the code fixed to CODE_LOGIC_ERROR; syncRequest uses it when the
     * network gate says to skip a request.
     */
    public static void handleLogicError(int rid, OnResultListener listener, final String errMsg, final Bundle extra) {
        NetworkLog.e(rid, TAG, "[handleLogicError] Logic error(%s), request canceled.", errMsg);
        try {
            if (listener != null) {
                listener.onResult(new CommonResponse(rid, -1, NetworkConfig.CODE_LOGIC_ERROR, errMsg, extra));
            }
        } catch (Exception e) {
            NetworkLog.e(rid, TAG, "[handleLogicError] %s, %s", NetworkLog.getStackTraceString(e), errMsg);
        }
    }

    /**
     * 网络不可用错误
     */
    public static void handleNetworkBroken(int rid, OnResultListener listener, final String errMsg, final Bundle extra) {
        // syncRequest calls this when the network state code is 1000.
        NetworkLog.w(rid, TAG, "[handleNetworkBroken] Network is broken(%s), request discarded.", errMsg);
        try {
            if (listener != null) {
                listener.onResult(new CommonResponse(rid, -1, NetworkConfig.CODE_NETWORK_BROKEN, errMsg, extra));
            }
        } catch (Exception e) {
            NetworkLog.e(rid, TAG, "[handleNetworkBroken] %s, %s", NetworkLog.getStackTraceString(e), errMsg);
        }
    }

    public static boolean isMIUIPermissionDeniedException(Exception e) {
        // True only when the isMiui environment flag is set and the exception is either a
        // ConnectException whose text contains "Permission denied" or a SocketException whose text
        // contains the longer EACCES message; any other exception type gives false.
        return Cyclone.env.isMiui
                && ((e instanceof ConnectException && errorStringContain(e, "Permission denied"))
                || (e instanceof SocketException && errorStringContain(e, "socket failed: EACCES (Permission denied)")));
    }

    /**
     * ping 地址是否可达 true 正常 false 异常
     *
     * @param host ping的host地址
     */
    @WorkerThread
    public static boolean ping(String host) {
        Process process = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            // -c 2 sends two probes and -w 1 sets a one-second deadline, so the call ends quickly
            // even for an unreachable host; the array form passes host as one argument without
            // shell parsing.
            process = runtime.exec(new String[]{"ping", "-c", "2", "-w", "1", host});
            //获取返回数据
            InputStream evt = process.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(evt));
            String line;
            StringBuilder contentBuffer = new StringBuilder();
            // The output is read to the end before waitFor, so the child cannot stall writing into
            // a full pipe.
            while ((line = in.readLine()) != null) {
                contentBuffer.append(line);
            }
            int status = process.waitFor();
            // Reachable if the exit code is 0 or the output is non-empty and lacks "100% packet
            // loss". For example, 2 sent and 1 received gives "50% packet loss", which counts as
            // reachable.
            return status == 0 ||
                    (contentBuffer.length() > 0 && contentBuffer.indexOf("100% packet loss") == -1);
        } catch (IOException | InterruptedException e) {
            Logger.error(TAG, "[ping]", e);
        } finally {
            // Destroying in finally also covers the exception paths; any error from destroy is
            // swallowed so it cannot replace the method's result.
            if (process != null) {
                try {
                    process.destroy();
                } catch (Throwable e) {
                    // do nothing
                }
            }
        }
        // Reached only after IOException or InterruptedException, so a failure to run ping reports
        // the host as unreachable.
        return false;
    }

    /**
     * 将请求提交到线程池中异步执行，优先级为 4 的请求使用高优先级线程池
     *
     * @param args     请求参数
     * @param listener 接收回调的接口
     * @return 本次网络请求的id，args 为 null 时返回 0
     */
    public static int request(final RequestArgs args, final OnResultListener listener) {
        // No request is submitted for null args, so 0 is returned instead of an id.
        if (args == null) {
            return 0;
        }

        PriorityThreadPool pool = args.priority == 4
                ? Cyclone.threadPools.getSingle()
                : Cyclone.threadPools.getReq();

        // The job runs syncRequest on the pool thread, so every check and listener callback
        // happens off the calling thread.
        pool.submit(new PriorityThreadPool.Job<Object>() {
            @Override
            public Object run(PriorityThreadPool.JobContext jc) {
                syncRequest(args, listener);
                return null;
            }
        });
        // Returned right after submission, before the job has run; the caller can pass this id to
        // cancel.
        return args.rid;
    }


    /**
     * 判断是否请求成功（包括缓存）
     */
    public static boolean requestSuccess(int status) {
        return StatusCodes.isHttpSuccess(status);
    }

    /**
     * 根据网络类型设置 Host
     *
     * @param networkType 网络类型
     */
    public static void setNetworkType(int networkType) {
        // Delegates to the three-argument overload with host "" and port 0.
        setNetworkType(networkType, "", 0);
    }


    private static void syncRequest(final RequestArgs args, OnResultListener listener) {
        NetworkLog.i(args.rid, TAG, "[syncRequest] method=%d, url=%s", args.method, args.finalUrl);
        // A state code of 1000 ends the request with CODE_NETWORK_BROKEN. The checks run in this
        // order, so a broken network is reported before a gate or frozen rejection.
        int networkType = NetworkMonitor.getObserver().getStateCode();
        if (networkType == 1000) {
            handleNetworkBroken(args.rid, listener, "syncRequest", args.extra);
        } else if (Cyclone.defaultHandlers.networkGate.shouldSkip(toRequest(args))) {
            handleLogicError(args.rid, listener, "Restricted with offline mode:", args.extra);
        } else if (FROZEN.isFrozen() && args.cmd == NetworkConfig.CMD_MODULE) {
            handleError(args.rid, listener, NetworkConfig.CODE_REQUEST_FROZEN, "Restricted with offline mode:", args.extra);
        } else {
            syncRequestByProcess(args, listener);
        }
    }


    private static void syncRequestByProcess(RequestArgs args, OnResultListener listener) {
        // A paused gate defers the request instead of failing it; the request waits in
        // sBlockedRequests until tryUnblockRequests runs.
        if (Cyclone.defaultHandlers.networkGate.isPaused()) {
            blockRequest(args, listener);
        } else {
            // Every request that gets through first resubmits any blocked ones, so the backlog
            // starts draining with the next request sent.
            tryUnblockRequests();
            RequestQueue.getInstance().addRequest(toRequest(args), listener);
        }
    }

    /**
     * Public, so callers can also drain the backlog directly. Nothing happens when the list is
     * empty or the gate's isAllowed() is false; in that case the entries stay for a later call.
     */
    public static void tryUnblockRequests() {
        if (ListUtils.isNullOrEmpty(sBlockedRequests)) {
            return;
        }
        if (!Cyclone.defaultHandlers.networkGate.isAllowed()) {
            NetworkLog.e(TAG, "[sendSessionBlockedRequest] Session is invalid.");
            return;
        }
        synchronized (sBlockedRequests) {
            if (ListUtils.isNullOrEmpty(sBlockedRequests)) {
                return;
            }
            for (BlockedRequest br : sBlockedRequests) {
                NetworkLog.i(br.args.rid, TAG, "[tryUnblockRequests] url: %s", br.args.finalUrl);
                // request() only submits a pool job, so no entry is added back while this loop
                // iterates. A job that finds the gate paused again waits for this lock and
                // re-blocks after clear().
                request(br.args, br.listener);
            }
            // All entries were resubmitted above, so the list is cleared in one step while the
            // lock is still held.
            sBlockedRequests.clear();
        }
    }


    /**
     * 根据网络类型设置 Host
     *
     * @param networkType 网络类型
     * @param host        host
     * @param port        端口
     */
    public static void setNetworkType(int networkType, String host, int port) {
        // CgiUtil is updated first, then the config delegate; only the delegate also receives host
        // and port.
        CgiUtil.setHostType(networkType);
        Cyclone.configHolder.delegate.setHostType(networkType, host, port);
    }

    /** The request that the built queue runs for these args, under the same id. */
    private static NetworkRequest2 toRequest(RequestArgs args) {
        // rid and traceId travel together as the request's id pair, so the id logged and cancelled
        // through Network is the same one the built request carries.
        NetworkRequest2 r = new NetworkRequest2(args.cmd, args.cgi, new Pair<>(args.rid, args.traceId));
        // Fields are assigned by reference, so the request shares the same Bundle, byte array and
        // body writer objects with args.
        r.extras = args.extra;
        r.cacheExpiry = args.cid;
        r.requestType = args.priority;
        r.method = args.method;
        r.cacheKey = args.content;
        r.body = args.contentByte;
        r.moduleArgs = args.moduleRequestArgs;
        r.bodyWriter = args.contentProvider;
        r.setTimeouts(args.connectTimeout, args.readTimeout);
        r.forceCommon = args.gZipData;
        r.forceHttp = args.closeHttps;
        r.gzip = args.needRetryInfo;
        r.noRetry = args.signRequest;
        r.baseUrl = args.wnsUrl;
        r.path = args.finalUrl;
        // httpHeader is declared non-null and copied directly, while the nullable commonParams is
        // checked first. putAll copies entries, so later edits to either args map do not reach the
        // request.
        r.params.putAll(args.httpHeader);
        if (args.commonParams != null) {
            r.extraParams.putAll(args.commonParams);
        }
        return r;
    }

    /**
     * Pairs deferred args with their listener, so resubmission and cancel by rid both work from
     * one list entry.
     */
    private static class BlockedRequest {
        public RequestArgs args;
        public OnResultListener listener;

        BlockedRequest(RequestArgs args, OnResultListener listener) {
            this.args = args;
            this.listener = listener;
        }
    }
}
