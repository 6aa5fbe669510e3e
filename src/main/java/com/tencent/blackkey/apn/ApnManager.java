/*
 * Holds one process-wide NetworkObserver in a static field and exposes its state code, debug
 * override and listener registry through static helpers. init, which onCreate calls when the
 * lifecycle framework creates this component, builds the observer, initialises it and registers
 * its receiver; destroy unregisters it. Every other method reads or writes that shared observer,
 * so init must run first. The is... predicates compare the observer's state code against fixed
 * codes, with 1000 treated as no network.
 */
package com.tencent.blackkey.apn;

import android.content.Context;

import com.tencent.qqmusic.net.monitor.NetworkListener;
import com.tencent.qqmusic.net.monitor.NetworkObserver;
import com.tencent.tme.platform.lifecycle.contracts.ILifecycleAwareAndroid;
import com.tencent.tme.platform.lifecycle.contracts.LifecycleDependency;
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent;

@LifecycleDependency
public final class ApnManager implements ILifecycleAwareAndroid {
    /**
     * Set only by init; null before then, so any static helper called earlier throws
     * NullPointerException.
     */
    private static NetworkObserver mNetworkObserver;

    public static void destroy(Context context) {
        NetworkObserver networkObserver = mNetworkObserver;
        networkObserver.unregisterReceiver(context);
    }

    public static Integer getDebugNetState() {
        return mNetworkObserver.getOverrideState();
    }

    public static int getNetWorkType() {
        return mNetworkObserver.getStateCode();
    }

    public static void init(Context context) {
        mNetworkObserver = new NetworkObserver();
        NetworkObserver networkObserver = mNetworkObserver;
        networkObserver.init(context);
        networkObserver.registerReceiver(context);
    }

    public static boolean is2GNetWork() {
        return getNetWorkType() == 1021;
    }

    public static boolean is3GNetWork() {
        return getNetWorkType() == 1022;
    }

    public static boolean is4GNetWork() {
        return getNetWorkType() == 1023;
    }

    public static boolean is5GNetWork() {
        int netWorkType = getNetWorkType();
        // Two codes, 1024 and 1025, both count as 5G here.
        return netWorkType == 1025 || netWorkType == 1024;
    }

    public static boolean isNetworkAvailable() {
        // Any code other than 1000 counts as available, including the unknown-operator code 1020
        // and the Wi-Fi code 1030.
        return getNetWorkType() != 1000;
    }

    public static boolean isOperatorsNetWork() {
        int netWorkType = getNetWorkType();
        // True for cellular codes 1020 through 1025; Wi-Fi 1030 and no-network 1000 give false.
        return netWorkType == 1021 || netWorkType == 1022 || netWorkType == 1023 || netWorkType == 1024 || netWorkType == 1025 || netWorkType == 1020;
    }

    public static boolean isUnknownOperatorNetWork() {
        return getNetWorkType() == 1020;
    }

    public static boolean isWifiNetWork() {
        return getNetWorkType() == 1030;
    }

    public static void register(NetworkListener networkListener) {
        mNetworkObserver.addListener(networkListener);
    }

    public static void setDebugNetState(Integer state) {
        mNetworkObserver.setOverrideState(state);
    }

    public static void unRegister(NetworkListener networkListener) {
        mNetworkObserver.removeListener(networkListener);
    }

    @Override
    public void onLifeCycle(LifecycleEvent lifecycleEvent) {
    }

    @Override
    public void onCreate(Context context) {
        // Lifecycle creation is what normally sets up the shared observer for all the static
        // helpers.
        init(context);
    }
}
