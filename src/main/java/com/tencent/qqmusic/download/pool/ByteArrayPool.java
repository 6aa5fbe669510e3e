/*
 * Hands out fixed 8192-byte buffers and takes them back, keeping at most maxPooled idle ones;
 * obtain and recycle both lock the pool, so tasks on several threads may share one.
 */
package com.tencent.qqmusic.download.pool;

import java.util.ArrayDeque;

/** Reuses the 8 KiB read buffers of the download tasks. */
public class ByteArrayPool {
    public static final int BUFFER_SIZE = 8192;

    /** One pooled buffer. */
    public static final class Buffer {
        public final byte[] data = new byte[BUFFER_SIZE];
    }

    private final int maxPooled;
    private final ArrayDeque<Buffer> pool = new ArrayDeque<>();

    public ByteArrayPool(int maxPooled) {
        this.maxPooled = maxPooled;
    }

    public synchronized Buffer obtain() {
        Buffer buffer = pool.pollFirst();
        // An empty pool makes a new buffer, so obtain never returns null and maxPooled limits only
        // idle buffers.
        return buffer != null ? buffer : new Buffer();
    }

    public synchronized void recycle(Buffer buffer) {
        if (buffer != null && pool.size() < maxPooled) {
            // Adding at the front reuses the latest returned buffer first.
            pool.addFirst(buffer);
        }
    }
}
