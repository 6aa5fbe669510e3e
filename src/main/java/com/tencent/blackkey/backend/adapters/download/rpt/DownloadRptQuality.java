/*
 * Maps a QualityLevel to the integer code used in download reports: NORMAL gives 3, LOW 5, HQ 6,
 * SQ 10.
 */
package com.tencent.blackkey.backend.adapters.download.rpt;

import com.tencent.component.song.definition.QualityLevel;

public class DownloadRptQuality {
    public static int getQualityCode(QualityLevel level) {
        switch (level) {
            case NORMAL:
                return 3;
            case HQ:
                return 6;
            case SQ:
                return 10;
            case LOW:
                return 5;
            case NULL:
                // NULL and any other level throw IllegalArgumentException rather than falling back
                // to a default code.
                throw new IllegalArgumentException("null quality");
            default:
                throw new IllegalArgumentException("unknown quality");
        }
    }
}
