/*
 * Reads permission bits from an MV switch mask, where bit 0x01 says whether the mask is present at
 * all.
 */
package com.tencent.blackkey.backend.frameworks.media.video;

public class MvInfoSwitch {

    private static final int SWITCH_ENABLE = 0x01;
    private static final int SWITCH_FAVOURITE = 0x02;
    private static final int SWITCH_SHARE = 0x04;
    private static final int SWITCH_PLAY = 0x08;
    private static final int SWITCH_DOWNLOAD = 0x10;


    /**
     * Without the enable bit, sharing, downloading and favouriting default to allowed, e.g. 0
     * gives true.
     */
    public static boolean canShare(int switches) {
        if (!hasSwitch(switches)) {
            return true;
        }
        return isSwitchEnable(switches, SWITCH_SHARE);
    }


    public static boolean canDownload(int switches) {
        if (!hasSwitch(switches)) {
            return true;
        }
        return isSwitchEnable(switches, SWITCH_DOWNLOAD);
    }

    /**
     * Play has no such default: it needs both 0x01 and 0x08, so 0 gives false and 0x09 gives true.
     */
    public static boolean canPlay(int switches) {
        return isSwitchEnable(switches, SWITCH_PLAY);
    }


    public static boolean canAdd2Favourite(int switches) {
        if (!hasSwitch(switches)) {
            return true;
        }
        return isSwitchEnable(switches, SWITCH_FAVOURITE);
    }


    /**
     * 本身就有 flag
     * 和 方法 switch运算之后的flag 大于0
     */
    private static boolean isSwitchEnable(int switch$InfoFlag, int switch$MethodFlag) {
        // Any overlap counts, e.g. 0x05 with 0x04 gives 4 > 0.
        return hasSwitch(switch$InfoFlag) && (switch$InfoFlag & switch$MethodFlag) > 0;
    }

    /**
     * @return flag 是否带有 enable flag
     */
    private static boolean hasSwitch(int flag) {
        return (flag & SWITCH_ENABLE) > 0;
    }
}
