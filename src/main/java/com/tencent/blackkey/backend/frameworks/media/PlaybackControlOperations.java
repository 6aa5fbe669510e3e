/*
 * Int codes 1 to 8 naming the playback commands, declared as annotation constants.
 */
package com.tencent.blackkey.backend.frameworks.media;

public @interface PlaybackControlOperations {
    int resume = 1;
    int pause = 2;
    int togglePlayPause = 3;
    int stop = 4;
    int startOrResume = 5;
    int forward = 6;
    int backward = 7;
    int release = 8;
}
