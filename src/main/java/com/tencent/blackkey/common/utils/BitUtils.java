/*
 * hasFlag is true when every bit of flag2 is set in flag, e.g. 0b110 with 0b010; a zero flag2
 * always passes.
 */
package com.tencent.blackkey.common.utils;

public final class BitUtils {

    public static final boolean hasFlag(int flag, int flag2) {
        return (flag & flag2) == flag2;
    }
}
