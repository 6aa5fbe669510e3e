/*
 * Sends each NetworkRequest2 by submitting a job to a thread pool. The job runs syncRequest, which
 * answers the listener with an error response when the network is broken, the gate says skip, or
 * requests are frozen and the status is 400; otherwise dispatch handles it. dispatch parks the
 * request in blockedRequests while the network gate is paused; otherwise it releases parked
 * requests and adds this one to RequestQueue. unblockRequests resubmits parked requests through
 * send once the gate allows them, and cancel removes a parked request or else cancels it in the
 * queue. The static block builds the list and the FrozenRequestManager when the class loads.
 */
package com.tencent.qqmusicplayerprocess.network;

import android.os.Bundle;

import com.tencent.qqmusic.e.a.collect.ListUtils;
import com.tencent.qqmusic.net.monitor.NetworkMonitor;
import org.apache.commons.lang3.StringUtils;
import com.tencent.qqmusic.module.common.thread.PriorityThreadPool;
import com.tencent.qqmusicplayerprocess.network.request.RequestQueue;
import com.tencent.qqmusicplayerprocess.network.util.NetworkLogger;
import com.tencent.qqmusicplayerprocess.network.util.StatusCodes;
import app.cyclone.Cyclone;
import app.cyclone.CycloneLog;
import request.frozen.FrozenRequestManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Iterator;

public class RequestDispatcher
{
    /**
     * Guarded by synchronizing on the list itself; readers check emptiness before locking and
     * check again inside.
     */
    private static final ArrayList<BlockedRequest> blockedRequests;
    public static final FrozenRequestManager offlineChecker;

    /**
     * A parked request is only removed from the list; RequestQueue is asked to cancel only when no
     * parked request matches.
     */
    public static void cancel(int id)
    {
        if (!removeBlocked(id))
        {
            RequestQueue.getInstance().cancelRequestById(id);
        }
        else
        {
            NetworkLogger.info(id, "Network", "[cancel] cancel session block request");
        }
    }

    public static long getWnsId()
    {
        return Cyclone.configHolder.delegate.wnsId.get().longValue();
    }

    /**
     * Sends the listener a response with svrCode -1 and the given code; a null listener only logs,
     * and an exception thrown by the listener is logged, not passed on.
     */
    public static void handleError(int id, OnResultListener r, int code, String text, Bundle b)
    {
        NetworkLogger.error(id, "Network", "[handleError] (%s), request canceled.", new Object[] {text});
        if (r == null)
        {
            return;
        }
        try
        {
            r.onResult(new CommonResponse(id, -1, code, text, b));
        }
        catch (Exception e)
        {
            NetworkLogger.error(id, "Network", "[handleError] %s, %s",
                    new Object[] {NetworkLogger.describe(e), text});
        }
    }

    /**
     * Same as handleError, with the code fixed to CODE_LOGIC_ERROR.
     */
    public static void handleLogicError(int id, OnResultListener r, String text, Bundle b)
    {
        NetworkLogger.error(id, "Network", "[handleLogicError] Logic error(%s), request canceled.",
                new Object[] {text});
        if (r == null)
        {
            return;
        }
        try
        {
            r.onResult(new CommonResponse(id, -1, NetworkConfig.CODE_LOGIC_ERROR, text, b));
        }
        catch (Exception e)
        {
            NetworkLogger.error(id, "Network", "[handleLogicError] %s, %s",
                    new Object[] {NetworkLogger.describe(e), text});
        }
    }

    /**
     * Same as handleError, but logged as a warning and with CODE_NETWORK_BROKEN.
     */
    public static void handleNetworkBroken(int id, OnResultListener r, String text, Bundle b)
    {
        NetworkLogger.warn(id, "Network",
                "[handleNetworkBroken] Network is broken(%s), request discarded.",
                new Object[] {text});
        if (r == null)
        {
            return;
        }
        try
        {
            r.onResult(new CommonResponse(id, -1, NetworkConfig.CODE_NETWORK_BROKEN, text, b));
        }
        catch (Exception e)
        {
            NetworkLogger.error(id, "Network", "[handleNetworkBroken] %s, %s",
                    new Object[] {NetworkLogger.describe(e), text});
        }
    }

    public static boolean hasMessage(Exception e, String text)
    {
        // A null exception is compared as an empty string.
        return StringUtils.contains((e != null) ? e.toString() : "", text);
    }

    public static boolean hasSession(int code)
    {
        return StatusCodes.isHttpSuccess(code);
    }

    /**
     * Always false off MIUI. ConnectException extends SocketException, so a ConnectException
     * without the first text is still tested against the EACCES text.
     */
    public static boolean isPermissionDenied(Exception e)
    {
        if (!Cyclone.env.isMiui)
        {
            return false;
        }
        return ((e instanceof ConnectException)
                    && hasMessage(e, "Permission denied"))
               || ((e instanceof SocketException)
                   && hasMessage(e, "socket failed: EACCES (Permission denied)"));
    }

    private static void blockRequest(NetworkRequest2 r, OnResultListener listener)
    {
        NetworkLogger.info(r.requestId, "Network", "[blockRequest] Request blocked.");
        ArrayList<BlockedRequest> list = blockedRequests;
        synchronized (list)
        {
            blockedRequests.add(new BlockedRequest(r, listener));
        }
    }

