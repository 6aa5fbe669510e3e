/*
 * Tests single bits of a handle's source type: bit 1 in isValidFlag and bit 0x4000 in hasHighFlag.
 */
package com.tencent.component.song.definition;

import com.tencent.component.song.SongHandle;

public class SongFlagUtil {
    public static boolean isValidFlag(SongHandle handle) {
        // A negative source type counts as no flags at all, even when the tested bit is set in it.
        if (handle.getSourceType() < 0) return false;
        return (handle.getSourceType() & 1) > 0;
    }

    public static boolean hasHighFlag(SongHandle handle) {
        if (handle.getSourceType() < 0) return false;
        return (handle.getSourceType() & 0x4000) > 0;
    }
}
