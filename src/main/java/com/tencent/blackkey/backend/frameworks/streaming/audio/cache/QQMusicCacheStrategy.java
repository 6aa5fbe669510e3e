package com.tencent.blackkey.backend.frameworks.streaming.audio.cache;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.backend.frameworks.streaming.audio.QQMusicStreamingExtraArgs;
import com.tencent.blackkey.backend.frameworks.streaming.audio.utils.ExtensionsKt;
import com.tencent.blackkey.common.frameworks.runtime.ContextUtilKt;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.media.player.PlayArgs;
import com.tencent.blackkey.media.player.cache.CacheFile;
import com.tencent.blackkey.media.player.cache.ICacheStrategy;
import com.tencent.component.song.definition.SongQuality;

import java.io.File;

/**
 * The cache of the "QQMusicSource" songs: whole played files through CacheSongManager, their first
 * pieces and preloads through AudioFirstPieceManager.
 */
public class QQMusicCacheStrategy implements ICacheStrategy {

    @NonNull
    private final Context context;

    public QQMusicCacheStrategy(@NonNull Context context) {
        this.context = context;
    }

    private ModularContext modularContext() {
        return ContextUtilKt.modularContext(context);
    }

    private CacheSongManager cacheSongManager() {
        return modularContext().getManager(CacheSongManager.class);
    }

    private AudioFirstPieceManager firstPieceManager() {
        return modularContext().getManager(AudioFirstPieceManager.class);
    }

    @Override
    public void saveToCache(@NonNull PlayArgs playArgs, @NonNull File file) {
        cacheSongManager().handleBufferFile(file, ExtensionsKt.toDownloadPlayArgs(playArgs));
    }

    /**
     * The first size bytes of the file are kept; offset carries the whole source's length, as
     * OnlinePlayComponent reports it to its first-piece handler.
     */
    @Override
    public boolean saveFirstPiece(@NonNull PlayArgs playArgs, @NonNull File file, long offset, long size) {
        return firstPieceManager().addFirstPieceToCache(file, playArgs, offset, size);
    }

    @Override
    public boolean startPreload(@NonNull PlayArgs playArgs) {
        firstPieceManager().startPreLoad(playArgs);
        return true;
    }

    @Override
    public void cancelPreload() {
        firstPieceManager().stopPreload();
    }

    /**
     * The cached file of the song at its own quality; when there is none that this device may
     * read and fallbackWhenNotValid is set, the one at the highest cached quality.
     */
    @Nullable
    @Override
    public CacheFile findCacheFile(@NonNull PlayArgs playArgs, boolean fallbackWhenNotValid) {
        QQMusicStreamingExtraArgs extra = playArgs.getExtra(QQMusicStreamingExtraArgs.class);
        if (extra == null) {
            return null;
        }
        CacheSongManager manager = cacheSongManager();
        SongQuality quality = extra.getQuality();
        String path = manager.getCacheSongPath(extra, quality);
        if (!new File(path).isFile() || !manager.isValidCache(path)) {
            if (!fallbackWhenNotValid) {
                return null;
            }
            quality = manager.getHighestCacheBitRate(extra);
            if (quality == SongQuality.NULL) {
                return null;
            }
            path = manager.getCacheSongPath(extra, quality);
            if (!manager.isValidCache(path)) {
                return null;
            }
        }
        return new QQMusicCacheFile(new File(path), playArgs.getProvider(),
                manager.getCryptoMethodForLocalFile(path), quality);
    }

    @Override
    public long fillFromFirstPiece(@NonNull PlayArgs playArgs, @NonNull File targetFile) {
        return firstPieceManager().getFirstPieceFromCache(targetFile, playArgs);
    }

    /** A cached song file with the quality it was cached at. */
    static class QQMusicCacheFile extends CacheFile {
        private final SongQuality quality;

        QQMusicCacheFile(File localFile, String provider, int encryptMethod, SongQuality quality) {
            super(localFile, provider, encryptMethod);
            this.quality = quality;
        }

        @Override
        protected int compareQuality(@NonNull CacheFile another) {
            return quality.getValue() - ((QQMusicCacheFile) another).quality.getValue();
        }

        @Override
        protected boolean isValidInternal() {
            return localFile.isFile();
        }
    }
}
