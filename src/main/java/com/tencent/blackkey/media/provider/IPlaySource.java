/*
 * Contract for a play source. It has a non-null id, checks PlayArgs before playback, builds a
 * StreamingRequest for them (which may fail with StreamSourceException), and supplies its
 * ICacheStrategy.
 */
package com.tencent.blackkey.media.provider;

import androidx.annotation.NonNull;

import com.tencent.blackkey.media.player.PlayArgs;
import com.tencent.blackkey.media.player.cache.ICacheStrategy;
import com.tencent.blackkey.media.player.exceptions.StreamSourceException;
import com.tencent.qqmusic.mediaplayer.upstream.StreamingRequest;

public interface IPlaySource {
    @NonNull String getId();

    boolean checkPlayPreCondition(@NonNull PlayArgs playArgs);

    @NonNull StreamingRequest createStreamingRequest(@NonNull PlayArgs playArgs) throws StreamSourceException;

    @NonNull ICacheStrategy provideCacheStrategy();
}
