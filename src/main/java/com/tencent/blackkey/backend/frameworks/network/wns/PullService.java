/*
 * Android service that does one short job each time it is started or bound, then stops itself.
 * handleIntent reads the pull_from extra. The wns value, which is also the default when the extra
 * is absent, reports the pull through WnsManager, picks a guest or logged-in uid from the session
 * and hands it to UidReporter. The main-process value just stops the service. Any exception on
 * this path is caught and logged, so a bad intent does not crash the process.
 */
package com.tencent.blackkey.backend.frameworks.network.wns;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.tencent.blackkey.common.frameworks.runtime.BaseContext;
import com.tencent.blackkey.backend.frameworks.network.session.Session;
import com.tencent.blackkey.backend.frameworks.network.session.SessionHelper;
import com.tencent.blackkey.component.logging.Logger;

import java.util.Iterator;
import java.util.List;

/**
 * 被拉起后上报并结束自身的服务
 */
public class PullService extends Service {
    private static final String TAG = "PullService";

    private Handler mMainHandler;

    public static final String EXTRA_PULL_FROM = "pull_from";

    public static final int PULL_FROM_WNS = 0;
    public static final int PULL_FROM_MAIN_PROCESS = 1;

    /**
     * Ten seconds in milliseconds: 10 * 1000 = 10000.
     */
    public static final int TIMEOUT_MS = 10 * 1000;

    public PullService() {
        // Bound to the main looper, so anything posted to this handler runs on the main thread.
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.Companion.e(TAG, "onBind");
        // Binding runs the same intent handling as a start, but returns null, so no client gets a
        // binder.
        handleIntent(intent);
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.Companion.e(TAG, "onStartCommand intent = " + intent + ",flags = " + flags);
        handleIntent(intent);
        // Returns the default Service start mode rather than choosing one here.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.Companion.e(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.Companion.e(TAG, "onDestroy ");
    }

    private void handleIntent(Intent intent) {
        Logger.Companion.e(TAG, "handleIntent source = " + intent);
        try {
            if (intent != null) {
                // An intent without the extra takes the wns path; values other than the two
                // constants match no case and leave the service running.
                int from = intent.getIntExtra(EXTRA_PULL_FROM, PULL_FROM_WNS);
                Logger.Companion.e(TAG, "handleIntent from = " + from);
                switch (from) {
                    case PULL_FROM_WNS: {
                        startWnsService(intent);
                        break;
                    }
                    // Main-process pulls do nothing else, and the service stops itself on this
                    // path.
                    case PULL_FROM_MAIN_PROCESS: {
                        stopSelfSafely();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.Companion.e(TAG, "[handleIntent] " + e.toString());
        }
    }

    private void stopSelfSafely() {
        try {
            Logger.Companion.e(TAG, "handleIntent stopSelf");
            // Throwables from stopSelf are caught and logged, so the caller's path continues.
            PullService.this.stopSelf();
            Logger.Companion.e(TAG, "handleIntent stopSelf end");
        } catch (Throwable e) {
            Logger.Companion.e(TAG, e);
        }
    }

    private void startWnsService( Intent intent) {
        Logger.Companion.e(TAG, "startWnsService source = " + intent);
        Logger.Companion.i(TAG, "[report onPull wns service]");
        BaseContext.Companion.get().getManager(WnsManager.class).reportOnPull();

        Session session = SessionHelper.getSession();
        if (session == null) {
            Logger.Companion.e(TAG, "null session!");
        }
        // 查询是否有session
        long validUin;
        // A null session counts as a guest, so a uid is always reported.
        if (null == session || !session.loggedIn) {
            // GUEST
            validUin = SessionHelper.getGuestUid();
        } else {
            validUin = SessionHelper.getLoggedInUid();
        }
        UidReporter.onUidReady(validUin);

        // Stops only after the uid has been handed off.
        stopSelfSafely();
    }

    private boolean isMainProcessAlive() {
        boolean value = false;

        Context context = getApplicationContext();
        try {
            if (context != null) {
                ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
                // The main process is found by comparing each running process name to the package
                // name, which is the default process name on Android.
                String mainProcessName = context.getPackageName();

                List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
                // A null process list, a null context or any exception gives false, so callers see
                // not alive rather than an error.
                if (appProcesses == null) {
                    Logger.Companion.e(TAG, "[isMainProcessAlive][AppProcesses is null!!!]");
                } else {
                    for (ActivityManager.RunningAppProcessInfo info : appProcesses) {
                        if (info.processName.equals(mainProcessName)) {
                            value = true;
                            break;
                        }
                    }
                }

            } else {
                Logger.Companion.e(TAG, "[isMainProcessAlive][Context is null!!!]");
            }
        } catch (Exception e) {
            Logger.Companion.e(TAG, "[invoke isMainProcessAlive faile!!]", e);
        }

        Logger.Companion.i(TAG, String.format("[isMainProcessAlive: %b]", value));

        return value;
    }

    private static boolean alwaysTrue() {
        return true;
    }

    private static void placeholder() {
    }
}
