/*
 * Holds four tables that turn enum ordinals into switch case numbers, for play actions, login
 * status and radio request modes. An entry left at 0 means that constant has no case.
 */
package com.tencent.blackkey.backend.frameworks.media.audio;

import com.tencent.blackkey.backend.frameworks.login.LoginStatus;
import com.tencent.blackkey.backend.frameworks.media.audio.action.PlayAction;

public final class PlayRequestMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[PlayAction.values().length];
    /**
     * Only the first table is sized where it is declared. The other three are created in the
     * static block before they are filled.
     */
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;

    static {
        $EnumSwitchMapping$0[PlayAction.DoNothing.ordinal()] = 1;
        $EnumSwitchMapping$0[PlayAction.PlayCurrent.ordinal()] = 2;
        $EnumSwitchMapping$0[PlayAction.PlayNext.ordinal()] = 3;
        // This is a separate table with the same entries as the first, so the two switches that
        // use them do not share an array.
        $EnumSwitchMapping$1 = new int[PlayAction.values().length];
        $EnumSwitchMapping$1[PlayAction.DoNothing.ordinal()] = 1;
        $EnumSwitchMapping$1[PlayAction.PlayCurrent.ordinal()] = 2;
        $EnumSwitchMapping$1[PlayAction.PlayNext.ordinal()] = 3;
        // Only LOGIN (1) and NULL (2) get cases here. REFRESH stays 0, unlike in
        // LoginStatusMapping.
        $EnumSwitchMapping$2 = new int[LoginStatus.values().length];
        $EnumSwitchMapping$2[LoginStatus.LOGIN.ordinal()] = 1;
        $EnumSwitchMapping$2[LoginStatus.NULL.ordinal()] = 2;
        $EnumSwitchMapping$3 = new int[RadioPlayRequest.RequestMode.values().length];
        $EnumSwitchMapping$3[RadioPlayRequest.RequestMode.Toggle.ordinal()] = 1;
        $EnumSwitchMapping$3[RadioPlayRequest.RequestMode.StartNew.ordinal()] = 2;
    }
}
