/*
 * Random int between from and to, both inclusive: randomInt(1, 6) gives 1 to 6.
 */
package com.tencent.blackkey.common.utils;

public final class RandomUtils {

    public static final int randomInt(int from, int to) {
        return from + ((int) (Math.random() * ((double) ((to - from) + 1))));
    }
}
