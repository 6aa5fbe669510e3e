/*
 * Caches byte arrays for reuse, up to maxBytes in total. Two lists hold the same arrays:
 * sizeOrdered, sorted by length, serves the smallest-fit search in getBuf. insertionOrder, kept in
 * return order, decides which arrays trimToSize drops first. cachedBytes holds the summed lengths,
 * and each public method is synchronized.
 */
package com.tencent.qqmusicplayerprocess.network.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class ByteArrayPool {
    protected static final Comparator<byte[]> COMPARATOR = new Comparator<byte[]>() {
        public int compare(byte[] first, byte[] second) {
            return first.length - second.length;
        }
    };
    /**
     * Sum of the lengths in both lists, adjusted on every add and removal so it matches the cached
     * arrays.
     */
    private int cachedBytes = 0;
    private List<byte[]> insertionOrder = new LinkedList();
    private final int maxBytes;
    private List<byte[]> sizeOrdered = new ArrayList(64);

    public ByteArrayPool(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    /**
     * Returns the smallest cached array at least len long, which can be longer than len, so callers
     * must work from the length they asked for. On a miss it allocates exactly len bytes.
     */
    public synchronized byte[] getBuf(int len) {
        // The scan runs from the shortest array, so the first fit is the smallest. Example: cached
        // lengths 16, 64, 256 and len 50 return the 64.
        int index = 0;
        while (true) {
            if (index >= this.sizeOrdered.size()) {
                break;
            }
            byte[] buf = this.sizeOrdered.get(index);
            if (buf.length >= len) {
                this.cachedBytes -= buf.length;
                this.sizeOrdered.remove(index);
                // List.remove(Object) uses equals, which for arrays is identity, so only this
                // exact array is dropped.
                this.insertionOrder.remove(buf);
                return buf;
            }
            index++;
        }
        return new byte[len];
    }

    public synchronized void returnBuf(byte[] buf) {
        if (buf != null) {
            // An array longer than maxBytes is not kept at all.
            if (buf.length <= this.maxBytes) {
                this.insertionOrder.add(buf);
                int binarySearch = Collections.binarySearch(this.sizeOrdered, buf, COMPARATOR);
                if (binarySearch < 0) {
                    // A miss gives -(insertion point)-1, converted back here. Example: lengths 16,
                    // 64 and a new 32 give -2, then index 1.
                    binarySearch = -(binarySearch + 1);
                }
                this.sizeOrdered.add(binarySearch, buf);
                this.cachedBytes += buf.length;
                trimToSize();
            }
        }
    }

    private synchronized void trimToSize() {
        // Eviction follows return order, oldest first, whatever the size. Example: maxBytes 100,
        // returning 60 then 50 gives 110, so the 60 is dropped.
        while (this.cachedBytes > this.maxBytes) {
            byte[] oldest = this.insertionOrder.remove(0);
            this.sizeOrdered.remove(oldest);
            this.cachedBytes -= oldest.length;
        }
    }
}
