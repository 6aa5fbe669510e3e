/*
 * Owns the process-wide wns client. initWnsProcess builds a Client from the app version, the
 * channel and the host WnsConfig, creates the client, flushes requests queued before it existed,
 * and wires up state and binder listeners. Until that finishes, addRequest queues PushData2 items
 * in pendingRequests, and the foreground or background flag is only recorded so that
 * initialization can replay it. Afterwards, bindUid and unbindUid track the bound uid,
 * setCommonWid copies the client's wid into Cyclone.runtime.host.wnsId, and setDebugServer routes
 * debug address changes through WnsDebugManager into the client. The static wns field is read
 * without a lock by most methods, so it is volatile; initWnsProcess and the two dispatch methods
 * synchronize on the instance.
 */
package app.cyclone.codec;

import android.app.ActivityManager;
import android.content.Context;
import android.os.IInterface;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import app.cyclone.Cyclone;
import app.cyclone.Cyclone2;
import app.cyclone.api.monitor.MonitorEvent;
import app.wns.adapter.PushData2;
import app.wns.adapter.WnsConfig;
import app.env.debug.ExecutorHolder;

import com.tencent.wns.data.Client;
import com.tencent.wns.data.j_2;
import com.tencent.wns.service.WnsGlobal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class WnsApiManager {
    /**
     * Created once in initWnsProcess and null until then, which addRequest, setDebugServer,
     * registerPushToken and the dispatch methods each check.
     */
    private static volatile com.tencent.wns.client.d.c_2 wns;
    private static WnsApiManager instance;
    /**
     * Holds requests added before wns exists; it is guarded by its own monitor, not by the
     * instance lock.
     */
    private final List<PushData2> pendingRequests;
    private final WnsDebugManager debugManager;
    /**
     * Set true only at the very end of initWnsProcess, so bindUid and unbindUid refuse to run
     * while initialization is still in progress.
     */
    private volatile boolean inited;
    /**
     * Starts true and records the last dispatch call, so initWnsProcess can apply it once the
     * client exists.
     */
    private boolean appBackground;
    /**
     * Updated only from the bind and unbind reply callbacks, so it lags behind the bindUid call
     * until the reply arrives.
     */
    private volatile String bindedUid;
    /**
     * The last wid seen; setCommonWid ignores a value equal to this one or zero.
     */
    private long commonWid;
    private final Runnable debugRefreshTask;

    public interface PushTokenCallback
    {
        void onResult(final int resultCode, final int bizCode, final String errMsg);
    }

    private WnsApiManager() {
        this.inited = false;
        this.appBackground = true;
        this.commonWid = 0L;
        // Runs on Cyclone.threadPools after init and pushes the current debug type and the stored
        // debug address into the client.
        this.debugRefreshTask = new Runnable() {
            @Override
            public void run() {
                WnsApiManager.this.setDebugServer(ExecutorHolder.getDebugType(), WnsApiManager.this.debugManager.getDebugIp(), WnsApiManager.this.debugManager.getDebugPort());
            }
        };
        this.pendingRequests = new ArrayList<PushData2>();
        // Cyclone.env.context must be set before the first getInstance call, because the debug
        // manager reads its preferences through it.
        this.debugManager = WnsDebugManager.getInstance(Cyclone.env.context);
    }

    // Splits "a.b.c.build" into ("a.b.c", "build"); a plain number like 1020304 becomes ("1.2.3", "4").
    private static Pair<String, String> parseVersion(final String s) {
        String s2 = "";
        String s3 = "";
        // A version containing a dot is split at the last dot, so "5.3.1.2000" gives ("5.3.1",
        // "2000"); the parts are not checked.
        if (s.contains(".")) {
            final int lastIndex = s.lastIndexOf(".");
            s2 = s.substring(0, lastIndex);
            s3 = s.substring(lastIndex + 1);
        }
        else {
            // A dotless string that fails to parse, or is not positive, leaves both parts empty;
            // the two-digit groups are taken from the right, so only the last eight digits count.
            long parseLong = -1L;
            try {
                parseLong = Long.parseLong(s);
            }
            catch (Throwable t) {}
            if (parseLong > 0L) {
                final long n = parseLong % 100L;
                final long n2 = parseLong / 100L;
                final long n3 = n2 % 100L;
                final long n4 = n2 / 100L;
                final long n5 = n4 % 100L;
                s2 = n4 / 100L % 100L + "." + n5 + "." + n3;
                s3 = "" + n;
            }
        }
        return new Pair<String, String>(s2, s3);
    }

    public static synchronized WnsApiManager getInstance() {
        // Outside the wns process this throws only when Cyclone.env.strictProcessCheck is set;
        // otherwise an instance is still handed out.
        if (!Cyclone.runtime.host.isWnsProcess() && Cyclone.env.strictProcessCheck) {
            throw new com.tencent.qqmusic.e.a.h.a();
        }
        if (WnsApiManager.instance == null) {
            WnsApiManager.instance = new WnsApiManager();
        }
        return WnsApiManager.instance;
    }

    /**
     * Converts the queued items under the queue lock and hands them to wns.a as one list; it
     * relies on wns already being assigned.
     */
    private void flushPendingRequests() {
        final ArrayList<j_2> list = new ArrayList<j_2>();
        synchronized (this.pendingRequests) {
            final Iterator<PushData2> iterator = this.pendingRequests.iterator();
            while (iterator.hasNext()) {
                list.add(convertRequest(iterator.next()));
            }
        }
        WnsApiManager.wns.a(list);
    }

    public long getWnsId() {
        // Also reloads commonWid from the host store, so a later setCommonWid compares against
        // that stored value.
        return this.commonWid = Cyclone.runtime.host.wnsId.get();
    }

    /**
     * Triggers initialization on first use in the wns process; in any other process the returned
     * field may still be null.
     */
    public com.tencent.wns.client.d.c_2 getWnsClient() {
        this.ensureInit();
        return WnsApiManager.wns;
    }

    /**
     * Synchronized, so concurrent callers wait; once inited is set, later calls return false
     * without doing anything.
     */
    public synchronized boolean initWnsProcess() {
        if (this.inited) {
            return false;
        }
        Cyclone2.defaultInstance.c("WnsApiManager", "initWnsProcess:" + getProcessName(Cyclone.env.context));
        // Cyclone.env.appVersion must yield a numeric build part, because Integer.parseInt below
        // throws NumberFormatException on anything else, including the empty part that
        // parseVersion returns for unparseable input.
        final Pair<String, String> version = parseVersion(Cyclone.env.appVersion);
        final WnsConfig initConfig = Cyclone.runtime.host.initConfig;
        final int appId = initConfig.appId;
        final String appName = initConfig.appName;
        final Client client = new Client();
        client.a(appId);
        client.d((String) version.second);
        // For appName "demo", version "1.2.3", build "4" and an empty channel, this gives
        // "V1_AND_demo_1.2.3_4_CLOUD_A".
        final String clientId = this.buildClientId(appName, (String) version.first, (String) version.second, Cyclone.env.channelId);
        client.h(clientId);
        client.i(initConfig.versionPrefix + (String) version.first);
        client.d(Integer.parseInt((String) version.second));
        client.g((String) version.first);
        client.b(3);
        client.a(com.tencent.wns.data.a.SIMPLE);
        client.b(initConfig.clientOption);
        client.e(Cyclone.env.channelId);
        client.c(initConfig.clientMode);
        client.a(true);
        // wns must be assigned before flushPendingRequests, because addRequest checks this field
        // under the queue lock to decide whether to queue or to send.
        WnsApiManager.wns = new com.tencent.wns.client.a(client);
        this.flushPendingRequests();
        WnsGlobal.setQuickVerificationMode(false);
        Cyclone2.defaultInstance.c("WnsApiManager", "wns:" + WnsApiManager.wns);
        Cyclone2.defaultInstance.c("WnsApiManager", "APP_ID:" + appId + "  your_appversion:" + (String) version.first + " your_channelid:" + Cyclone.env.channelId);
        // Scheduled only after wns is set, since setDebugServer returns early while the field is
        // null.
        Cyclone.threadPools.execute(this.debugRefreshTask);
        // On each client state change, the client's current wid is passed through setCommonWid so
        // that the host store stays in step.
        WnsApiManager.wns.a(new com.tencent.wns.client.d.c_2.c_3() {
            @Override
            public void a(final com.tencent.wns.client.d.c_2.b oldState, final com.tencent.wns.client.d.c_2.b newState) {
                final com.tencent.wns.client.d.c_2 current = WnsApiManager.wns;
                if (WnsApiManager.wns != null) {
                    WnsApiManager.this.setCommonWid(current.getWid());
                }
            }
        });
        // Each binder the client reports is forwarded to the host monitor's MonitorEvent listeners
        // through dispatch.
        WnsApiManager.wns.a(new com.tencent.wns.client.d.c_2.a() {
            @Override
            public void a(final IInterface iInterface) {
                Cyclone.runtime.host.monitor.dispatch(new com.tencent.qqmusic.e.a.k.a<MonitorEvent>() {
                    @Override
                    public void a(final MonitorEvent monitorEvent) {
                        monitorEvent.onBinder(iInterface);
                    }
                });
            }
        });
        WnsApiManager.wns.a();
        // Listeners receive start only after the client's a() call and after the listener
        // registrations above.
        Cyclone.runtime.host.monitor.dispatch(new com.tencent.qqmusic.e.a.k.a<MonitorEvent>() {
        	@Override
        	public void a(MonitorEvent event) {
        		event.start();
        	}
        });
        Log.i("WnsApiManager", "wns inited:mAppBackground:" + this.appBackground);
        // Replays the last foreground or background state that was recorded before the client
        // existed.
        if (this.appBackground) {
            this.dispatchBackground();
        }
        else {
            this.dispatchForeground();
        }
        // inited is set before WnsUidBindManager is notified, so a uid bind requested from that
        // notification passes the inited check.
        this.inited = true;
        WnsUidBindManager.onWnsReady();
        Cyclone2.defaultInstance.c("WnsApiManager", "exit initWnsProcess");
        return true;
    }
    
    /**
     * Returns true only on the call that performs initialization; once the client is ready it
     * returns false, so false does not mean failure here.
     */
    public boolean ensureInit() {
        if (!Cyclone.runtime.host.isWnsProcess()) {
            Cyclone2.defaultInstance.b("WnsApiManager", "wrong process");
            return false;
        }
        return this.initWnsProcess();
    }
    
    /**
     * Needs both a finished init and a previously confirmed bind; bindedUid is cleared only when
     * the reply arrives.
     */
    public boolean unbindUid() {
        if (!this.inited) {
            Cyclone2.defaultInstance.b("WnsApiManager", "unBindUid:mIsInited:false");
            return false;
        }
        if (this.bindedUid == null) {
            Cyclone2.defaultInstance.b("WnsApiManager", "mBindedUid == null");
            return false;
        }
        Cyclone2.defaultInstance.c("WnsApiManager", "unBindUid:" + this.bindedUid);
        WnsApiManager.wns.a(this.bindedUid, new com.tencent.wns.ipc.a() {
            @Override
            public void a(final com.tencent.wns.ipc.d_2.b ipcReply, final com.tencent.wns.ipc.d_2.c_2 replyData) {
                Cyclone2.defaultInstance.c("WnsApiManager", "iWnsUnbindResult:wnscode:" + replyData.e() + " bizcode:" + replyData.c() + " errmsg:" + replyData.d());
                WnsApiManager.this.bindedUid = null;
            }
        });
        return true;
    }
    
    /**
     * Finds the current process by matching its pid in the running-process list; returns null when
     * the service, the list or a match is missing.
     */
    public static String getProcessName(final Context context) {
        ActivityManager activityManager = null;
        final int pid = android.os.Process.myPid();
        activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return null;
        }
        final List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        String processName = null;
        if (runningAppProcesses == null) {
            return processName;
        }
        else {
            final Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcesses.iterator();
            while (iterator.hasNext()) {
                final ActivityManager.RunningAppProcessInfo next = iterator.next();
                if (next.pid == pid) {
                    processName = next.processName;
                    return processName;
                }
            }
            return null;
        }
    }
    
    /**
     * The uid is stored from the reply callback whether or not the reply reports success, while
     * the wid is refreshed right away without waiting for the reply.
     */
    public boolean bindUid(final String bindedUid) {
        if (!this.inited) {
            Cyclone2.defaultInstance.b("WnsApiManager", "unBindUid:mIsInited:false");
            return false;
        }
        Cyclone2.defaultInstance.c("WnsApiManager", "bindUid:" + bindedUid);
        WnsApiManager.wns.b(bindedUid, new com.tencent.wns.ipc.a() {
            @Override
            public void a(final com.tencent.wns.ipc.d_2.b ipcReply, final com.tencent.wns.ipc.d_2.c_2 replyData) {
                if (replyData != null) {
                    Cyclone2.defaultInstance.c("WnsApiManager", "iWnsBindResult:wnscode:" + replyData.e() + " bizcode:" + replyData.c() + " errmsg:" + replyData.d());
                }
                else {
                    Cyclone2.defaultInstance.c("WnsApiManager", "iWnsBindResult:wnscode iWnsBindResult is null!");
                }
                WnsApiManager.this.bindedUid = bindedUid;
            }
        });
        this.setCommonWid(WnsApiManager.wns.getWid());
        return true;
    }
    
    /**
     * debugEnabled acts as a mode: 0 disables and clears the address sent to the client, 3 uses
     * the given ip and port, and other values use the debug manager's default address.
     */
    public void setDebugServer(final int debugEnabled, final String s, final int n) {
        if (WnsApiManager.wns == null) {
            Cyclone2.defaultInstance.b("WnsApiManager", "wns == null");
            return;
        }
        this.debugManager.setDebugEnabled(debugEnabled);
        this.debugManager.setDebugServer(debugEnabled, s, n);
        this.refreshDebugIp(debugEnabled);
    }
    
    /**
     * Records the state first, so a call made before init is not lost; the client is told only
     * once it exists.
     */
    public synchronized void dispatchForeground() {
        Cyclone2.defaultInstance.c("WnsApiManager", "[dispatchApplicationEnterForeground]");
        this.appBackground = false;
        if (WnsApiManager.wns == null) {
            return;
        }
        WnsApiManager.wns.a(false);
    }
    
    /**
     * In mode 0 the client receives an empty ip and port 0; in any other mode it receives the
     * address the debug manager has just saved.
     */
    private void refreshDebugIp(int n) {
        String debugIp;
        int debugPort;
        if (n == 0) {
            debugPort = 0;
            debugIp = "";
        }
        else {
            debugIp = this.debugManager.getDebugIp();
            debugPort = this.debugManager.getDebugPort();
        }
        WnsApiManager.wns.a(debugIp, debugPort);
        Cyclone2.defaultInstance.a("WnsApiManager", "[refreshWnsDebugIp] ip:" + debugIp + " port:" + debugPort);
    }
    
    /**
     * Copies each PushData2 field one to one into a j_2 for the client's list call.
     */
    private j_2 convertRequest(final PushData2 pushData2) {
        final j_2 commonInfo = new j_2();
        commonInfo.b = pushData2.key;
        commonInfo.a = pushData2.name;
        commonInfo.g = pushData2.value;
        commonInfo.d = pushData2.type;
        commonInfo.c = pushData2.version;
        commonInfo.f = pushData2.extra;
        commonInfo.e = pushData2.flags;
        return commonInfo;
    }
    
    /**
     * An empty version falls back to "1.0.0" and an empty channel to "CLOUD".
     */
    private static String buildClientId(final String str, String s, final String s2, final String s3) {
        if (TextUtils.isEmpty(s)) {
            s = "1.0.0";
        }
        return joinWithUnderscore("V1", "AND", str, s, s2, TextUtils.isEmpty(s3) ? "CLOUD" : s3, "A");
    }
    
    /**
     * Joins the parts with "_" and drops the trailing separator; no arguments give "", and a null
     * element shows up as "null".
     */
    private static String joinWithUnderscore(final String... array) {
        final StringBuilder sb = new StringBuilder();
        for (final String s : array) {
            sb.append(s);
            sb.append("_");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
    
    /**
     * Zero and unchanged values are logged but ignored; a new wid is stored in the host wnsId
     * store and passed on under the key "wid".
     */
    public void setCommonWid(final long wid) {
        Cyclone2.defaultInstance.c("WnsApiManager", "[setCommonWid] from:" + this.commonWid + " to:" + wid);
        if (this.commonWid != wid && wid != 0L) {
            this.commonWid = wid;
            Cyclone.runtime.host.wnsId.set(this.commonWid);
            com.tencent.qqmusicplayerprocess.network.k.c_2.b().a("wid", String.valueOf(wid));
        }
    }
    
    /**
     * Mirrors dispatchForeground: it records the state even before init so initWnsProcess can
     * replay it, then passes true to the client.
     */
    public synchronized void dispatchBackground() {
        Cyclone2.defaultInstance.c("WnsApiManager", "[dispatchApplicationEnterBackground]");
        this.appBackground = true;
        if (WnsApiManager.wns == null) {
            return;
        }
        WnsApiManager.wns.a(true);
    }
    
    /**
     * The callback runs once: (0, 0, "") on success, or (-1, -1, message) if wns is missing or the
     * call throws; only in the missing-client case is an exception from the callback caught and
     * logged.
     */
    public void registerPushToken(final int n, final String s, final PushTokenCallback pushTokenCallback) {
        Cyclone2.defaultInstance.b("WnsApiManager", "[registerPushToken]type=%d,token=%s", n, s);
        if (WnsApiManager.wns == null) {
            try {
                pushTokenCallback.onResult(-1, -1, "wns is null.");
            }
            catch (Exception obj) {
                Cyclone2.defaultInstance.a("WnsApiManager", "[registerPushToken] ", obj);
            }
            return;
        }
        try {
            WnsApiManager.wns.a(n, s);
        }
        catch (Exception ex) {
            pushTokenCallback.onResult(-1, -1, String.valueOf(ex));
            return;
        }
        pushTokenCallback.onResult(0, 0, "");
    }
    
    /**
     * The check and the add happen under the same lock that flushPendingRequests takes after wns
     * is assigned, so a request queued here is picked up by that flush; otherwise it is sent on
     * its own right away.
     */
    public void addRequest(final PushData2 o) {
        synchronized (this.pendingRequests) {
            if (WnsApiManager.wns == null) {
                this.pendingRequests.add(o);
                return;
            }
        }
        final ArrayList<j_2> list = new ArrayList<j_2>();
        list.add(this.convertRequest(o));
        WnsApiManager.wns.a(list);
    }
}
