/*
 * Counts permission-denied events and notifies every registered PermissionDeniedListener when at
 * least ten arrive within one minute of the first. The single instance comes from get(). Counting
 * is off until reset() is called, and after one notification it turns off again until the next
 * reset(). For example, ten denials in 45 s notify the listeners, while ten spread over 90 s only
 * restart the count.
 */
package com.tencent.qqmusicplayerprocess.network;

import com.tencent.qqmusic.module.common.functions.Action1;

import foundation.platform.app.AppGlobals;
import app.logging.Logger;
import foundation.platform.app.framework.listener.PermissionDeniedListener;

/**
 * 统计权限被拒次数, 一段时间内次数过多时通知监听者
 */
public class NPDManager {

    private static final String TAG = "NPDManager";

    private static final int CHECK_TIME = 60 * 1000;// 1分钟内
    private static final int MIN_COUNT = 10;        // 10次

    /**
     * Zero means no window is open; the next counted denial starts one.
     */
    private long mStartTime;
    private int mPDCount;
    /**
     * Starts true, so catchPermissionDeniedException ignores every call until reset arms it.
     */
    private boolean mPDHandled = true;

    public static NPDManager get() {
        return InstanceHolder.INSTANCE;
    }

    public void catchPermissionDeniedException() {
        if (!AppGlobals.appEnvironment.permissionCheckEnabled || mPDHandled) {
            return;
        }
        mPDCount++;
        if (mStartTime == 0) {
            mStartTime = System.currentTimeMillis();
        }
        Logger.info(TAG, "[catchPermissionDeniedException]count=%d,time=%d", mPDCount, mStartTime);
        if (mPDCount >= MIN_COUNT) {
            if (System.currentTimeMillis() - mStartTime <= CHECK_TIME) {
                mPDHandled = true;
                AppGlobals.listeners.permissionDeniedListeners.traverseNotify(new Action1<PermissionDeniedListener>() {
                    @Override
                    public void call(PermissionDeniedListener permissionDeniedListener) {
                        permissionDeniedListener.onPermissionDenied();
                    }
                });
            }
            // The count and window restart whether or not the listeners were notified, so a slow
            // run of ten starts counting again from zero.
            mStartTime = 0;
            mPDCount = 0;
        }
    }

    /**
     * Arms counting and opens a fresh window; this must be called before any denial is counted.
     */
    public void reset() {
        Logger.info(TAG, "[reset]");
        mPDHandled = false;
        mStartTime = 0;
        mPDCount = 0;
    }

    /**
     * INSTANCE is created once, when get() first loads this holder class.
     */
    private static class InstanceHolder {
        private static final NPDManager INSTANCE = new NPDManager();
    }
}
