/*
 * Picks a playable quality for a song. maskOf intersects the song's format mask with the mask for
 * a requested level. downgradeToSupported then steps the level down until its bit is in that mask
 * or it reaches NULL.
 */
package com.tencent.component.song.definition;

import com.tencent.component.song.SongQualityUtils;
import com.tencent.component.song.model.json.SongFiles;
import kotlin.jvm.JvmStatic;

public final class DefinitionSelectorKt {
    private DefinitionSelectorKt() {
    }

    @JvmStatic
    public static final int maskOf(SongFiles song, int qualityLevel) {
        return SongQualityUtils.getFormatMask(song) & SongQualityUtils.toFormatMask(qualityLevel);
    }

    @JvmStatic
    public static final QualityLevel downgradeToSupported(QualityLevel quality, int mask) {
        QualityLevel result = quality;
        // Stops at NULL even when NULL's own bit is missing from the mask, so NULL is the result
        // when no level fits.
        while ((result != QualityLevel.NULL) &&
                !isSupported(mask, result)) {
            result = result.downgrade();
        }
        return result;
    }

    @JvmStatic
    private static final boolean isSupported(int mask, QualityLevel level) {
        // The level's value is a bit position. For example, a value of 3 gives flag 8, which mask
        // 0b1010 contains and mask 0b0110 does not.
        int flag = (1 << level.getValue());
        return (mask & flag) == flag;
    }
}
