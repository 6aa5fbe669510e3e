/*
 * Declares the audio playback backend: opening URIs, creating a cache-aware player, mapping errors
 * to report codes, checking local files and whether a song can play at a quality level, and giving
 * bitrate and storage directories for a modular context. The @Import annotation names
 * DefaultAudioPlayConfig as the default implementation.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio;

import android.net.Uri;

import com.tencent.blackkey.backend.frameworks.streaming.audio.datasource.CacheInfoProvider;
import com.tencent.blackkey.backend.frameworks.streaming.audio.report.ErrorCodeMapper;
import com.tencent.blackkey.common.frameworks.moduler.Import;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.storage.StorageDir;
import com.tencent.blackkey.media.download.PlayArgs;
import com.tencent.blackkey.media.download.error.DownloadException;
import com.tencent.component.song.SongHandle;
import com.tencent.component.song.definition.QualityLevel;
import com.tencent.qqmusic.mediaplayer.upstream.DataSourceException;

import java.io.File;

@Import(defaultImpl = DefaultAudioPlayConfig.class)
public interface AudioBackend {

    /**
     * Media opening reports failure as DataSourceException, while openUri below reports
     * DownloadException, so callers must catch the matching type.
     */
    void openMediaUri(Uri uri, final PlayArgs args, StreamingExtraArgs extra) throws DataSourceException;

    void openUri(Uri uri, final PlayArgs args, StreamingExtraArgs extra) throws DownloadException;

    /**
     * The created player is returned as a CacheInfoProvider, so callers see only its
     * cache-information side.
     */
    CacheInfoProvider createAudioPlayer(ModularContext context, PlayArgs args);

    ErrorCodeMapper.ReportCode mapError(Throwable error);

    boolean isLocalFile(String path);

    void cacheTo(ModularContext context, File file);

    /**
     * 目前能否以该音质播放这首歌
     *
     * @param song  song handle
     * @param level quality level
     *
     * @return whether it can be played
     */
    boolean canPlay(SongHandle song, QualityLevel level);

    String getFilePath(SongHandle song, QualityLevel level);

    int getBitrate(ModularContext context);

    StorageDir getDecodeInfo(ModularContext context);

    StorageDir getStreamInfo(ModularContext context);

    StorageDir resolveQuality(ModularContext context);
}
