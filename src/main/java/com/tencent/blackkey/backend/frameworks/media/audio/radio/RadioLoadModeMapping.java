/*
 * Maps the three SearchAction constants Append, Refresh and Replace to cases 1, 2 and 3, for
 * switches over how a radio response is loaded into the queue.
 */
package com.tencent.blackkey.backend.frameworks.media.audio.radio;

import com.tencent.blackkey.player.session.radio.RadioPlaySessionControl;

public final class RadioLoadModeMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[RadioPlaySessionControl.SearchAction.values().length];

    static {
        $EnumSwitchMapping$0[RadioPlaySessionControl.SearchAction.Append.ordinal()] = 1;
        $EnumSwitchMapping$0[RadioPlaySessionControl.SearchAction.Refresh.ordinal()] = 2;
        $EnumSwitchMapping$0[RadioPlaySessionControl.SearchAction.Replace.ordinal()] = 3;
    }
}
