/*
 * Counts consecutive WNS failures in one process-wide singleton. When the count reaches the limit,
 * it reports the collected codes to the monitor and stamps a failure time that is also saved to
 * preferences. recordResult is the entry point: each recordable code extends the streak, and any
 * other result resets it. isBlocked compares the failure time with the latest session update and
 * the latest network change seen by the registered listener, so a block lasts until one of those
 * happens later.
 */
package app.cyclone.codec;

import android.content.Context;

import app.cyclone.Cyclone;
import app.cyclone.CycloneLog;
import app.net.cyclone.status.monitor.MonitorEvent;
import com.tencent.qqmusic.net.callback.ResultCallback;
import com.tencent.qqmusic.e.a.collect.ObjectUtils;
import com.tencent.qqmusic.module.common.monitor.NetworkListener;
import com.tencent.qqmusic.net.monitor.NetworkMonitor;
import com.tencent.qqmusic.preference.SimplePreference;

import java.util.ArrayList;

class WnsFailManager {

    /**
     * Codes of the current streak in arrival order; emptied together with failCount.
     */
    private final ArrayList<Integer> failCodes = new ArrayList<>();
    private int failCount = 0;
    private int failLimit = 30;
    /**
     * Time of the last limit hit, read from preferences at construction so a value stored in an
     * earlier run still applies.
     */
    private long failedTime;
    /**
     * Stays -1 until the first connect or disconnect callback, so before that only the session
     * update time can lift a block.
     */
    private long networkChangeTime = -1;

    private static volatile WnsFailManager instance;

    private WnsFailManager() {
        Context context = Cyclone.env.context;
        failedTime = SimplePreference.getInstance("PREF_NAME").getLong("PREF_KEY_FAILED_TIME", 0L);
        registerNetworkListener();
    }

    public static synchronized WnsFailManager getInstance() {
        if (instance == null) {
            instance = new WnsFailManager();
        }
        return instance;
    }

    private void notifyFailLimit() {
        CycloneLog.defaultInstance.debug("WnsFailManager", "onWnsFail");

        Cyclone.AppRuntime.monitor.dispatch(new ResultCallback<MonitorEvent>() {
            @Override
            public void accept(MonitorEvent event) {
                event.report(failCodes);
            }
        });

        failedTime = System.currentTimeMillis();
        SimplePreference.getInstance("PREF_NAME").putLong("PREF_KEY_FAILED_TIME", failedTime);

        clearFail();
    }

    private void registerNetworkListener() {
        NetworkMonitor.getObserver().add(new NetworkListener() {
            @Override
            public void onConnectMobile() {
                recordNetworkChange();
            }

            @Override
            public void onConnectWiFi() {
                recordNetworkChange();
            }

            @Override
            public void onDisconnect() {
                recordNetworkChange();
            }
        });
    }

    private void recordNetworkChange() {
        networkChangeTime = System.currentTimeMillis();
    }

    public synchronized boolean isBlocked() {
        // Example: failedTime 5000, session update 3000 and no network change yet (-1) give true;
        // a network change at 6000 then gives false.
        if (failedTime <= Cyclone.AppRuntime.sessionUpdateTime || failedTime <= networkChangeTime) {
            return false;
        }
        return true;
    }

    public synchronized void setFailLimit(int limit) {
        CycloneLog.defaultInstance.info("WnsFailManager", "[setFailLimit] " + limit);
        // Non-positive or unchanged limits are ignored. Lowering the limit to or below the current
        // count fires the notification at once, for example with count 12 and a new limit of 10.
        if (limit != failLimit && limit > 0) {
            failLimit = limit;
            if (failCount >= failLimit) {
                notifyFailLimit();
                return;
            }
            return;
        }
    }

    private synchronized void reportFailOnce(long time, int ec) {
        failCount++;
        failCodes.add(ec);

        CycloneLog.defaultInstance.info("WnsFailManager", "[reportFailOnce] time:" + time + " ec:" + ec + " count:" + failCount + " limit:" + failLimit);

        if (failCount >= failLimit) {
            notifyFailLimit();
        }
    }

    private static boolean isRecordableError(int ec) {
        // While the network state is 1000, and for codes 0, -602 and -809, the result is not
        // counted as a failure.
        if (NetworkMonitor.getObserver().getNetworkState() == 1000) {
            return false;
        }
        return !ObjectUtils.containsInArray(ec, 0, -602, -809);
    }

    private synchronized void clearFail() {
        CycloneLog.defaultInstance.info("WnsFailManager", "clearFail");
        failCount = 0;
        failCodes.clear();
    }

    /**
     * Returns true when the result was counted. A result that is not counted clears the streak, so
     * only an unbroken run of limit failures (30 by default) triggers the notification.
     */
    boolean recordResult(int result) {
        boolean recordable = isRecordableError(result);
        if (!recordable) {
            clearFail();
        } else {
            reportFailOnce(System.currentTimeMillis(), result);
        }
        return recordable;
    }
}
