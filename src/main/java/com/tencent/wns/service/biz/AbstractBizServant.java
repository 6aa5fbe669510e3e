/*
 * Runs one account's background work on a single looper thread and returns each result to a remote
 * caller through an IRemoteCallback. Public entry points either post a Runnable or send a message
 * that handlerCallback routes to a private worker. Each worker first calls ensureB2Login, which
 * blocks that thread until the B2Login listener signals loginLock, and then hands a request to
 * SessionManager. The workers check that they run on bizInvoker's thread and share flags that stop
 * a second bind or push registration while one is in flight. Account state is written out by
 * toString, read back by fromString and restore, and saved through binder.saveState after changes.
 */
package com.tencent.wns.service.biz;

import PUSHAPI.STMsg;

import QMF_PROTOCAL.QmfDownstream;

import QMF_SERVICE.WnsCmdPushRegisterRsp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.base.os.LooperThread;
import com.tencent.wns.account.TicketStore;
import com.tencent.wns.client.data.ErrorMessages;
import com.tencent.wns.client.data.PushMessage;
import com.tencent.wns.config.ConfigManager;
import com.tencent.wns.data.B2LoginData;
import com.tencent.wns.data.Const;
import com.tencent.wns.data.protocol.B2LoginRequest;
import com.tencent.wns.data.protocol.BindCloudRequest;
import com.tencent.wns.data.protocol.ConfigRequest;
import com.tencent.wns.data.protocol.OnDataSendListener;
import com.tencent.wns.data.protocol.PushRegisterRequest;
import com.tencent.wns.data.protocol.TransferRequest;
import com.tencent.wns.ipc.IRemoteCallback;
import com.tencent.wns.ipc.RemoteData;
import com.tencent.wns.log.Logger;
import com.tencent.wns.service.PushNotifier;
import com.tencent.wns.service.WnsBinder;
import com.tencent.wns.service.WnsGlobal;
import com.tencent.wns.session.SessionManager;
import com.tencent.wns.state.LoginStateMachine;
import com.tencent.wns.util.JceUtil;

import java.util.List;

public class AbstractBizServant {

    /**
     * Owns the single thread that every do* worker, ensureB2Login and doB2Login must run on;
     * assertOnBizThread compares against its thread field.
     */
    protected LooperThread bizInvoker;
    protected volatile boolean released = false;

    /**
     * Rewritten by setAccountId so log lines name the account, e.g. account 123 logs as "Biz.123".
     */
    protected String TAG = "Biz.X";
    protected WnsBinder binder;

    /**
     * Decides whether pushMessages forwards anything; it is restored from the third serialized
     * field and updated after a successful push registration.
     */
    protected volatile boolean pushEnabled = false;

    protected long accountId = 0;

    /**
     * Bundle keys that carry the bind command and uid from bindCloudUid to the MSG_BIND_CLOUD
     * branch of handlerCallback.
     */
    private static final String KEY_CMD = "cmd";
    private static final String KEY_UID = "uid";

    private static final String PUSH_ENABLE_KEY = "push_enable";

    /**
     * Message codes read by handlerCallback; MSG_INIT triggers ensureB2Login, the other two carry
     * their callback in msg.obj.
     */
    private static final int MSG_INIT = 0;

    private static final int MSG_PUSH_REGISTER = 1;
    private static final int MSG_BIND_CLOUD = 2;

    /**
     * Minimum gap, in milliseconds, between a B2Login that failed with code 2103 and the next
     * attempt; doB2Login sleeps out the remainder.
     */
    private static final long RETRY_INTERVAL_MS = 60 * 1000L;

    /**
     * Static, so it is shared by every instance; loginAsDefault reads and sets it under the class
     * lock.
     */
    public static volatile boolean pendingLogin = false;

    private static boolean isDefaultEnabled() {
        return true;
    }

    public static void onStartup() {
    }

    public static boolean isCloudEnabled() {
        return true;
    }

    public static boolean isAnonymous() {
        return false;
    }

    private void repostLogin() {
        postLogin();
    }

