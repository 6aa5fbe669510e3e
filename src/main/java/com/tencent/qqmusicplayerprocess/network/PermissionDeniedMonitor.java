/*
 * Counts permission-denied failures, on MIUI only, within a window that opens at the first
 * failure. When ten failures land within a minute of that first one, it latches a blocked flag and
 * notifies every PermissionDeniedListener in the callback registry once. The single instance is
 * created through a holder class.
 */
package com.tencent.qqmusicplayerprocess.network;

import com.tencent.qqmusic.net.callback.ResultCallback;
import app.cyclone.Cyclone;
import app.cyclone.CycloneLog;
import app.net.cyclone.status.monitor.PermissionDeniedListener;

public class PermissionDeniedMonitor {
    private int failCount;
    private long firstFailTime;
    /**
     * Set here and never cleared, so after the first notification every later call does nothing.
     */
    private boolean permissionBlocked = false;

    public static PermissionDeniedMonitor getInstance() {
        return Holder.INSTANCE;
    }

    public void onPermissionDenied() {
        if (Cyclone.env.isMiui && !permissionBlocked) {
            this.failCount++;
            // A time of 0 means no window is open; the first failure after a reset opens a new
            // one.
            if (this.firstFailTime == 0) {
                this.firstFailTime = System.currentTimeMillis();
            }

            CycloneLog.defaultInstance.info("NPDManager", "[catchPermissionDeniedException]count=%d,time=%d", new Object[]{this.failCount, this.firstFailTime});
            // Ten denials within one minute notify the listeners once.
            if (this.failCount >= 10) {
                if (System.currentTimeMillis() - this.firstFailTime <= 60000L) {
                    this.permissionBlocked = true;
                    Cyclone.callbackRegistry.permissionDenied.dispatch(new ResultCallback<PermissionDeniedListener>() {
                        @Override
                        public void accept(PermissionDeniedListener listener) {
                            listener.onPermissionDenied();
                        }
                    });
                }

                // The window and count reset on every tenth failure; ten failures spread over 90
                // seconds clear the count without notifying.
                this.firstFailTime = 0L;
                this.failCount = 0;
            }
        }

    }

    /**
     * The instance is built when getInstance first loads this class.
     */
    private static class Holder {
        private static final PermissionDeniedMonitor INSTANCE = new PermissionDeniedMonitor();
    }
}
