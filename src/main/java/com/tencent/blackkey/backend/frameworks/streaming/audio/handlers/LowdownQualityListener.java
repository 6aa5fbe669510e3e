/*
 * Callback contract called with the bitrate actually being streamed and the song's extra args,
 * returning a boolean to its caller.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.handlers;

import com.tencent.blackkey.backend.frameworks.streaming.audio.QQMusicStreamingExtraArgs;

public interface LowdownQualityListener {
    /**
     * @param streamingBitRate 真正去播放的品质
     * @param playArgs 去播放的歌曲数据
     */
    boolean onLowdownQuality(int streamingBitRate, QQMusicStreamingExtraArgs playArgs);
}
