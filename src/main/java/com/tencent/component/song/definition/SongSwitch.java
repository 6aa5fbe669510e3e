/*
 * Decodes a song's switch integer into permissions, one bit per feature. Bit 0 is a master switch:
 * each check needs both bit 0 and its own bit, so any value with bit 0 clear answers false
 * everywhere. canPlay and canDownload combine several quality-specific checks into one answer.
 */
package com.tencent.component.song.definition;

public class SongSwitch {
    private static final int SONG_SWITCH_ENABLE = 1 << 0;//一级开关，1：可用，0：不可用

    //=======================播放========================================
    private static final int SONG_SWITCH_PLAY_NORMAL = 1 << 1;
    private static final int SONG_SWITCH_PLAY_HQ = 1 << 2;
    private static final int SONG_SWITCH_PLAY_SQ = 1 << 3;
    private static final int SONG_SWITCH_DOWNLOAD_NORMAL = 1 << 4;
    private static final int SONG_SWITCH_DOWNLOAD_HQ = 1 << 5;
    private static final int SONG_SWITCH_DOWNLOAD_SQ = 1 << 6;

    /**
     * The trial-play bit is 14, above the bits declared after it, so go by the shift amount and
     * not by declaration order.
     */
    private static final int SONG_SWITCH_TRY = 1 << 14;

    /**
     * These four bits interleave: soso is 7, favorite 8, share 9 and song radio 13.
     */
    private static final int SONG_SWITCH_FAVORITE = 1 << 8;
    private static final int SONG_SWITCH_SHARE = 1 << 9;
    private static final int SONG_SWITCH_SOSO = 1 << 7;
    private static final int SONG_SWITCH_SINGLESONGRADIO = 1 << 13;

    private static final int SONG_SWITCH_BACKGROUND = 1 << 10;//设为背景
    private static final int SONG_SWITCH_KGE = 1 << 12;
    private static final int SONG_SWITCH_SET_RING = 1 << 11;
    private static final int SONG_SWITCH_GIVE = 1 << 15;
    private static final int SONG_SWITCH_POSTER = 1 << 16;

    //=======================礼物========================================
    private static final int SONG_SWITCH_GIFT = 1 << 19;

    //=======================歌曲开关: 是否可以付费购买==================================
    private static final int SONG_SWITCH_SHOW_BUY_SINGLE = 1 << 24;

    //=======================VIP歌曲下载开关==================================
    private static final int SONG_SWITCH_CACHE_NORMAL = 1 << 20;
    private static final int SONG_SWITCH_CACHE_HQ = 1 << 21;
    private static final int SONG_SWITCH_CACHE_SQ = 1 << 22;
    private static final int SONG_SWITCH_CACHE_DTS = 1 << 23;

    //=====================高解析度格式下载====================================
    private static final int SONG_SWITCH_DOWNLOAD_HR = 1 << 25;

    /**
     * Needs bit 10 and the master bit, so 0x401 answers true and 0x400 answers false.
     */
    public static boolean canSetAsBackGround(int songSwitch) {
        return isSwitchEnable(songSwitch, SONG_SWITCH_BACKGROUND);
    }

    public static boolean canKge(int songSwitch) {
        return isSwitchEnable(songSwitch, SONG_SWITCH_KGE);
    }

    public static boolean canTryPlay(int songSwitch) {
        return isSwitchEnable(songSwitch, SONG_SWITCH_TRY);
    }

    /**
     * True when the master bit is set together with any of the plain download bits 4 to 6 or the
     * VIP cache bits 20 to 22. For example, 0x100001 (bits 0 and 20) passes through
     * canVipDownloadNormal. The high-resolution bit 25 does not count here.
     */
    public static boolean canDownload(int songSwitch) {
        boolean isVipDownLoadCanUse = canVipDownloadHQ(songSwitch) || canVipDownloadNormal(songSwitch) || canVipDownloadSQ(songSwitch);
        boolean isDownLoadCanUse = canDownloadHQ(songSwitch) || canDownloadNormal(songSwitch) || canDownloadSQ(songSwitch);
        return isVipDownLoadCanUse || isDownLoadCanUse;
    }

