/*
 * Works out how many bytes at the start of a song to keep as a saved first piece and how many to
 * buffer before online playback, then fills from and saves to that first-piece cache. The
 * constructor finds the play source from the provider URI in the play args, and the first-piece
 * manager turns the configured seconds into byte sizes. onDownloading is called again and again as
 * a file downloads. Once the downloaded length reaches the cache size, it asks the source's cache
 * strategy to save the piece, and it keeps asking until a save succeeds.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.handlers;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.tencent.blackkey.backend.frameworks.streaming.audio.cache.AudioFirstPieceManager;
import com.tencent.blackkey.backend.frameworks.streaming.audio.components.IFirstPieceCacheHandler;
import com.tencent.blackkey.backend.frameworks.streaming.audio.config.AudioStreamingGson;
import com.tencent.blackkey.backend.frameworks.streaming.audio.providers.SourceProvider;
import com.tencent.blackkey.common.frameworks.config.IConfigManager;
import com.tencent.blackkey.common.frameworks.config.JsonParser;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.media.player.PlayArgs;
import com.tencent.blackkey.media.provider.IPlaySource;

import java.io.File;

public class FirstPieceCacheHandler implements IFirstPieceCacheHandler {
    private final PlayArgs playArgs;

    // 目标长度，即这么大lcoal文件，就要尝试保存
    private final long firstPieceCacheSize;

    // 开始播放需要缓存的大小，不保存local文件，直接播放的
    private final long firstPieceBufferSize;

    private final ModularContext context;
    // 看是否已经处理过了
    private boolean cacheFirstPieceSaved;

    private final IPlaySource playSource;

    private final AudioFirstPieceManager audioFirstPieceManager;

    private static final int CACHE_FIRST_PIECE_SECOND = 5;
    private static final int BUFFER_FIRST_PIECE_SECOND = 5;

    public FirstPieceCacheHandler(ModularContext context, PlayArgs playArgs) {
        this.context = context;
        this.playArgs = playArgs;

        String providerUri = playArgs.getProvider();
        playSource = SourceProvider.provide(providerUri, context.getRootContext());

        cacheFirstPieceSaved = false;

        audioFirstPieceManager = getAudioFirstPieceManager();

        AudioStreamingGson config = context.getManager(IConfigManager.class).getOrRegister(AudioStreamingGson.class, "", new JsonParser<>("audioStreaming"));

        // A missing config gives 5 seconds for both values; a zero or negative local value is
        // replaced when the size is worked out below, so a configured 0 becomes 5 seconds.
        int audioCacheTime = config == null ? CACHE_FIRST_PIECE_SECOND : config.getLocalFirstPieceSeconds();
        int onlineBufferTime = config == null ? BUFFER_FIRST_PIECE_SECOND : config.getOnlineFirstPieceSeconds();
        // 配置为负数或0时使用默认值
        if (onlineBufferTime <= 0) {
            onlineBufferTime = BUFFER_FIRST_PIECE_SECOND;
        }

        firstPieceCacheSize = audioFirstPieceManager.getFirstPieceSize(audioCacheTime <= 0 ? CACHE_FIRST_PIECE_SECOND : audioCacheTime, playArgs);
        firstPieceBufferSize = audioFirstPieceManager.getFirstPieceSize(onlineBufferTime, playArgs);
    }

    private AudioFirstPieceManager getAudioFirstPieceManager() {
        return context.getManager(AudioFirstPieceManager.class);
    }

    @Override
    public long getDesiredFirstPieceSize() {
        return firstPieceCacheSize;
    }

    @Override
    public long getOnlineBufferFirstPieceSize() {
        return firstPieceBufferSize;
    }

    @Override
    public Pair<Long, Long> loadLocalFirstPiece(@NonNull File localFile) {
        // The fill runs before the file length is read, so the first element shows the file as the
        // fill left it; the second element is the offset the cache strategy returns.
        long offset = playSource.provideCacheStrategy().fillFromFirstPiece(playArgs, localFile);
        long loadedSize = localFile.length();
        return new Pair<>(loadedSize, offset);
    }

    @Override
    public void onDownloading(@NonNull File localFile, long downloadedLength, long offset) {
        // 已经能保存first piece了
        if (!cacheFirstPieceSaved && downloadedLength >= firstPieceCacheSize) {
            cacheFirstPieceSaved = playSource.provideCacheStrategy().saveFirstPiece(playArgs, localFile, offset, firstPieceCacheSize);
        }
    }

    @Override
    public void removeFirstPiece(PlayArgs args) {
        audioFirstPieceManager.removeFirstPieceFromCache(args);
    }
}
