/*
 * Sets, clears or tests the bit with value 2. The current value comes from getVolume, and
 * setFlagTwo writes the changed value through setStatus.
 */
package com.tencent.component.song.definition;

import com.tencent.component.song.SongHandle;

public class SongFlagHelper {
    public static void setFlagTwo(SongHandle handle, boolean flag) {
        int uInt = handle.getVolume();
        // -3 is every bit but 2, so clearing turns 7 into 5, while setting turns 5 into 7.
        handle.setStatus(flag ? (uInt | 2) : (uInt & (-3)));
    }

    public static boolean isFlagTwo(SongHandle handle) {
        int uInt = handle.getVolume();
        return (uInt & 2) > 0;
    }
}
