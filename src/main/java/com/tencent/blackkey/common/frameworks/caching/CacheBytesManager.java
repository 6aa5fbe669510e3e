/*
 * Keeps one process-wide ByteArrayPool, created lazily through the holder idiom, and exposes
 * static helpers to borrow and return byte buffers.
 */
package com.tencent.blackkey.common.frameworks.caching;

import com.tencent.qqmusicplayerprocess.network.util.ByteArrayPool;

import java.util.Arrays;

public class CacheBytesManager {

    private ByteArrayPool mBytePool;

    public static CacheBytesManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static byte[] getStatic(int size) {
        byte[] buffer = CacheBytesManager.getInstance().getBytePool().getBuf(size);
        // Pooled buffers may still hold bytes from an earlier user, so they are zeroed before
        // being handed out.
        Arrays.fill(buffer, (byte) 0);
        return buffer;
    }

    public static void recycle(byte[] bytes) {
        if (bytes == null) return;
        CacheBytesManager.getInstance().getBytePool().returnBuf(bytes);
    }

    public ByteArrayPool getBytePool() {
        return mBytePool;
    }

    private CacheBytesManager(int poolSize) {
        mBytePool = new ByteArrayPool(poolSize);
    }

    private static class SingletonHolder {
        /**
         * The holder class is loaded only on the first getInstance call, so the pool is built
         * lazily and exactly once without explicit locking.
         */
        private static final CacheBytesManager INSTANCE = new CacheBytesManager(256 * 1024);
    }
}
