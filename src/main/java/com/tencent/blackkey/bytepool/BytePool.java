/*
 * Keeps returned byte arrays for reuse and holds each one in two lists: fifo in arrival order for
 * eviction, and sorted in ascending length for best-fit lookup. give adds to both lists, then
 * drops the oldest arrays while their total length exceeds maxSize. take removes the smallest
 * fitting array from both lists, or allocates a new one. Every public method locks on the pool.
 */
package com.tencent.blackkey.bytepool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class BytePool {

    protected static final Comparator<byte[]> COMPARATOR = new Comparator<byte[]>() {
        @Override
        public int compare(byte[] left, byte[] right) {
            return left.length - right.length;
        }
    };

    private List<byte[]> fifo = new LinkedList<>();
    private List<byte[]> sorted = new ArrayList<>(64);
    private int totalSize = 0;
    private final int maxSize;

    public BytePool(int maxSize) {
        this.maxSize = maxSize;
    }

    public synchronized byte[] take(int size) {
        // The list is ascending, so the first match is the smallest fit; e.g. lengths {64, 512,
        // 4096} with size 100 return the 512 array.
        for (int i = 0; i < sorted.size(); i++) {
            byte[] buffer = sorted.get(i);
            if (buffer.length >= size) {
                totalSize -= buffer.length;
                sorted.remove(i);
                fifo.remove(buffer);
                return buffer;
            }
        }
        return new byte[size];
    }

    public synchronized void give(byte[] buffer) {

        // An array longer than the limit is never kept.
        if (buffer == null || buffer.length > maxSize)
            return;

        int pos;

        fifo.add(buffer);
        pos = Collections.binarySearch(sorted, buffer, COMPARATOR);
        // binarySearch returns -(insertionPoint) - 1 when no equal length exists, so -pos - 1
        // recovers the slot that keeps the list ordered.
        sorted.add(pos < 0 ? -pos - 1 : pos, buffer);
        totalSize += buffer.length;

        evict();
    }

    // drops the oldest buffers until the pool fits its limit
    private synchronized void evict() {
        while (totalSize > maxSize) {
            byte[] buffer = fifo.remove(0);
            // Arrays compare by identity, so this removes exactly the evicted array.
            sorted.remove(buffer);
            totalSize -= buffer.length;
        }
    }
}