    public static boolean canDownloadNormal(int songSwitch) {
        return isSwitchEnable(songSwitch, SONG_SWITCH_DOWNLOAD_NORMAL);
    }

    public static boolean canDownloadHQ(int songSwitch) {
        return isSwitchEnable(songSwitch, SONG_SWITCH_DOWNLOAD_HQ);
    }

    /**
     * Bit 25 is tested only here and is not included in canDownload.
     */
    public static boolean canDownloadHR(int songSwitch) {
        return isSwitchEnable(songSwitch, SONG_SWITCH_DOWNLOAD_HR);
    }

    public static boolean canDownloadSQ(int songSwitch) {
        return isSwitchEnable(songSwitch, SONG_SWITCH_DOWNLOAD_SQ);
    }

    /**
     * Any one quality is enough: 5 (bits 0 and 2) passes through canPlayHQ, but 4 alone fails
     * because the master bit is clear.
     */
    public static boolean canPlay(int songSwitch) {
        return canPlayNormal(songSwitch) || canPlayHQ(songSwitch) || canPlaySQ(songSwitch);
    }

    public static boolean canPlayNormal(int songSwitch) {
        return isSwitchEnable(songSwitch, SONG_SWITCH_PLAY_NORMAL);
    }

    public static boolean canPlayHQ(int songSwitch) {
        return isSwitchEnable(songSwitch, SONG_SWITCH_PLAY_HQ);
    }

    public static boolean canPlaySQ(int songSwitch) {
        return isSwitchEnable(songSwitch, SONG_SWITCH_PLAY_SQ);
    }

    public static boolean canShare(int songSwitch) {
        return isSwitchEnable(songSwitch, SONG_SWITCH_SHARE);
    }

    public static boolean canCollect(int songSwitch) {
        return isSwitchEnable(songSwitch, SONG_SWITCH_FAVORITE);
    }

    /**
     * The > 0 test works because every mask passed in is below bit 31, so the AND result is never
     * negative.
     */
    private static boolean isSwitchEnable(int rawSwitch, int checkedSwitch) {
        return (rawSwitch & SONG_SWITCH_ENABLE) > 0 && (rawSwitch & checkedSwitch) > 0;
    }

    // 是否开启SOSO功能
    public static boolean canShowSoso(int songSwitch) {
        return isSwitchEnable(songSwitch, SONG_SWITCH_SOSO);
    }

    // 是否能创建歌曲电台
    public static boolean canCreateSongRadio(int songSwitch) {
        return isSwitchEnable(songSwitch, SONG_SWITCH_SINGLESONGRADIO);
    }

    // 是否能赠送
    public static boolean canSendGift(int songSwitch) {
        return isSwitchEnable(songSwitch, SONG_SWITCH_GIFT);
    }

    //是否能制作歌词海报
    public static boolean canMakeLyricPoster(int songSwitch) {
        return isSwitchEnable(songSwitch, SONG_SWITCH_POSTER);
    }

    /**
     * 歌曲是否可购买
     */
    public static boolean canBuySong(int songSwitch) {
        // Buying uses bit 24, which sits between the VIP cache bits and the high-resolution bit.
        return isSwitchEnable(songSwitch, SONG_SWITCH_SHOW_BUY_SINGLE);
    }

    /**
     * 是否是可以下载正常音质的VIP歌曲
     */
    public static boolean canVipDownloadNormal(int songSwitch) {
        // Bits 20 to 22 are separate from the plain download bits 4 to 6; canDownload accepts a
        // song from either group.
        return isSwitchEnable(songSwitch, SONG_SWITCH_CACHE_NORMAL);
    }

    /**
     * 是否是可以下载高音质的VIP歌曲
     */
    public static boolean canVipDownloadHQ(int songSwitch) {
        return isSwitchEnable(songSwitch, SONG_SWITCH_CACHE_HQ);
    }

    /**
     * 是否是可以下载无损音质的VIP歌曲
     */
    public static boolean canVipDownloadSQ(int songSwitch) {
        return isSwitchEnable(songSwitch, SONG_SWITCH_CACHE_SQ);
    }
}
