package com.tencent.blackkey.backend.frameworks.streaming.audio;

import android.content.Context;
import android.net.Uri;

import com.tencent.blackkey.backend.frameworks.streaming.common.StreamingResolver;
import com.tencent.blackkey.media.download.PlayArgs;
import com.tencent.component.song.SongId;

/**
 * Both methods take the same uri. openAudio yields PlayArgs for playback, and resolveSongId only
 * maps the uri to a SongId.
 */
public interface AudioUriResolver extends StreamingResolver  {

    /**
     * 打开一个 audio uri
     * @param context
     * @param uri
     */
    PlayArgs openAudio(Context context, Uri uri) ;

    /**
     * 把当前的 uri 尝试转换为 SongId
     * @param uri
     */
    SongId resolveSongId(Uri uri);
}