    /**
     * Marshals the call onto the biz thread: the command name is picked from the flag, the
     * callback rides in msg.obj, and doBindCloud does the work later, so this method returns
     * before any result exists.
     */
    public final void bindCloudUid(String uid, boolean bind, IRemoteCallback callback) {
        Bundle args = new Bundle();
        args.putString(KEY_CMD, bind ? "wnscloud.bind" : "wnscloud.unbind");
        args.putString(KEY_UID, uid);
        Message msg = bizInvoker.getHandler().obtainMessage(MSG_BIND_CLOUD, callback);
        msg.setData(args);
        msg.sendToTarget();
    }

    /**
     * Set while one bind or unbind is in flight; a second request that arrives meanwhile gets 605
     * at once instead of queueing.
     */
    volatile boolean bindPending = false;

    /**
     * Replies 605 when a bind is already pending, 520 when no ticket exists after ensureB2Login,
     * and otherwise forwards the listener's outcome. The pending flag is cleared on every exit
     * path, in finally blocks inside the listener, so one failed call does not block later ones.
     */
    private void doBindCloud(String cmd, String uid, final IRemoteCallback callback) {
        assertOnBizThread();
        if (bindPending) {
            WnsBinder.sendResult(new RemoteData.BindCloudResult(), 605, 0, ErrorMessages.getMessage(605), callback);
            return;
        }

        bindPending = true;

        if (!ensureB2Login()) {
            bindPending = false;
            WnsBinder.sendResult(new RemoteData.BindCloudResult(), 520, 0, ErrorMessages.getMessage(520), callback);
            return;
        }

        // Timeout comes from the "RequestTimeout" config entry, 60000 ms when absent, narrowed to
        // int.
        int timeout = (int) ConfigManager.getInstance().config.getLong("RequestTimeout", 60000L);
        BindCloudRequest bindCloudReq = new BindCloudRequest(getAccountId(), uid, cmd, timeout);
        bindCloudReq.priority = 5;

        // The local uid is changed and saved before the server answers, so saved state reflects
        // the requested binding even if the request later fails.
        if ("wnscloud.bind".equals(cmd)) {
            AccountInfo.uid = uid;
        } else if ("wnscloud.unbind".equals(cmd)) {
            AccountInfo.uid = "";
        }

        binder.saveState();

        bindCloudReq.setListener(new OnDataSendListener() {
            @Override
            public void onDataSendSuccess(long accountId, int cmd, Object rsp, boolean last) {
                try {
                    // On success the listener's cmd value is passed in the result-code position of
                    // sendResult.
                    WnsBinder.sendResult(new RemoteData.BindCloudResult(), cmd, 0, "", callback);
                } finally {
                    bindPending = false;
                }
            }

            @Override
            public void onDataSendProgress(long accountId, boolean last, byte[] receivedData) {
            }

            @Override
            public void onDataSendFailed(long accountId, int errorCode, String msg) {
                try {
                    WnsBinder.sendResult(new RemoteData.BindCloudResult(), errorCode, 0, msg, callback);
                } finally {
                    bindPending = false;
                }
            }
        });
        // sendRequest returning false means no listener will fire, so the pending flag must be
        // cleared here and the caller told with 605.
        if (!SessionManager.getInstance().sendRequest(bindCloudReq)) {
            bindPending = false;
            WnsBinder.sendResult(new RemoteData.BindCloudResult(), 605, 0, ErrorMessages.getMessage(605), callback);
        }
    }

    /**
     * Serializes the arguments into the message Bundle; doPushRegister rebuilds a PushRegisterArgs
     * from it on the biz thread.
     */
    public final void pushRegister(RemoteData.PushRegisterArgs inReq, final IRemoteCallback callback) {
        final Bundle args = new Bundle();
        Message msg = bizInvoker.getHandler().obtainMessage(MSG_PUSH_REGISTER, callback);
        msg.setData(inReq.toBundle());
        msg.sendToTarget();
    }

    /**
     * Guards against overlapping push registrations the same way bindPending guards binds.
     */
    volatile boolean pushRegPending = false;

