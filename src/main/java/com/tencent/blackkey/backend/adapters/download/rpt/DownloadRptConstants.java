/*
 * Translates SongQuality values into the integer codes a download report uses: a quality type and
 * a song rate. Both mappings are static switches that throw IllegalArgumentException for the NULL
 * constant and any unlisted quality.
 */
package com.tencent.blackkey.backend.adapters.download.rpt;

import com.tencent.component.song.definition.SongQuality;

public class DownloadRptConstants {
    /**
     * Song rate codes; getRptSongRate returns only 128KMP3, 320KMP3, 96KAAC and FLAC.
     */
    public static final int RPT_SONGRATE_192AAC = 8;
    public static final int RPT_SONGRATE_FLAC = 10;
    public static final int RPT_SONGRATE_HR = 13;
    public static final int RPT_SONGRATE_128KMP3 = 3;
    public static final int RPT_SONGRATE_24KAAC = 1;
    public static final int RPT_SONGRATE_320KMP3 = 6;
    public static final int RPT_SONGRATE_48KAAC = 4;
    public static final int RPT_SONGRATE_96KAAC = 5;

    /**
     * Quality type codes; getQType maps SQ to SQ_CHECK and never returns SQ_FINISH.
     */
    public static int RPT_DOWNLOAD_QTPYE_NORMAL = 0;
    public static int RPT_DOWNLOAD_QTPYE_HQ = 1;
    public static int RPT_DOWNLOAD_QTPYE_SQ_FINISH = 2;
    public static int RPT_DOWNLOAD_QTPYE_SQ_CHECK = 3;

    /**
     * Maps a song quality to the download report's quality type.
     *
     * @param songQuality SongQuality
     * @return int
     */
    public static int getQType(final SongQuality songQuality) {
        // LOW has no case here, so unlike getRptSongRate it reaches default and throws; a Java
        // null argument fails on the switch with NullPointerException.
        switch (songQuality) {
            case NORMAL:
                return RPT_DOWNLOAD_QTPYE_NORMAL;
            case HQ:
                return RPT_DOWNLOAD_QTPYE_HQ;
            case SQ:
                return RPT_DOWNLOAD_QTPYE_SQ_CHECK;
            case NULL:
                throw new IllegalArgumentException("null quality");
            default:
                throw new IllegalArgumentException("unknown quality");
        }
    }

    /**
     * Maps a song quality to the song rate code used in reports.
     *
     * @param quality SongQuality
     * @return int
     */
    public static int getRptSongRate(final SongQuality quality) {
        // For example, LOW gives 5 and SQ gives 10.
        switch (quality) {
            case NORMAL:
                return RPT_SONGRATE_128KMP3;
            case HQ:
                return RPT_SONGRATE_320KMP3;
            case LOW:
                return RPT_SONGRATE_96KAAC;
            case SQ:
                return RPT_SONGRATE_FLAC;
            case NULL:
                throw new IllegalArgumentException("null quality");
            default:
                throw new IllegalArgumentException("unknown quality");
        }
    }
}
