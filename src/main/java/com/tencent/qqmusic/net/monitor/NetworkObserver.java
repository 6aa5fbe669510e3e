/*
 * Tracks the device's network type and tells registered listeners when it changes. Readings come
 * from three places, all passing through updateState: the connectivity broadcast, getState
 * (synchronous on first call, later a throttled background refresh) and setOverrideState. On a
 * type change, updateState tells WillChangeListener instances at once. It then posts a numbered
 * message to a main-thread handler that acts only on the newest one, which debounces quick flips.
 * Until init supplies a context, every reading is type 1010.
 */
package com.tencent.qqmusic.net.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqmusic.base.context.AppContext;
import com.tencent.qqmusic.device.DeviceInfo;
import com.tencent.qqmusic.module.common.thread.PriorityThreadPool;
import app.logging.Logger;
import com.tencent.qqmusic.net.monitor.NetworkUtils.NetworkState;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

public class NetworkObserver {
    /**
     * Set by init; while it is null, each reading comes back as type 1010 with no NetworkInfo.
     */
    private Context context;
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null && action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    // Reads the live state instead of the broadcast extras, then lets updateState
                    // decide whether anything changed.
                    NetworkState networkState = NetworkObserver.this.currentNetworkState();
                    Logger.info("NetworkObserver", "[onReceive] ConnectivityManager netType:" + networkState.type);
                    NetworkObserver.this.updateState(networkState);
                }
            }
        }
    };
    /**
     * Filled lazily by getCachedAddress and reset to null each time a change is delivered.
     */
    private volatile String cachedAddress = null;
    // Only the latest queued change is delivered; older messages are dropped.
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        // Example: two changes within a second post messages 1 and 2. When message 1 arrives the
        // counter is already 2, so it is only logged, and message 2 delivers the latest state.
        public void handleMessage(Message message) {
            if (NetworkObserver.this.messageCounter.get() == message.what) {
                NetworkObserver.this.clearCachedAddress();
                NetworkObserver.this.dispatchNetChange();
                return;
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("[handleMessage] mesNum:");
            stringBuilder.append(NetworkObserver.this.messageCounter);
            stringBuilder.append(" send:");
            stringBuilder.append(message.what);
            Logger.info("NetworkObserver", stringBuilder.toString());
        }
    };
    /**
     * When set, getState returns this in place of the measured state.
     */
    private volatile NetworkState overrideState = null;
    /**
     * Copy-on-write set: listeners can add or remove themselves during a callback without breaking
     * iteration, and adding the same listener twice has no effect.
     */
    private final Set<NetworkListener> listeners = new CopyOnWriteArraySet();
    /**
     * Incremented on every type change; its current value identifies the only message the handler
     * will act on.
     */
    private final AtomicInteger messageCounter = new AtomicInteger(0);
    /**
     * 900 marks an unresolved state that getState replaces synchronously on first use.
     */
    private volatile NetworkState state = NetworkState.of(900);
    /**
     * Time of the last refresh that actually ran, used for the 5000 ms throttle.
     */
    private volatile long lastEventTime = 0;
    /**
     * Stays true until a connected NetworkInfo is read. While true, refreshes skip the throttle
     * and changes are posted without the one-second delay.
     */
    private volatile boolean firstEvent = true;
    private final PriorityThreadPool.Job<Object> refreshTask = new PriorityThreadPool.Job<Object>() {
        public Object run(PriorityThreadPool.JobContext jc) {
            long currentTime = System.currentTimeMillis();
            // Example: after a refresh at t=10000, a request at 12000 does nothing and one at
            // 15000 refreshes. lastEventTime changes only when a refresh runs.
            if (NetworkObserver.this.firstEvent || currentTime - NetworkObserver.this.lastEventTime >= 5000) {
                NetworkObserver.this.lastEventTime = currentTime;
                NetworkObserver.this.updateState(NetworkObserver.this.currentNetworkState());
            }
            return null;
        }
    };

    /**
     * Each listener is called in its own try block, so a throwing listener is logged and the rest
     * are still notified; the other notify methods follow the same pattern.
     */
    private void notifyDisconnected() {
        Logger.info("NetworkObserver", "DisConnect");
        for (NetworkListener onDisconnect : this.listeners) {
            try {
                onDisconnect.onDisconnect();
            } catch (Exception e) {
                Logger.warn("NetworkObserver", e.getMessage());
            }
        }
    }

    private void notifyWifiConnected() {
        Logger.info("NetworkObserver", "[eventConnectWifi]");
        for (NetworkListener onConnectWiFi : this.listeners) {
            try {
                onConnectWiFi.onConnectWiFi();
            } catch (Exception e) {
                Logger.warn("NetworkObserver", e.getMessage());
            }
        }
    }

    private void notifyMobileConnected() {
        Logger.info("NetworkObserver", "[eventConnectMobileNet]");
        for (NetworkListener onConnectMobile : this.listeners) {
            try {
                onConnectMobile.onConnectMobile();
            } catch (Exception e) {
                Logger.warn("NetworkObserver", e.getMessage());
            }
        }
    }

    /**
     * Calls only WillChangeListener instances, synchronously on whichever thread ran updateState,
     * before the debounced message is posted.
     */
    private void notifyNetworkWillChange() {
        Logger.info("NetworkObserver", "NetworkWillChange");
        for (NetworkListener networkListener : this.listeners) {
            try {
                if (networkListener instanceof WillChangeListener) {
                    ((WillChangeListener) networkListener).onNetworkWillChange();
                }
            } catch (Exception e) {
                Logger.warn("NetworkObserver", e.getMessage());
            }
        }
    }

    /**
     * Clears firstEvent the first time a connected NetworkInfo is read, which ends the
     * unthrottled, undelayed start-up mode.
     */
    private NetworkState currentNetworkState() {
        NetworkState networkState = NetworkUtils.getNetworkState(this.context);
        NetworkInfo networkInfo = networkState.info;
        if (this.firstEvent && networkInfo != null && networkInfo.isConnected()) {
            Logger.info("NetworkObserver", "connected first time");
            this.firstEvent = false;
        }
        return networkState;
    }

    private void clearCachedAddress() {
        this.cachedAddress = null;
    }

    /**
     * Reads this.state at delivery time, not the state that posted the message. 1000 maps to
     * disconnect, 1030 to Wi-Fi, and 1020 through 1025 to mobile; any other type, such as 1010 or
     * 900, is only logged.
     */
    private void dispatchNetChange() {
        int type = this.state.type;
        if (type == 1000) {
            notifyDisconnected();
        } else if (type == 1030) {
            notifyWifiConnected();
        } else {
            switch (type) {
                case 1020:
                case 1021:
                case 1022:
                case 1023:
                case 1024:
                case 1025:
                    notifyMobileConnected();
                    break;
                default:
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("[deliverNetChangedEvent] error netState:");
                    stringBuilder.append(type);
                    Logger.info("NetworkObserver", stringBuilder.toString());
                    break;
            }
        }
    }

    /**
     * Stores the context that getNetworkState uses to reach system services.
     */
    public void init(Context context) {
        Logger.info("NetworkObserver", "init by app context");
        this.context = context;
    }

    /**
     * Android throws when the receiver is not registered; that exception is logged and swallowed
     * here.
     */
    public void unregisterReceiver(Context context) {
        Logger.info("NetworkObserver", "[unregisterReceiver]");
        try {
            context.unregisterReceiver(this.connectivityReceiver);
        } catch (Exception e) {
            Logger.error("NetworkObserver", e);
        }
    }

    /**
     * Fetches from DeviceInfo on the first call after each delivered change, then returns the
     * cached value.
     */
    public String getCachedAddress() {
        if (this.cachedAddress == null) {
            this.cachedAddress = DeviceInfo.getDeviceInfo();
        }
        return this.cachedAddress;
    }

    /**
     * Each CONNECTIVITY_CHANGE broadcast then triggers a fresh reading through updateState.
     */
    public void registerReceiver(Context context) {
        Logger.info("NetworkObserver", "[registerReceiver]");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(this.connectivityReceiver, intentFilter);
    }

    public NetworkState getState() {
        NetworkState overrideState = this.overrideState;
        if (overrideState != null) {
            return overrideState;
        }
        // 900 means the state has not been resolved yet
        if (this.state.type == 900) {
            // Stored directly, without updateState, so no listener hears about this first reading.
            this.state = currentNetworkState();
        } else {
            // Returns the stored state at once and submits a refresh, so the caller may see a
            // value one refresh behind.
            AppContext.getScheduler().submit(this.refreshTask);
        }
        return this.state;
    }

    public int getStateCode() {
        return getState().type;
    }

    /**
     * A non-null type overrides with a copy of the current state whose type is replaced, and null
     * removes the override. updateState then stores whatever getState returns, so the override
     * object also becomes the stored state and listeners hear about any type change.
     */
    public void setOverrideState(Integer type) {
        NetworkState networkState;
        if (type == null) {
            networkState = null;
        } else {
            networkState = this.state.copy().setType(type.intValue());
        }
        this.overrideState = networkState;
        updateState(getState());
    }

    public Integer getOverrideState() {
        NetworkState overrideState = this.overrideState;
        return overrideState == null ? null : Integer.valueOf(overrideState.type);
    }

    public void removeListener(NetworkListener networkListener) {
        if (networkListener != null) {
            this.listeners.remove(networkListener);
        }
    }

    /**
     * Always stores the new reading, but only a type change notifies anyone. Example: Wi-Fi goes
     * 1030 to 1000 and back within a second, posting messages 1 and 2. Message 2 delivers while
     * the state is 1030, so listeners get onConnectWiFi and never onDisconnect. WillChangeListener
     * instances still hear both changes.
     */
    private void updateState(NetworkState networkState) {
        int oldType = this.state.type;
        this.state = networkState;
        int newType = networkState.type;
        if (newType != oldType) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("[netStateChanged] from ");
            stringBuilder.append(oldType);
            stringBuilder.append(" to ");
            stringBuilder.append(newType);
            Logger.info("NetworkObserver", stringBuilder.toString());
            notifyNetworkWillChange();
            int messageId = this.messageCounter.incrementAndGet();
            // Before the first connected reading, the message goes out immediately. After that it
            // waits 1000 ms, so a later flip can supersede it.
            if (this.firstEvent) {
                this.handler.sendEmptyMessage(messageId);
            } else {
                this.handler.sendEmptyMessageDelayed(messageId, 1000);
            }
        }
    }

    /**
     * Null is ignored; the listener stays registered until removeListener is called.
     */
    public void addListener(NetworkListener networkListener) {
        if (networkListener != null) {
            this.listeners.add(networkListener);
        }
    }
}
