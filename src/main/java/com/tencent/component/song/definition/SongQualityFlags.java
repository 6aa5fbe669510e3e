/*
 * Tests single bits of an int volume value. Each bit counts only when the lowest bit is set too.
 * hasExtendedFlag is true if any of six higher bits is set, and hasBasicFlag if any of bits 2, 4
 * or 8 is set.
 */
package com.tencent.component.song.definition;

public class SongQualityFlags {
    public static boolean hasExtendedFlag(int volume) {
        // For example, volume 33 (1 + 32) gives true through hasFlag32, while volume 32 gives
        // false because bit 1 is clear.
        boolean flagHasHires = hasFlag2097152(volume) || hasFlag1048576(volume) || hasFlag4194304(volume);
        boolean flagHasMV = hasFlag32(volume) || hasFlag16(volume) || hasFlag64(volume);
        // Both groups are worked out before the final OR, but every call is plain and has no side
        // effects, so the result is the same as a short-circuit chain.
        return flagHasHires || flagHasMV;
    }

    public static boolean hasFlag32(int volume) {
        return hasBits(volume, 32);
    }

    public static boolean hasFlag16(int volume) {
        return hasBits(volume, 16);
    }

    public static boolean hasFlag64(int volume) {
        return hasBits(volume, 64);
    }

    public static boolean hasFlag4(int volume) {
        return hasBits(volume, 4);
    }

    public static boolean hasFlag2(int volume) {
        return hasBits(volume, 2);
    }

    public static boolean hasFlag8(int volume) {
        return hasBits(volume, 8);
    }

    public static boolean hasFlag16384(int volume) {
        return hasBits(volume, 16384);
    }

    public static boolean hasFlag2097152(int volume) {
        return hasBits(volume, 2097152);
    }

    public static boolean hasFlag1048576(int volume) {
        return hasBits(volume, 1048576);
    }

    public static boolean hasFlag4194304(int volume) {
        return hasBits(volume, 4194304);
    }

    // The given bits only count when the lowest bit is set as well.
    private static boolean hasBits(int volume, int bits) {
        // Each caller passes one bit, so the test is true when the value has 1 and that bit. For
        // example, 5 (1 + 4) passes for bits 4 but not for 8.
        return (volume & 1) > 0 && (volume & bits) > 0;
    }

    /**
     * For example, volume 9 (1 + 8) is true through hasFlag8, and volume 8 is false because the
     * lowest bit is clear.
     */
    public static boolean hasBasicFlag(int volume) {
        return hasFlag2(volume) || hasFlag4(volume) || hasFlag8(volume);
    }
}
