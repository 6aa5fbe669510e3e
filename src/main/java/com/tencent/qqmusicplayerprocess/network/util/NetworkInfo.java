/*
 * Carries a request together with its response or error, and reuses instances through a static
 * pool of at most ten. The pool is a linked list built on the next field and guarded by sPoolSync;
 * callers acquire an instance and recycle it when done.
 */
package com.tencent.qqmusicplayerprocess.network.util;

import com.tencent.qqmusicplayerprocess.network.base.NetworkError;
import com.tencent.qqmusicplayerprocess.network.base.NetworkResponse;
import com.tencent.qqmusicplayerprocess.network.base.Request;

public class NetworkInfo {
    public NetworkError error;
    public Request request;
    public NetworkResponse response;
    /**
     * Links pooled instances together; it is null while an instance is handed out.
     */
    private NetworkInfo next;

    private static final int MAX_POOL_SIZE = 10;
    private static NetworkInfo sPool;
    private static int sPoolSize;
    private static final Object sPoolSync = new Object();

    /**
     * Takes the head of the pool, or allocates a new instance when the pool is empty.
     */
    public static NetworkInfo acquire() {
        synchronized (sPoolSync) {
            if (sPool != null) {
                NetworkInfo retval = sPool;
                sPool = sPool.next;
                retval.next = null;
                --sPoolSize;
                return retval;
            } else {
                return new NetworkInfo();
            }
        }
    }

    /**
     * clear the object pool
     */
    public static void clear() {
        // Only the pool is emptied; instances already acquired keep working and may be recycled
        // afterwards.
        synchronized (sPoolSync) {
            sPool = null;
            sPoolSize = 0;
        }
    }

    public void recycle() {
        this.error = null;
        this.request = null;
        this.response = null;
        synchronized (sPoolSync) {
            // Once ten instances are pooled, a recycled one is not added, but its fields are still
            // cleared.
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                ++sPoolSize;
            }
        }
    }
}
