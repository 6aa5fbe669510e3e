package com.tencent.blackkey.backend.frameworks.streaming.audio.cache;

import android.content.Context;

import com.tencent.blackkey.backend.frameworks.streaming.audio.StreamingExtraArgs;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.common.frameworks.runtime.ModularContextKt;
import com.tencent.blackkey.media.download.PlayArgs;
import com.tencent.blackkey.media.download.task.DownloadTask;
import com.tencent.blackkey.media.download.task.TaskFactory;
import com.tencent.component.song.definition.QualityLevel;

import java.io.File;

/**
 * The cache of the "QQMusicSource" provider (QQMusicSourceProvider): played files through
 * CacheSongManager, first pieces through AudioFirstPieceManager.
 */
public class CacheTaskFactory implements TaskFactory {

    private final Context context;

    public CacheTaskFactory(Context context) {
        this.context = context;
    }

    private ModularContext modularContext() {
        return ModularContextKt.findModularContext(context);
    }

    /**
     * The cached file of the song at its quality, or null when there is none; a cache file that
     * is no longer valid for this device is given only when expectLocal is set.
     */
    @Override
    public DownloadTask open(PlayArgs player, boolean expectLocal) {
        StreamingExtraArgs extra = player.getExtra(StreamingExtraArgs.class);
        if (extra == null) {
            return null;
        }
        CacheSongManager manager = modularContext().getManager(CacheSongManager.class);
        String path = manager.getCacheSongPath(extra, extra.getQuality());
        if (!new File(path).isFile()) {
            return null;
        }
        boolean valid = manager.isValidCache(path);
        if (!valid && !expectLocal) {
            return null;
        }
        return new CachedSongTask(new File(path), manager.getCryptoMethodForLocalFile(path), extra.getQuality(), valid);
    }

    @Override
    public void store(PlayArgs player, File file) {
        modularContext().getManager(CacheSongManager.class).handleBufferFile(file, player);
    }

    /**
     * Keeps the first size bytes of the file as the song's first piece; operation carries the
     * whole source's length.
     */
    @Override
    public boolean verify(PlayArgs player, File file, long operation, long size) {
        return modularContext().getManager(AudioFirstPieceManager.class).addFirstPieceToCache(file, player, operation, size);
    }

    /** Fills the file from the song's saved first piece; gives the whole source's length (0 when none). */
    @Override
    public long getSize(PlayArgs player, File file) {
        return modularContext().getManager(AudioFirstPieceManager.class).getFirstPieceFromCache(file, player);
    }

    /** A cached song file with its crypto method (the task's type) and quality. */
    static class CachedSongTask extends DownloadTask {
        private final QualityLevel quality;
        private final boolean valid;

        CachedSongTask(File file, int cryptoMethod, QualityLevel quality, boolean valid) {
            super(file, file.getName(), cryptoMethod);
            this.quality = quality;
            this.valid = valid;
        }

        @Override
        protected boolean checkReady() {
            return valid && file.isFile();
        }

        @Override
        protected int compareSameType(DownloadTask task) {
            return quality.getValue() - ((CachedSongTask) task).quality.getValue();
        }
    }
}
