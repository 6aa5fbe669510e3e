package com.tencent.blackkey.backend.frameworks.media.audio.action;

/**
 * PlayRequestMapping indexes these ordinals, so new constants need entries there.
 */
public enum PlayAction {
    /**
     * Do nothing
     */
    DoNothing,
    /**
     * Play current media id
     */
    PlayCurrent,
    /**
     * Play next media id
     */
    PlayNext,
}
