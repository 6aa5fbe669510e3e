/*
 * Gives the whole process one byte-array pool, capped at 256 * 1024 bytes, through the static
 * obtain and release calls. The holder class builds the pool on first use.
 */
package com.tencent.blackkey.bytepool;

import java.util.Arrays;

public class ByteBuffers {

    private static class InstanceHolder {

        private static final ByteBuffers INSTANCE = new ByteBuffers(256 * 1024);

    }

    public static ByteBuffers getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private BytePool pool;

    public BytePool getPool() {
        return pool;
    }

    private ByteBuffers(int maxSize) {
        pool = new BytePool(maxSize);
    }

    public static void release(byte[] bytes) {

        if (bytes == null) {
            return;
        }

        getInstance().getPool().give(bytes);
    }

    public static byte[] obtain(int size) {

        byte[] bytes = getInstance().getPool().take(size);
        // Pooled arrays keep their old contents, so they are zeroed here. A reused array may be
        // longer than size.
        Arrays.fill(bytes, (byte) 0);
        return bytes;
    }

}
