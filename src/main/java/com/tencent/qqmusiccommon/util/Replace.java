/*
 * Replaces several byte keys in a byte array in one pass. findSearchKey scans the input left to
 * right, keeping a partial match length for each key and recording the start and key index of each
 * full match. After any match, every partial count resets, so matches do not overlap. replace then
 * sizes the output from the recorded matches, allocates it once, and copies the gaps and
 * replacements in order. The String overloads convert with the platform default charset.
 */
package com.tencent.qqmusiccommon.util;

import java.util.ArrayList;

public class Replace {

    public static byte[] replace(String data, String[] key, String[] value) {
        if (data == null) {
            return null;
        }
        // A null String gives null; otherwise its default-charset bytes go through the byte
        // overload.
        return replace(data.getBytes(), key, value);
    }

    public static byte[] replace(byte[] data, String[] key, String[] value) {
        if (data == null) {
            return null;
        }
        if (key != null && value != null) {
            // Null arrays, unequal lengths or zero keys return data unchanged.
            if (key.length == value.length && key.length != 0) {
                byte[][] bKey = new byte[key.length][];
                for (int i = 0; i < bKey.length; i++) {
                    // A null key stays null and is skipped in the search; a null value later means
                    // the match is deleted.
                    bKey[i] = key[i] == null ? null : key[i].getBytes();
                }
                byte[][] bValue = new byte[value.length][];
                for (int i = 0; i < bValue.length; i++) {
                    bValue[i] = value[i] == null ? null : value[i].getBytes();
                }
                return replace(data, bKey, bValue);
            }
            return data;
        }
        return data;
    }

    /**
     * Null input gives null. Null arrays, unequal lengths, zero keys or no match return the same
     * input array, not a copy.
     */
    public static byte[] replace(byte[] input, byte[][] searchKeys, byte[][] replacementContexts) {
        if (input == null) {
            return null;
        }
        if (searchKeys == null || replacementContexts == null) {
            return input;
        }
        if (searchKeys.length != replacementContexts.length || searchKeys.length == 0) {
            return input;
        }
        ArrayList<Point> searchPoints = findSearchKey(input, searchKeys);
        if (searchPoints == null || searchPoints.size() == 0) {
            return input;
        }
        // Output length is the input length minus each matched key's length plus its
        // replacement's. Example: "aXbX" with key "X" and value "yy" gives 4 - 2*1 + 2*2 = 6.
        int length = input.length;
        for (int i = 0; i < searchPoints.size(); i++) {
            Point point = searchPoints.get(i);
            int len = searchKeys[point.mSiteInSearchArray] == null ? 0
                    : searchKeys[point.mSiteInSearchArray].length;
            int len2 = replacementContexts[point.mSiteInSearchArray] == null ? 0
                    : replacementContexts[point.mSiteInSearchArray].length;
            length -= len;
            length += len2;
        }
        int j = 0;
        int k = 0;
        byte[] output = new byte[length];
        for (int i = 0; i < searchPoints.size(); i++) {
            Point point = searchPoints.get(i);
            // 替换内容为空
            if (replacementContexts[point.mSiteInSearchArray] == null) {
                // This writes an empty array into the caller's replacementContexts, so that array
                // has changed after the call.
                replacementContexts[point.mSiteInSearchArray] = new byte[0];
            }
            // Copies the untouched bytes from j up to the match start, then the replacement, then
            // moves j past the key. Example "aXbX": copy "a", "yy", j=2; copy "b", "yy", j=4.
            System.arraycopy(input, j, output, k, point.mSiteInInput - j);
            k += point.mSiteInInput - j;
            System.arraycopy(replacementContexts[point.mSiteInSearchArray], 0, output, k,
                    replacementContexts[point.mSiteInSearchArray].length);
            k += replacementContexts[point.mSiteInSearchArray].length;
            j += point.mSiteInInput - j;
            j += searchKeys[point.mSiteInSearchArray] == null ? 0
                    : searchKeys[point.mSiteInSearchArray].length;
        }
        // Copies the tail after the last match; its length is 0 when the input ends with a key.
        System.arraycopy(input, j, output, k, input.length - j);
        searchPoints.clear();
        return output;
    }

    private static ArrayList<Point> findSearchKey(byte[] input, byte[][] search) {
        ArrayList<Point> mKeyPoints = null;
        // Entry j is how many leading bytes of key j end at the current input position.
        int[] searchKeysMatchedLength = new int[search.length];
        Point point;

        for (int i = 0; i < input.length; i++) {
            for (int j = 0; j < searchKeysMatchedLength.length; j++) {
                // Null or empty keys take no part in matching.
                if (search[j] == null || search[j].length <= 0) {
                    continue;
                }

                // On a mismatch the count falls back through restartLength rather than to 0.
                // Example: key "aab" in "aaab" goes 1, 2, then the third 'a' keeps 2, and 'b'
                // completes the match.
                if (input[i] == search[j][searchKeysMatchedLength[j]]) {
                    searchKeysMatchedLength[j]++;
                } else {
                    searchKeysMatchedLength[j] = restartLength(search[j], searchKeysMatchedLength[j], input[i]);
                    continue;
                }

                // A full match starts at i - length + 1; key "aab" completing at i=3 starts at 1.
                // Once a key completes, the keys after it in the array are not checked for this
                // byte, so the first listed key wins a tie.
                if (searchKeysMatchedLength[j] >= search[j].length) {
                    if (mKeyPoints == null) {
                        mKeyPoints = new ArrayList<>();
                    }
                    point = new Point(i - search[j].length + 1, j);
                    mKeyPoints.add(point);
                    for (int k = 0; k < searchKeysMatchedLength.length; k++) {
                        searchKeysMatchedLength[k] = 0;
                    }
                    break;
                }
            }
        }
        // Returns null, not an empty list, when nothing matched; replace handles both.
        return mKeyPoints;
    }

    /**
     * After a mismatch, returns the longest key prefix that ends at the current byte, given that
     * the previous matched bytes were key[0..matched).
     */
    private static int restartLength(byte[] key, int matched, byte b) {
        // Tries lengths from matched down to 1. len fits when key[len-1] equals b and the last
        // len-1 matched bytes equal key[0..len-1). Example: key "aab", matched 2, b 'a' gives 2.
        for (int len = matched; len > 0; len--) {
            if (key[len - 1] != b) {
                continue;
            }
            boolean ok = true;
            for (int t = 0; t < len - 1; t++) {
                if (key[matched - len + 1 + t] != key[t]) {
                    ok = false;
                    break;
                }
            }
            if (ok) {
                return len;
            }
        }
        return 0;
    }

    /**
     * One match: its start offset in the input and the index of the matched key.
     */
    static class Point {
        public final int mSiteInInput;
        public final int mSiteInSearchArray;

        public Point(int input, int search) {
            mSiteInInput = input;
            mSiteInSearchArray = search;
        }
    }
}
