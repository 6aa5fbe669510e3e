/*
 * Turns play arguments into a streaming request by resolving a playable URL for the song carried
 * in the arguments' extra data. A non-empty, valid external URI is used as is; otherwise the URL
 * is built by joining a CDN prefix from one manager with an encoded path fetched from the song-URL
 * manager. A missing extra, an empty file name or a failed lookup each surface as a
 * StreamSourceException tagged with this source's ID. The cache strategy is built once per
 * instance from the application context and returned on every call.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.providers;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.blackkey.backend.frameworks.streaming.audio.QQMusicStreamingExtraArgs;
import com.tencent.blackkey.backend.frameworks.streaming.audio.cache.QQMusicCacheStrategy;
import com.tencent.blackkey.backend.frameworks.streaming.audio.url.CantGetUrlException;
import com.tencent.blackkey.backend.frameworks.streaming.audio.s.FetchOptions;
import com.tencent.blackkey.backend.frameworks.streaming.audio.s.StreamException;
import com.tencent.blackkey.backend.frameworks.streaming.common.ICdnManager;
import com.tencent.blackkey.backend.frameworks.streaming.common.ISongUrlManager;
import com.tencent.blackkey.common.frameworks.runtime.ContextUtilKt;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.common.utils.UrlHelperKt;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.media.player.PlayArgs;
import com.tencent.blackkey.media.player.cache.ICacheStrategy;
import com.tencent.blackkey.media.player.exceptions.StreamSourceException;
import com.tencent.blackkey.media.provider.IPlaySource;
import com.tencent.qqmusic.mediaplayer.upstream.StreamingRequest;

public class QQMusicSource implements IPlaySource {

    /**
     * Serves as the key under which SourceProvider registers this source and as the tag on every
     * error and log line here.
     */
    public static final String ID = "QQMusicSource";

    private final Context context;
    private final ICacheStrategy cacheStrategy;

    public QQMusicSource(Context app) {
        context = app;
        cacheStrategy = new QQMusicCacheStrategy(app.getApplicationContext());
    }

    /**
     * A valid external URI returns early, so neither manager is touched in that case.
     */
    private String getFinalPlayUrl(QQMusicStreamingExtraArgs songInfo) throws CantGetUrlException {
        String jumpPlayingUrl = songInfo.getExternalUri();
        if (!TextUtils.isEmpty(jumpPlayingUrl) && UrlHelperKt.isValidUrl(jumpPlayingUrl)) {
            return jumpPlayingUrl;
        }

        ModularContext modularContext = ContextUtilKt.modularContext(context);

        // 拼装CDN
        String cdn = modularContext.getManager(ICdnManager.class).getCdn();
        // This may throw StreamException, which createStreamingRequest wraps into a
        // StreamSourceException.
        String encode = modularContext.getManager(ISongUrlManager.class)
                .fetch(songInfo.toStreamingExtraArgs(), new FetchOptions(), false).getUrl();
        return cdn + encode;
    }

    @Override
    @NonNull
    public StreamingRequest createStreamingRequest(@NonNull PlayArgs playArgs) throws StreamSourceException {
        // Returns null when the arguments carry no extra of this type, which the next check
        // rejects.
        QQMusicStreamingExtraArgs songInfo = playArgs.getExtra(QQMusicStreamingExtraArgs.class);
        Uri uri = playArgs.getUri();

        if (songInfo == null) {

            throw new StreamSourceException(
                    ID,
                    "\u672a\u77e5\u6d41\u5a92\u4f53\u53c2\u6570",
                    uri.toString()
            );

        }

        // An empty file name is treated as having no right to play, and it is rejected before any
        // URL lookup is attempted.
        if (songInfo.getFileName().isEmpty()) {
            // 这种情况下不应该播放的
            L.e(ID, "[createStreamingRequest] oops. looks like you can't play this song (O_O)");

            throw new StreamSourceException(
                    ID,
                    "\u6ca1\u6709\u64ad\u653e\u6743\u9650",
                    uri.toString()
            );
        }

        String cdn;
        // Both checked lookup failures are rewrapped with the original as the cause, so callers
        // only ever handle StreamSourceException.
        try {
            cdn = getFinalPlayUrl(songInfo);
        } catch (CantGetUrlException | StreamException e) {

            throw new StreamSourceException(
                    ID,
                    "\u83b7\u53d6\u64ad\u653e\u94fe\u63a5\u9519\u8bef",
                    uri.toString(),
                    e
            );

        }

        songInfo.getSongType();

        // The resolved string is parsed into the request URI without further changes.
        return new StreamingRequest(Uri.parse(cdn), null);
    }

    @NonNull
    @Override
    public ICacheStrategy provideCacheStrategy() {
        // The same instance is returned on every call, so any state it keeps is shared across
        // requests.
        return cacheStrategy;
    }

    @Override
    public String toString() {
        return getId();
    }

    @Override
    @NonNull
    public String getId() {
        return ID;
    }

    @Override
    public boolean checkPlayPreCondition(@NonNull PlayArgs playArgs) {
        // Always accepts; all rejection happens later in createStreamingRequest.
        return true;
    }
}
