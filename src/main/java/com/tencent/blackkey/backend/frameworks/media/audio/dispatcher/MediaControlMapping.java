/*
 * Maps five dispatcher commands, PLAY, PAUSE, SKIP_TO_NEXT, SKIP_TO_PREVIOUS and STOP, to case
 * numbers 1 through 5.
 */
package com.tencent.blackkey.backend.frameworks.media.audio.dispatcher;

public final class MediaControlMapping {
    /**
     * The array is sized from Command.values(), so every Command ordinal is in range. Commands not
     * listed stay 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[MediaActionDispatcher.Command.values().length];

    static {
        $EnumSwitchMapping$0[MediaActionDispatcher.Command.PLAY.ordinal()] = 1;
        $EnumSwitchMapping$0[MediaActionDispatcher.Command.PAUSE.ordinal()] = 2;
        $EnumSwitchMapping$0[MediaActionDispatcher.Command.SKIP_TO_NEXT.ordinal()] = 3;
        $EnumSwitchMapping$0[MediaActionDispatcher.Command.SKIP_TO_PREVIOUS.ordinal()] = 4;
        $EnumSwitchMapping$0[MediaActionDispatcher.Command.STOP.ordinal()] = 5;
    }
}