    /**
     * Same gatekeeping as doBindCloud: 605 when already pending, 520 when no ticket can be
     * obtained, otherwise the request is sent with the stored uid plus the caller's scene, flag,
     * token and extra data.
     */
    private void doPushRegister(Bundle args, final IRemoteCallback callback) {
        assertOnBizThread();
        RemoteData.PushRegisterArgs inReq = new RemoteData.PushRegisterArgs(args);
        final boolean enable = inReq.isPushEnable();

        if (pushRegPending) {
            WnsBinder.sendResult(new RemoteData.PushRegisterResult(), 605, 0, ErrorMessages.getMessage(605), callback);
            return;
        }
        pushRegPending = true;
        if (!ensureB2Login()) {
            pushRegPending = false;
            WnsBinder.sendResult(new RemoteData.PushRegisterResult(), 520, 0, ErrorMessages.getMessage(520), callback);
            return;
        }

        int timeout = (int) ConfigManager.getInstance().config.getLong("RequestTimeout", 60000L);
        PushRegisterRequest req = new PushRegisterRequest(getAccountId(), enable, 0, null,
                (short) 0, AccountInfo.uid /* 此字段为上次的uid */, inReq.getScene(), inReq.getFlag(), inReq.getToken(), inReq.getExtra());
        req.setTimeout(timeout);
        req.priority = 5;
        req.setListener(new OnDataSendListener() {
            @Override
            public void onDataSendSuccess(long accountId, int cmd, Object obj, boolean last) {
                // Cleared first so every branch below, including the early returns, leaves
                // registration open for the next call.
                pushRegPending = false;
                if (obj == null) {
                    WnsBinder.sendResult(new RemoteData.PushRegisterResult(), 539, 0, "Success But No Data !?", callback);
                    return;
                }

                QmfDownstream rsp = (QmfDownstream) obj;
                // A non-zero business code is forwarded with the server's WNS code and message,
                // and local push state is left untouched.
                if (rsp.BizCode != 0) {
                    WnsBinder.sendResult(new RemoteData.PushRegisterResult(), rsp.WnsCode, rsp.BizCode, rsp.BizErrorMsg, callback);
                    return;
                }
                // Only an enabling request with a non-empty body yields a push uid; a decode that
                // fails or gives an empty sUID is logged and the old pushUid is kept.
                if (enable && rsp.BusiBuff != null && rsp.BusiBuff.length != 0) {
                    if (rsp.BizCode == 0) {
                        WnsCmdPushRegisterRsp r = JceUtil.decode(
                                WnsCmdPushRegisterRsp.class, rsp.BusiBuff);
                        if (r == null || TextUtils.isEmpty(r.sUID)) {
                            Logger.e(TAG, "decode push register rsp error.");
                        } else {
                            AccountInfo.pushUid = r.sUID;
                        }
                    }
                }

                // Reached for every response with business code 0, whether or not a push uid was
                // decoded.
                pushRegState = PushRegState.Success;

                // remember push enable state
                setPushEnabled(enable);

                binder.saveState();
                WnsBinder.sendResult(new RemoteData.PushRegisterResult(), cmd, 0, "", callback);
            }

            @Override
            public void onDataSendProgress(long accountID, boolean last, byte[] data) {
            }

            @Override
            public void onDataSendFailed(long accountId, int errorCode, String msg) {
                pushRegPending = false;

                WnsBinder.sendResult(new RemoteData.PushRegisterResult(), errorCode, 0, msg, callback);
            }
        });
        if (!SessionManager.getInstance().sendRequest(req)) {
            pushRegPending = false;
            WnsBinder.sendResult(new RemoteData.PushRegisterResult(), 605, 0, ErrorMessages.getMessage(605), callback);
        }
    }

