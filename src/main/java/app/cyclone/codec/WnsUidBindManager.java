/*
 * Binds the uid through WnsApiManager once a non-empty uid is known and WNS has reported ready,
 * whichever happens first. Both entry points lock on the class.
 */
package app.cyclone.codec;

import android.text.TextUtils;
import android.util.Log;

import app.cyclone.CycloneLog;

/**
 * 管理Uid的绑定：uid已设置且wns就绪时执行绑定
 */
class WnsUidBindManager {

    private static volatile String sUid;
    private static volatile boolean sIsWnsReady;
    private static final WnsApiManager sManager = WnsApiManager.getInstance();

    public static synchronized void setUid(String uid) {
        CycloneLog.defaultInstance.info("WnsUidBindManager", "sUid:" + sUid + " uid:" + uid);
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        // Repeating the current uid does nothing, while a new uid replaces it and binds again if
        // ready. Example: setUid("a") before ready only stores it, and onWnsReady then binds "a".
        if (TextUtils.isEmpty(sUid) || !sUid.equals(uid)) {
            sUid = uid;
            tryBind();
        }
    }

    public static synchronized void onWnsReady() {
        Log.i("WnsUidBindManager", "sIsWnsReady:" + sIsWnsReady);
        sIsWnsReady = true;
        tryBind();
    }

    private static boolean tryBind() {
        if (!TextUtils.isEmpty(sUid) && sIsWnsReady) {
            sManager.bindUid(sUid);
            return true;
        }
        return false;
    }
}
