/*
 * Tells the streaming data source how much of a song's first piece to cache and how to check it.
 * The constructor reads local and online first-piece lengths in seconds from the audioStreaming
 * config, with 5 seconds used when the config is missing or a value is 0 or less. The first-piece
 * manager turns those seconds into byte sizes for this song. markCached verifies the first piece
 * through the provider's task factory, and sets the cached flag once verification passes.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.stream;

import android.util.Pair;

import com.tencent.blackkey.backend.frameworks.streaming.audio.cache.AudioFirstPieceManager;
import com.tencent.blackkey.backend.frameworks.streaming.audio.config.StreamingConfig;
import com.tencent.blackkey.backend.frameworks.streaming.audio.datasource.CacheInfoProvider;
import com.tencent.blackkey.backend.frameworks.streaming.audio.provider.ProviderRegistry;
import com.tencent.blackkey.common.frameworks.config.ConfigPathResolver;
import com.tencent.blackkey.common.frameworks.config.IConfigManager;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.media.download.PlayArgs;
import com.tencent.blackkey.media.source2.MediaSourceFactory;

import java.io.File;

public class FirstPieceCacheHandler implements CacheInfoProvider {
    private final long localPieceSize;
    private final ModularContext runtime;
    private final PlayArgs song;
    /**
     * Stays false until a verify call succeeds. A failed verify leaves it false, so a later
     * markCached tries again.
     */
    private boolean cached = false;
    private final AudioFirstPieceManager pieceManager;
    private final MediaSourceFactory cacheRepo;
    private final long onlinePieceSize;

    public FirstPieceCacheHandler(ModularContext runtime, PlayArgs song) {
        this.runtime = runtime;
        this.song = song;
        this.cacheRepo = ProviderRegistry.create(song.getProvider(), runtime.getApplication());
        // This must run before the two size calculations below, which use pieceManager.
        this.pieceManager = getFirstPieceManager();
        StreamingConfig config = runtime.createManager(IConfigManager.class).getOrRegister(StreamingConfig.class, "", new ConfigPathResolver<>("audioStreaming"));
        // For example, a missing config or a value of 0 both end up as 5 seconds when passed to
        // getFirstPieceSize.
        int localSeconds = config == null ? 5 : config.getLocalFirstPieceSeconds();
        int onlineSeconds = config == null ? 5 : config.getOnlineFirstPieceSeconds();
        this.localPieceSize = this.pieceManager.getFirstPieceSize(localSeconds <= 0 ? 5 : localSeconds, song);
        this.onlinePieceSize = this.pieceManager.getFirstPieceSize(onlineSeconds <= 0 ? 5 : onlineSeconds, song);
    }

    private AudioFirstPieceManager getFirstPieceManager() {
        return this.runtime.createManager(AudioFirstPieceManager.class);
    }

    @Override
    public Pair<Long, Long> getCachedRange(File tempFile) {
        // The first value is how many bytes the temp file holds now. The second is the size the
        // provider's task factory reports for this song and file.
        long end = this.cacheRepo.getTaskFactory().getSize(this.song, tempFile);
        return new Pair<>(tempFile.length(), end);
    }

    @Override
    public long getCachedLength() {
        // Returns the byte size worked out from the local first-piece seconds.
        return this.localPieceSize;
    }

    @Override
    public long getTotalSize() {
        // Returns the byte size worked out from the online first-piece seconds, not the song's
        // full length.
        return this.onlinePieceSize;
    }

    @Override
    public void attachRequest(PlayArgs data) {
        this.pieceManager.removeFirstPieceFromCache(data);
    }

    @Override
    public void markCached(File file, long totalLength, long start) {
        // Verification waits until at least localPieceSize bytes have arrived. It is skipped once
        // it has passed.
        if (!this.cached && totalLength >= this.localPieceSize) {
            this.cached = this.cacheRepo.getTaskFactory().verify(this.song, file, start, this.localPieceSize);
        }
    }
}