    /**
     * Runs the pass-through on the biz thread and maps every outcome to a TransferResult Bundle;
     * with a null callback nothing is reported back at all.
     */
    public final void transfer(RemoteData.TransferArgs inReq, final IRemoteCallback callback) {
        final RemoteData.TransferArgs _inReq = inReq;
        bizInvoker.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (released)
                    return;

                // Its return value is ignored; the ticket check below decides instead, answering
                // 520 when no ticket exists.
                ensureB2Login();

                if (!TicketStore.hasTicket(String.valueOf(getAccountId()), getAccountId())) {
                    if (callback != null) {
                        try {
                            RemoteData.TransferResult outRsp;
                            outRsp = new RemoteData.TransferResult();
                            outRsp.setWnsCode(520);
                            outRsp.setBizMsg("尚未建立安全通道");

                            Logger.i(TAG, "END Transfer(V) => " + outRsp);

                            callback.onRemoteCallback(outRsp.toBundle());
                        } catch (RemoteException e) {
                            Logger.e(TAG, "透传回调远端异常", e);
                        }
                    }
                    return;
                }

                SessionManager session = SessionManager.getInstance();
                TransferRequest transferReq = new TransferRequest(getAccountId(), _inReq.getBusiData(),
                        _inReq.getCommand(), _inReq.isNeedCompress(), _inReq.isNeedResponse(), 1,
                        _inReq.getTimeout(), _inReq.getRetryCount(), new OnDataSendListener() {
                    @Override
                    public void onDataSendSuccess(long accountId, int cmd, Object obj,
                                                  boolean last) {
                        if (callback != null) {
                            try {
                                QmfDownstream rsp = (QmfDownstream) obj;
                                // A success without a body is routed through onDataSendFailed so
                                // the caller sees code 539 in the failure shape.
                                if (rsp == null) {
                                    onDataSendFailed(accountId, 539, "Success But No Data !?");
                                    return;
                                }

                                RemoteData.TransferResult outRsp;
                                outRsp = new RemoteData.TransferResult();
                                outRsp.setWnsCode(rsp.WnsCode);
                                outRsp.setBusiData(rsp.BusiBuff);
                                outRsp.setBizCode(rsp.BizCode);
                                outRsp.setBizMsg(rsp.BizErrorMsg);
                                outRsp.setLast(last);
                                // On a final response the streaming flag equals last, while
                                // progress chunks below always report streaming as true.
                                outRsp.setStreaming(last);

                                Logger.i(TAG, "END Transfer(S) => " + outRsp
                                        + "wid:" + rsp.Uin
                                        + "seq:" + rsp.Seq
                                        + "uid:" + rsp.Uid);

                                callback.onRemoteCallback(outRsp.toBundle());
                            } catch (RemoteException e) {
                                Logger.e(TAG, "透传回调远端异常", e);
                            }
                        }
                    }

                    @Override
                    public void onDataSendProgress(long accountId, boolean last, byte[] data) {
                        if (callback != null) {
                            try {
                                RemoteData.TransferResult outRsp;

                                outRsp = new RemoteData.TransferResult();
                                outRsp.setWnsCode(0);
                                outRsp.setBusiData(data);
                                outRsp.setBizCode(0);
                                outRsp.setBizMsg(null);
                                outRsp.setLast(last);
                                outRsp.setStreaming(true);

                                Logger.i(TAG, "END Transfer(V) => " + outRsp);

                                callback.onRemoteCallback(outRsp.toBundle());
                            } catch (RemoteException e) {
                                Logger.e(TAG, "透传回调远端异常", e);
                            }
                        }
                    }

                    // Failures carry no business data, business code 0 and last false, so the
                    // caller must rely on the WNS code and message.
                    @Override
                    public void onDataSendFailed(long accountId, int errorCode, String msg) {
                        if (callback != null) {
                            try {
                                RemoteData.TransferResult outRsp;

                                outRsp = new RemoteData.TransferResult();
                                outRsp.setWnsCode(errorCode);
                                outRsp.setBusiData(null);
                                outRsp.setBizCode(0);
                                outRsp.setBizMsg(msg);
                                outRsp.setLast(false);
                                outRsp.setStreaming(false);

                                Logger.w(TAG, "END Transfer(F) => " + outRsp);

                                callback.onRemoteCallback(outRsp.toBundle());
                            } catch (RemoteException e) {
                                Logger.e(TAG, "透传回调远端异常", e);
                            }
                        }
                    }
                }, _inReq.getExtraData());
                transferReq.setTimeout(_inReq.getTimeout());
                transferReq.priority = _inReq.getPriority();
                // A refused request fires no listener, so 605 is reported here directly.
                if (!session.sendRequest(transferReq) && callback != null) {
                    try {
                        RemoteData.TransferResult outRsp = new RemoteData.TransferResult();
                        outRsp.setWnsCode(605);
                        outRsp.setBizMsg(ErrorMessages.getMessage(605));
                        callback.onRemoteCallback(outRsp.toBundle());
                    } catch (RemoteException e) {
                        Logger.e(TAG, "透传回调远端异常", e);
                    }
                }
            }
        });
    }

    /**
     * Returns without posting once released; otherwise it sends a ConfigRequest from the biz
     * thread, whose replies SessionManager.ConfigRequestListener handles, and sends it even if
     * ensureB2Login fails.
     */
    private void requestConfigs() {
        Logger.i(TAG, "Guest Account need Configs");
        if (released)
            return;

        bizInvoker.getHandler().post(new Runnable() {
            @Override
            public void run() {
                ensureB2Login();

                SessionManager sess = SessionManager.getInstance();

                int timeout = (int) ConfigManager.getInstance().config.getLong("RequestTimeout", 60000L);

                ConfigRequest configReq = new ConfigRequest(getAccountId());
                configReq.setTimeout(timeout);
                configReq.setListener(new SessionManager.ConfigRequestListener(sess));
                sess.sendRequest(configReq);
            }
        });
    }

    /**
     * handlerCallback is an instance field initializer, so it is already set when passed to the
     * LooperThread here. postLogin queues MSG_INIT, so the first B2Login runs on the new thread
     * rather than in the caller's.
     */
    private AbstractBizServant(WnsBinder binder, boolean pushEnable, boolean isOnlyForCreate) {
        this.bizInvoker = new LooperThread("Wns.Account.Invoker", false, 0, handlerCallback);

        this.binder = binder;
        this.pushEnabled = pushEnable;

        this.ready = false;

        postLogin();
    }

    /**
     * The u argument is not used; the instance starts with accountId 0 until a login or restore
     * sets it.
     */
    public AbstractBizServant(WnsBinder binder, long u, boolean pushEnable) {
        this(binder, pushEnable, false);
    }

    /**
     * Uses the class-wide lock so that, across all instances, only the first caller dispatches
     * action 1 and marks a login pending; any caller while the flag is set dispatches action 2.
     */
    public final boolean loginAsDefault() {
        byte iopt;

        synchronized (AbstractBizServant.class) {
            if (pendingLogin) {
                iopt = 2;
            } else {
                iopt = 1;
                pendingLogin = true;
            }
        }
        return dispatchState(iopt);
    }

    /**
     * Returns false once released; otherwise the state machine receives the action together with
     * this servant and its biz handler.
     */
    public final boolean dispatchState(byte action) {
        if (released)
            return false;

        return LoginStateMachine.getInstance().dispatch(action, bizInvoker.getHandler(), this);
    }

    /**
     * Throws when the client info has no business type; SIMPLE and IM hand off to SessionManager,
     * and any other type only logs an error.
     */
    public final void logout(boolean notifyServer) {

        Const.BusinessType bt = WnsGlobal.getClientInfo().business;

        Logger.i(TAG, "Logout of " + accountId + ", tellServer = " + notifyServer + ", businessType=" + bt);

        if (bt == null) {
            throw new RuntimeException("must set businessType");
        }

        switch (bt) {
            case SIMPLE:
            case IM:
            { // IM & SIMPLE have the same logic
                SessionManager.getInstance().logout(accountId, notifyServer, true);
                return;
            }
        }

        Logger.e(TAG, "unknown business type");
    }

    public final void postLogin() {
        bizInvoker.getHandler().sendEmptyMessage(MSG_INIT);
    }

    /**
     * Blocks the biz thread: when no ticket exists it starts a B2Login and waits up to 90 s on
     * loginLock, then reports whether a ticket now exists. b2LoginDone is cleared before the
     * request and set before notifyAll, so a callback that lands before the wait begins is seen
     * and the wait is skipped.
     */
    public final boolean ensureB2Login() {
        if (released)
            return false;

        assertOnBizThread();

        if (!TicketStore.hasTicket(String.valueOf(accountId), accountId)) {
            Logger.w(TAG, "BEGIN B2Login for <" + this.accountId + "> ...");
            b2LoginDone = false;
            // May itself sleep up to RETRY_INTERVAL_MS before sending, so the total block can
            // exceed the 90 s wait.
            doB2Login(accountId);
            // the callback may already have arrived before the wait
            synchronized (loginLock) {
                if (!b2LoginDone) {
                    try {
                        loginLock.wait(90 * 1000);
                    } catch (InterruptedException ignored) {
                    }
                } else {
                    Logger.w(TAG, "B2Login Lock Detected, Callback got before Call");
                }
            }
        }

        return TicketStore.hasTicket(String.valueOf(accountId), accountId);
    }

    /**
     * ready reflects whether restore found a positive account id; b2LoginDone and loginLock pair
     * ensureB2Login's wait with onB2LoginResult's signal.
     */
    protected volatile boolean ready = false;
    protected volatile boolean b2LoginDone = false;

    protected final Object loginLock = new Object();

    /**
     * Starts one interval in the past so the first attempt never sleeps: now minus (-60000) is at
     * least 60000.
     */
    volatile long lastLoginFailTime = -RETRY_INTERVAL_MS;

    /**
     * Sends a B2Login for the given id; success stores the returned account id and ticket before
     * signalling, failure only signals. Either path ends in onB2LoginResult so the waiter in
     * ensureB2Login wakes.
     */
    private void doB2Login(long uId) {
        assertOnBizThread();

        // wait out the rest of the retry interval after a failed quick login
        if ((System.currentTimeMillis() - lastLoginFailTime) < RETRY_INTERVAL_MS) {
            try {
                // Sleeps only the remainder: after a failure at t=1000, a call at t=21000 sleeps
                // 60000 - 21000 + 1000 = 40000 ms.
                Thread.sleep(RETRY_INTERVAL_MS - System.currentTimeMillis() + lastLoginFailTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        int timeout = (int) ConfigManager.getInstance().config.getLong("RequestTimeout", 60000L);

        B2LoginRequest req = new B2LoginRequest(uId, null);
        req.setTimeout(timeout);
        req.setListener(new OnDataSendListener() {
            @Override
            public void onDataSendSuccess(long accountId, int cmd, Object obj, boolean last) {
                setAccountId(accountId);

                // The ticket is saved before onB2LoginResult so that ensureB2Login's final
                // hasTicket check sees it once woken.
                TicketStore.saveTicket(accountId, (B2LoginData) obj, true);

                onB2LoginResult(cmd);

                binder.saveState();

            }

            @Override
            public void onDataSendProgress(long accountID, boolean last, byte[] data) {
            }

            @Override
            public void onDataSendFailed(long accountId, int errorCode, String msg) {
                // Only code 2103 starts the retry interval; other failure codes allow an immediate
                // retry.
                if (errorCode == 2103) {
                    lastLoginFailTime = System.currentTimeMillis();
                    Logger.e(TAG, "set " + lastLoginFailTime);
                }
                onB2LoginResult(errorCode);
            }
        });

        // A refused request fires no listener, so the wait in ensureB2Login is ended here.
        if (!SessionManager.getInstance().sendRequest(req)) {
            onB2LoginResult(605);
        }
    }

    /**
     * Logs and throws IllegalStateException when called from any thread other than bizInvoker's,
     * so the blocking waits and pending flags are only touched from that one thread.
     */
    private void assertOnBizThread() {
        if (Thread.currentThread() != bizInvoker.thread) {
            IllegalStateException e = new IllegalStateException("must run on bizInvoker thread");
            Logger.e(TAG, "", e);
            throw e;
        }
    }

    public final void cleanupIfReleased() {
        if (released)
            return;

    }

    private void onIdle() {
        if (released)
            return;

    }

    private void onTimeout() {
        if (released)
            return;

    }

    enum PushRegState {
        NotDone,
        Doing,
        Success,
        Failed
    }

    /**
     * Set to Success by a successful push registration.
     */
    protected volatile PushRegState pushRegState = PushRegState.NotDone;

    /**
     * The three heartbeat methods differ only in the action byte handed to dispatchState: 7, 5 and
     * 6.
     */
    public final void heartbeatUpdate() {
        Logger.i(TAG, "heartbeat to update login state");
        dispatchState((byte) 7);
    }

    public final void heartbeatForeground() {
        Logger.i(TAG, "heartbeat to notify entering foreground");
        dispatchState((byte) 5);
    }

    public final void heartbeatBackground() {
        Logger.i(TAG, "heartbeat to notify entering background");
        dispatchState((byte) 6);
    }

    /**
     * Returns true on every path; when released it returns before setting the flag or notifying.
     */
    public final boolean onB2LoginResult(int result) {
        if (released)
            return true;

        Logger.i(TAG, "END B2Login of " + accountId + ", ret = " + result);
        b2LoginDone = true;
        synchronized (loginLock) {
            loginLock.notifyAll();
        }
        return true;
    }

    /**
     * Returning false lets the Handler also run its own handleMessage after this callback, per the
     * Android Handler.Callback contract.
     */
    protected Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT:
                    ensureB2Login();
                    break;
                case MSG_PUSH_REGISTER:
                    doPushRegister(msg.getData(), (IRemoteCallback) msg.obj);
                    break;
                case MSG_BIND_CLOUD:
                    Bundle data = msg.getData();
                    String cmd = data.getString(KEY_CMD);
                    String uid = data.getString(KEY_UID);
                    doBindCloud(cmd, uid, (IRemoteCallback) msg.obj);
                    break;
                default:
                    break;
            }

            return false;
        }
    };

    /**
     * Returns false when released, when push is disabled, or for a null or empty list; otherwise
     * each STMsg's Data and MsgTag are copied into a pooled PushMessage, e.g. three messages give
     * an array of three, passed to PushNotifier in one call.
     */
    public final boolean pushMessages(List<STMsg> stMsgList) {
        if (released)
            return false;

        if (!pushEnabled)
            return false;

        int msgCount = stMsgList == null ? 0 : stMsgList.size();

        if (msgCount <= 0) {
            return false;
        }

        PushMessage[] pushMsgArray = new PushMessage[msgCount];
        for (int i = 0; i < msgCount; i++) {
            pushMsgArray[i] = PushMessage.obtain();
            pushMsgArray[i].data = stMsgList.get(i).Data;
            pushMsgArray[i].tag = stMsgList.get(i).MsgTag;
        }
        PushNotifier.notifyPush(pushMsgArray);

        return true;
    }

    @Override
    public String toString() {
        // Produces "accountId;uid;pushEnabled;pushUid;", e.g. "123;u1;true;p9;". A null uid is
        // written as an empty field so restore still finds pushEnabled at index 2.
        return accountId + ";" + (AccountInfo.uid == null ? "" : AccountInfo.uid) + ";" + pushEnabled + ";" + AccountInfo.pushUid + ";";
    }

    /**
     * Returns null when splitting or construction throws; restore catches its own errors, so bad
     * fields yield an instance that is not ready rather than null.
     */
    public static AbstractBizServant fromString(WnsBinder binder, String str) {
        try {
            String[] fields = str.split(";");

            return new AbstractBizServant(binder, fields);
        } catch (Exception e) {
            Logger.e("AbstractBizServant", "BizServant Recovery Failed",
                    e);
            return null;
        }
    }

    /**
     * The u and auto arguments are not used; the instance always starts with push enabled.
     */
    public static AbstractBizServant create(WnsBinder binder, long u, boolean auto) {
        return new AbstractBizServant(binder, -1L, true);
    }

    /**
     * Fewer than three fields or a non-numeric id throws and returns false. Boolean.valueOf reads
     * anything but "true" (ignoring case) as false, and the push uid is read only when a fourth
     * field exists. Ready only when the id is positive.
     */
    private boolean restore(String[] fields) {
        try {
            setAccountId(Long.valueOf(fields[0]));
            AccountInfo.uid = fields[1];
            pushEnabled = Boolean.valueOf(fields[2]);

            if (fields.length > 3) {
                AccountInfo.pushUid = fields[3];
            }

            return accountId > 0;
        } catch (Exception e) {
            Logger.e(TAG, "BizServant Recovery Failed",
                    e);
            return false;
        }
    }

    /**
     * Restores state before postLogin, so the queued B2Login uses the restored account id.
     */
    public AbstractBizServant(WnsBinder binder, String[] fields) {
        super();

        this.bizInvoker = new LooperThread("Wns.Account.Invoker", false, 0, handlerCallback);
        this.binder = binder;

        ready = restore(fields);

        postLogin();
    }

    private WnsBinder getBinder() {
        return binder;
    }

    private void setBinder(WnsBinder binder) {
        this.binder = binder;
    }

    private boolean isPushEnabled() {
        return pushEnabled;
    }

    /**
     * Besides the volatile write, this takes the instance monitor.
     */
    public final void setPushEnabled(boolean pushEnabled) {
        synchronized (this) {
            this.pushEnabled = pushEnabled;
        }
    }

    public final long getAccountId() {
        return accountId;
    }

    /**
     * Also rewrites TAG, so every later log line from this servant carries the new id.
     */
    public final void setAccountId(long accountId) {
        this.accountId = accountId;
        TAG = "Biz." + this.accountId;
    }

    private boolean isReady() {
        return ready;
    }

    private void setReady(boolean ready) {
        this.ready = ready;
    }
}
