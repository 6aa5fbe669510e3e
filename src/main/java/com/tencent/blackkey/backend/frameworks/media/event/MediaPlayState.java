/*
 * Source-only annotation whose int constants 0 to 5 name the states of media playback.
 */
package com.tencent.blackkey.backend.frameworks.media.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MediaPlayState {
    int idle = 0;
    int preparing = 1;
    int playing = 2;
    int paused = 3;
    int ended = 4;
    int buffering = 5;
}
