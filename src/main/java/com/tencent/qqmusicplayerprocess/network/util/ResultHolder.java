/*
 * Pools holder objects that bundle a request with its response or exception, keeping up to 10 free
 * ones in a linked stack guarded by POOL_LOCK. obtain pops the head or allocates a new holder.
 * recycle clears the three fields and pushes the holder back while fewer than 10 are pooled.
 */
package com.tencent.qqmusicplayerprocess.network.util;

import com.tencent.qqmusicplayerprocess.network.request.BaseRequest2;
import com.tencent.qqmusicplayerprocess.network.request.NetworkException;
import com.tencent.qqmusicplayerprocess.network.request.NetworkResponse;

public class ResultHolder {
    private static final Object POOL_LOCK = new Object();
    private static ResultHolder poolHead;
    /**
     * Count of free holders in the stack; recycle keeps it at 10 or fewer.
     */
    private static int poolSize;
    public BaseRequest2 info;
    private ResultHolder nextInPool;
    public NetworkResponse response;
    public NetworkException textResponse;

    public static ResultHolder obtain() {
        synchronized (POOL_LOCK) {
            if (poolHead != null) {
                ResultHolder resultHolder = poolHead;
                poolHead = resultHolder.nextInPool;
                resultHolder.nextInPool = null;
                poolSize--;
                return resultHolder;
            }
        }
        return new ResultHolder();
    }

    public void recycle() {
        // Fields are cleared first so a pooled holder keeps no references; a caller must stop
        // using it, since a later obtain can hand it out.
        this.textResponse = null;
        this.info = null;
        this.response = null;
        synchronized (POOL_LOCK) {
            // With 10 already pooled, the holder is not linked and is left for garbage collection.
            if (poolSize < 10) {
                this.nextInPool = poolHead;
                poolHead = this;
                poolSize++;
            }
        }
    }
}