    private static void dispatch(NetworkRequest2 r, OnResultListener listener)
    {
        // While paused the request waits in the list and nothing is sent.
        if (Cyclone.defaultHandlers.networkGate.isPaused())
        {
            blockRequest(r, listener);
        }
        else
        {
            // Flushes any parked requests first, if the gate allows, so they are resubmitted
            // before this one is queued.
            unblockRequests();
            RequestQueue.getInstance().addRequest(r, listener);
        }
    }

    private static void syncRequest(NetworkRequest2 r, OnResultListener listener)
    {
        NetworkLogger.info(r.requestId, "Network", "[syncRequest] method=%d, url=%s",
                               r.method, r.path);
        // The checks run in order and the first match answers the listener; state code 1000 goes
        // to the broken-network handler.
        if (NetworkMonitor.getObserver().getStateCode() == 1000)
        {
            handleNetworkBroken(r.requestId, listener, "syncRequest", r.extras);
        }
        else if (Cyclone.defaultHandlers.networkGate.shouldSkip(r))
        {
            handleLogicError(r.requestId, listener, "Restricted with offline mode:", r.extras);
        }
        else if ((offlineChecker.isFrozen())
                 && (r.statusCode == 400))
        {
            handleError(r.requestId, listener, NetworkConfig.CODE_REQUEST_FROZEN,
                              "Restricted with offline mode:", r.extras);
        }
        else
        {
            dispatch(r, listener);
            return;
        }
    }

    public static int send(NetworkRequest2 r, OnResultListener listener)
    {
        // A null request does no work and returns 0.
        if (r == null)
        {
            return 0;
        }
        ((r.requestType == 4) ?
             Cyclone.threadPools.getSingle() : Cyclone.threadPools.getReq())
        .submit(new PriorityThreadPool.Job<Object>()
        {
            @Override
            public Object run(PriorityThreadPool.JobContext jobContext)
            {
                syncRequest(r, listener);
                return null;
            }
        });
        // Returns the id at once; the result reaches the listener later on a pool thread.
        return r.requestId;
    }

    /**
     * Runs the system ping with two packets and a one-second deadline. It succeeds on exit code 0,
     * or if the output is non-empty and lacks "100% packet loss".
     */
    public static boolean ping(final String addr)
    {
        Process process = null;
        try
        {
            process = Runtime.getRuntime().exec(new String[] {"ping", "-c", "2", "-w", "1", addr});
            InputStream input = process.getInputStream();
            BufferedReader buffer = new BufferedReader(new InputStreamReader(input));
            StringBuilder builder = new StringBuilder();
            String line = null;
            // All output is read before waitFor so a full output pipe cannot block the process.
            while ((line = buffer.readLine()) != null)
            {
                builder.append(line);
            }
            if (process.waitFor() == 0)
            {
                return true;
            }
            int pos = builder.indexOf("100% packet loss");
            return builder.length() > 0 && pos == -1;
        }
        catch (IOException | InterruptedException e)
        {
            CycloneLog.defaultInstance.error("Network", "[ping]", e);
            return false;
        }
        finally
        {
            // The process is destroyed on every path, and any error from destroy is ignored.
            if (process != null)
            {
                try
                {
                    process.destroy();
                }
                catch (Throwable e) {}
            }
        }
    }

    private static boolean removeBlocked(int id)
    {
        if (ListUtils.isNullOrEmpty(blockedRequests))
        {
            return false;
        }
        synchronized (blockedRequests)
        {
            if (ListUtils.isNullOrEmpty(blockedRequests))
            {
                return false;
            }
            // Removes only the first parked request with that id.
            Iterator<BlockedRequest> iterator = blockedRequests.iterator();
            BlockedRequest request = null;
            while (iterator.hasNext())
            {
                request = iterator.next();
                if (request.request.requestId == id)
                {
                    iterator.remove();
                    return true;
                }
            }
        }
        return false;
    }

    public static void unblockRequests()
    {
        if (ListUtils.isNullOrEmpty(blockedRequests))
        {
            return;
        }
        // With the gate not allowed the list is kept as is, to be retried by a later dispatch.
        if (!Cyclone.defaultHandlers.networkGate.isAllowed())
        {
            NetworkLogger.error("Network", "[sendSessionBlockedRequest] Session is invalid.", new Object[0]);
            return;
        }
        synchronized (blockedRequests)
        {
            if (ListUtils.isNullOrEmpty(blockedRequests))
            {
                return;
            }
            Iterator<BlockedRequest> iterator = blockedRequests.iterator();
            BlockedRequest request = null;
            while (iterator.hasNext())
            {
                request = iterator.next();
                NetworkLogger.info(request.request.requestId, "Network", "[tryUnblockRequests] url: %s",
                                       new Object[] {request.request.path});
                // send only submits a job, and blockRequest must take this same lock, so a request
                // parked again is added after clear() and is not lost.
                send(request.request, request.listener);
            }
            blockedRequests.clear();
        }
    }

    /**
     * Pairs a parked request with the listener that will receive its result.
     */
    private static class BlockedRequest
    {
        public NetworkRequest2 request;
        public OnResultListener listener;

        BlockedRequest(NetworkRequest2 r, OnResultListener listener)
        {
            this.request = r;
            this.listener = listener;
        }
    }

    /**
     * Runs once when the class loads, before any send, cancel or dispatch can use these fields.
     */
    static
    {
        blockedRequests = new ArrayList<BlockedRequest>();
        offlineChecker = new FrozenRequestManager(Cyclone.networkConfig.getFreezeConfig());
        new NetworkInitializer();
    }
}
