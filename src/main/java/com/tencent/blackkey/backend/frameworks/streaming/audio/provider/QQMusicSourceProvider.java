/*
 * Turns PlayArgs into a StreamingRequest for playback and supplies a cache-backed TaskFactory.
 * createSource requires StreamingExtraArgs and lets AudioBackend open the uri with those args. It
 * then refuses the request as having no play permission if the file name is empty. The play url is
 * either an external http url taken from the args or a CDN prefix joined to a fetched song url.
 * Each failure reaches the caller as a DownloadException naming this source and the uri.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.provider;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.blackkey.backend.frameworks.streaming.audio.AudioBackend;
import com.tencent.blackkey.backend.frameworks.streaming.audio.StreamingExtraArgs;
import com.tencent.blackkey.backend.frameworks.streaming.audio.cache.CacheTaskFactory;
import com.tencent.blackkey.backend.frameworks.streaming.audio.s.FetchOptions;
import com.tencent.blackkey.backend.frameworks.streaming.audio.s.StreamException;
import com.tencent.blackkey.backend.frameworks.streaming.common.ICdnManager;
import com.tencent.blackkey.backend.frameworks.streaming.common.ISongUrlManager;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.common.frameworks.runtime.ModularContextKt;
import com.tencent.blackkey.common.utils.UrlUtilsKt;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.media.download.PlayArgs;
import com.tencent.blackkey.media.download.error.DownloadException;
import com.tencent.blackkey.media.download.task.TaskFactory;
import com.tencent.blackkey.media.source2.MediaSourceFactory;
import com.tencent.component.song.definition.SongSource;
import com.tencent.qqmusic.mediaplayer.upstream.StreamingRequest;

public class QQMusicSourceProvider implements MediaSourceFactory {
    private final Context context;
    private final TaskFactory cache;

    public QQMusicSourceProvider(Context context) {
        this.context = context;
        // The cache task factory is given the application context, not the passed context.
        cache = new CacheTaskFactory(context.getApplicationContext());
    }

    @Override
    public TaskFactory getTaskFactory() {
        return cache;
    }

    public String getSourceName() {
        return "QQMusicSource";
    }

    @Override
    public String toString() {
        return getSourceName();
    }

    @Override
    public StreamingRequest createSource(PlayArgs args) throws DownloadException {
        StreamingExtraArgs extraArgs = args.getExtra(StreamingExtraArgs.class);
        Uri uri = args.getUri();
        if (extraArgs == null) {
            throw new DownloadException(getSourceName(), "未知流媒体参数", uri.toString());
        }

        ModularContextKt.findModularContext(context)
            .getManager(AudioBackend.class)
            .openUri(uri, args, extraArgs);

        // The file name is checked only after openUri has been given these extra args.
        if (extraArgs.getFileName().isEmpty()) {
            L.e("QQMusicSource", "[createStreamingRequest] oops. looks like you can't play this song (O_O)");
            throw new DownloadException(getSourceName(), "没有播放权限", uri.toString());
        }

        String playUrl;
        try {
            playUrl = getPlayUrl(extraArgs);
        } catch (StreamException e) {
            // Url lookup failures keep the StreamException as the cause.
            throw new DownloadException(getSourceName(), "获取播放链接错误", uri.toString(), e);
        }
        extraArgs.getSongType();
        SongSource songSource = SongSource.KSONG;
        return new StreamingRequest(Uri.parse(playUrl), null);
    }

    private String getPlayUrl(StreamingExtraArgs extraArgs) throws StreamException {
        String externalUri = extraArgs.getExternalUri();
        // An external http url is used as it is, skipping both the CDN lookup and the url fetch.
        if (!TextUtils.isEmpty(externalUri) && UrlUtilsKt.isHttpUrl(externalUri)) {
            return externalUri;
        }

        ModularContext modularContext = ModularContextKt.findModularContext(context);

        String cdn = modularContext.createManager(ICdnManager.class).getCdn();
        FetchOptions options = new FetchOptions();
        options.setQuality(1);
        options.setUseCache(true);

        // The result is the CDN string followed directly by the fetched url with no separator
        // added; the fetch asks for quality 1 and allows cached results.
        return cdn + modularContext
            .createManager(ISongUrlManager.class)
            .fetch(extraArgs, options, false)
            .getUrl();
    }
}
