package com.tencent.qqmusicplayerprocess.network.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Pool of byte arrays whose total length is capped at maxBytes. Both lists hold the same arrays:
 * sizeOrdered is sorted by ascending length for best-fit lookup, and insertionOrder keeps arrival
 * order so the oldest is evicted first.
 */
public class ByteArrayPool {
    protected static final Comparator<byte[]> COMPARATOR = new Comparator<byte[]>() { // from class: com.tencent.qqmusicplayerprocess.network.util.ByteArrayPool.1
        public int compare(byte[] bArr, byte[] bArr2) {
            return bArr.length - bArr2.length;
        }
    };
    private int cachedBytes = 0;
    private List<byte[]> insertionOrder = new LinkedList();
    private final int maxBytes;
    private List<byte[]> sizeOrdered = new ArrayList(64);

    public ByteArrayPool(int i) {
        this.maxBytes = i;
    }

    /**
     * Returns the smallest cached array at least i long, which can be longer than i, so callers
     * must work from the length they asked for. On a miss it allocates exactly i bytes.
     */
    public synchronized byte[] getBuf(int i) {
        int i2 = 0;
        while (true) {
            if (i2 >= this.sizeOrdered.size()) {
                break;
            }
            byte[] bArr = this.sizeOrdered.get(i2);
            if (bArr.length >= i) {
                this.cachedBytes -= bArr.length;
                this.sizeOrdered.remove(i2);
                this.insertionOrder.remove(bArr);
                return bArr;
            }
            i2++;
        }
        return new byte[i];
    }

    public synchronized void returnBuf(byte[] bArr) {
        if (bArr != null) {
            // An array longer than the whole cap is dropped, not cached.
            if (bArr.length <= this.maxBytes) {
                this.insertionOrder.add(bArr);
                int binarySearch = Collections.binarySearch(this.sizeOrdered, bArr, COMPARATOR);
                if (binarySearch < 0) {
                    // A negative result encodes the insertion point; for example, -3 means index
                    // 2. Equal lengths insert at the index found.
                    binarySearch = -(binarySearch + 1);
                }
                this.sizeOrdered.add(binarySearch, bArr);
                this.cachedBytes += bArr.length;
                trimToSize();
            }
        }
    }

    private synchronized void trimToSize() {
        // Evicts oldest first, possibly the array just added. Example: a cap of 100 with 80
        // cached, then a 40-byte put, gives 120, and eviction runs until the total is 100 or less.
        while (this.cachedBytes > this.maxBytes) {
            byte[] remove = this.insertionOrder.remove(0);
            this.sizeOrdered.remove(remove);
            this.cachedBytes -= remove.length;
        }
    }
}
