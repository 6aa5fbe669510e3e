/*
 * Plays a file through an EfeDataSource, which is given the file's path, the path of a fresh
 * temporary decrypt file under the decode cache directory, and a size cap. createDataSource must
 * run before the other hooks have a source or temp path to act on: it creates the temp file,
 * records its path and registers this object as the transfer listener. Buffering callbacks from
 * the source become player messages and position updates, and the lifecycle hooks take or release
 * the wake lock. On release the temp file is deleted unless the player reports a retryable error,
 * and in that case collectOperations queues it instead.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.datasource;

import android.content.Context;

import com.tencent.blackkey.backend.frameworks.streaming.audio.AudioBackend;
import com.tencent.blackkey.backend.frameworks.streaming.audio.QQMusicPlayer;
import com.tencent.blackkey.backend.frameworks.streaming.audio.StreamingExtraArgs;
import com.tencent.blackkey.backend.frameworks.streaming.audio.report.PlaybackInfo;
import com.tencent.blackkey.backend.frameworks.streaming.audio.source.decrypt.EfeDataSource;
import com.tencent.blackkey.common.frameworks.moduler.Config;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.common.frameworks.runtime.ModularContextKt;
import com.tencent.blackkey.common.utils.RandomUtils;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.media.download.EditorSink;
import com.tencent.blackkey.media.download.FileEditor;
import com.tencent.blackkey.media.download.FileOperation;
import com.tencent.blackkey.media.download.PlayArgs;
import com.tencent.blackkey.media.download.PreferenceEditor;
import com.tencent.blackkey.storage.StorageDir;
import com.tencent.qqmusic.mediaplayer.upstream.DataSourceException;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.PlaybackSource;
import com.tencent.qqmusic.mediaplayer.upstream.UpstreamDataSource;

import java.io.File;
import java.io.IOException;

@Config(AudioBackend.class)
public class EfePlaySource implements QQMusicPlayer.PlayComponent, UpstreamDataSource.UpstreamTransferListener {

    private final Context context;
    private final File file;
    private final PlayArgs request;
    private final QQMusicPlayer player;
    private final StorageDir cache;

    private String filePath;
    private UpstreamDataSource dataSource;

    public EfePlaySource(
            Context context,
            QQMusicPlayer player,
            PlayArgs request,
            File file
    ) {
        this.context = context;
        this.player = player;
        this.request = request;
        this.file = file;

        ModularContext moduler = ModularContextKt.findModularContext(context);
        AudioBackend audioService = moduler.getManager(AudioBackend.class);
        // The decode cache directory is looked up once here; createDataSource places each temp
        // file inside it.
        this.cache = audioService.getDecodeInfo(moduler);
    }

    /**
     * Removes the temp file made by createDataSource, and does nothing while filePath is still
     * null. Under a retryable error the file is left in place, and collectOperations queues it as
     * an operation instead.
     */
    private void deleteDecryptFile() {
        if (player.hasRetryableError()) {
            // 有可重试错误，不删除临时文件
            return;
        }
        if (filePath != null && !new File(filePath).delete()) {
            L.w("EfePlayComponent", "[handleBufferFile] failed to delete decrypt file: " + filePath);
        }
    }

    @Override
    public void setReleased(boolean isSetComplete) {
        deleteDecryptFile();

        // Read into a local so the null check and the call see the same reference.
        UpstreamDataSource dataSource = this.dataSource;
        if (dataSource != null) {
            // Detaching the listener stops later buffering callbacks from reaching the player
            // after release.
            dataSource.setTransferListener(null);
        }
    }

    @Override
    public void onPlayerError(int what, int extra) {

    }

    @Override
    public PlaybackInfo.SourceKind getSourceType() {
        return PlaybackInfo.SourceKind.ONLINE;
    }

    @Override
    public void onCompletion() {

    }

    /**
     * The wake lock is taken on start and prepare and released on pause and stop.
     */
    @Override
    public void start() {
        player.acquireWakeLock();
    }

    @Override
    public void prepare() {
        player.acquireWakeLock();
    }

    @Override
    public void onBufferingEnd() {
        // Sent to the player as message 2, while onBufferingStart sends 1.
        player.handleMessage(2, 0, 0, null);
    }

    @Override
    public void onPause() {
        this.player.releaseWakeLock();
    }

    @Override
    public void onStop() {
        this.player.releaseWakeLock();
    }

    @Override
    public void writeInfo(PreferenceEditor preferences) {
        // A data source that is a FileEditor adds its own entries first; the buffer state is then
        // always marked TOTAL.
        UpstreamDataSource dataSource = this.dataSource;
        if (dataSource instanceof FileEditor) {
            ((FileEditor) dataSource).apply(preferences);
        }
        preferences.putInt(PlaybackInfo.InfoKeys.bufferStateKey(), PlaybackInfo.BufferState.TOTAL.getStateValue());
    }

    @Override
    public void collectOperations(EditorSink preferences) {
        // Operation 6 is queued for the source file every time. It is queued for the temp file
        // only under a retryable error, the same case in which deleteDecryptFile skips its delete.
        preferences.putOperation(new FileOperation(file.getAbsolutePath(), 6));

        // 有可重试错误时，同时清理解密临时文件
        if (player.hasRetryableError()) {
            String filePath = this.filePath;
            if (filePath != null) {
                preferences.putOperation(new FileOperation(filePath, 6));
            }
        }

        UpstreamDataSource dataSource = this.dataSource;
        if (dataSource instanceof FileEditor) {
            ((FileEditor) dataSource).apply(preferences);
        }
    }

    @Override
    public PlaybackSource getPlaybackSource() {
        // This component offers no PlaybackSource; its data comes from createDataSource.
        return null;
    }

    /**
     * Throws DataSourceException when the request lacks StreamingExtraArgs or any directory or
     * file step fails, so no data source exists without a new, empty temp file.
     */
    @Override
    public IDataSource createDataSource() throws DataSourceException {
        StreamingExtraArgs streamingExtraArgs = request.getExtra(StreamingExtraArgs.class);
        if (streamingExtraArgs == null) {
            throw new DataSourceException(-1, "QQMusicStreamingExtraArgs not found!", null);
        }
        // A random number is appended to the configured file name, so "track" with 42 gives
        // "track42" and repeated plays tend to get different temp files.
        String randName = streamingExtraArgs.getFileName() + RandomUtils.randomInt(0, 10000);
        File output = cache.getFile(randName);

        // Recorded before the file exists, so deleteDecryptFile and collectOperations can target
        // this path even if a later step throws.
        this.filePath = output.getAbsolutePath();

        File parentDir = output.getParentFile();
        if (parentDir != null && !parentDir.exists()) {
            if (!parentDir.mkdirs()) {
                throw new DataSourceException(-1, "failed to mkdirs: " + parentDir, null);
            }
        }

        // A leftover file with the same name is removed so the temp file starts empty.
        if (output.exists() && !output.delete()) {
            throw new DataSourceException(-1, "failed to delete exist file: " + output, null);
        }

        try {
            if (!output.createNewFile()) {
                throw new IOException("return false");
            }
        } catch (IOException e) {
            throw new DataSourceException(-1, "failed to create decrypt tmp file at: " + filePath, e);
        }

        ModularContext moduler = ModularContextKt.findModularContext(context);
        AudioBackend audioService = moduler.getManager(AudioBackend.class);
        CacheInfoProvider cacheInfoProvider = audioService.createAudioPlayer(moduler, request);

        // Only the provider's total size is used; a null provider gives a cap of 0.
        long maxCacheSize = cacheInfoProvider == null ? 0 : cacheInfoProvider.getTotalSize();
        UpstreamDataSource dataSource = new EfeDataSource(context, file.getAbsolutePath(), filePath, maxCacheSize);
        // Registering this object routes the source's buffering events to the callbacks below.
        dataSource.setTransferListener(this);
        this.dataSource = dataSource;
        L.i("EfePlayComponent", "[createDataSource] create EfeDataSource for path: " + file);
        return dataSource;
    }

    @Override
    public void onTransferStart() {

    }

    @Override
    public void onBufferingStart(long position) {
        this.player.handleMessage(1, 0, 0, null);
    }

    @Override
    public void seekTo2(int position, boolean flag) {

    }

    @Override
    public void onTransferProgress(long sourceId, long bytesTransferred) {

    }

    @Override
    public void onBufferingUpdate(long sourceId, long bytesTransferred) {
        // The source id is stored as the play start position and the bytes transferred as the
        // buffered position before message 7 is sent.
        this.player.setPlayStartPosition(sourceId);
        this.player.setBufferedPosition(bytesTransferred);
        this.player.handleMessage(7, 0, 0, null);
    }

    @Override
    public void onBufferingProgress(long totalBytesRead, long bytesLoaded, long bytesLeft) {

    }

    @Override
    public void onBytesRead(long totalBytesRead, long bytesLoaded) {

    }

    @Override
    public long onStreamingError(IOException e) {
        // Returns -1 for every streaming error.
        return -1;
    }

    @Override
    public void onTransferEnd() {

    }

    @Override
    public Throwable getError() {
        return null;
    }

    @Override
    public void onStreamingEnd() {

    }
}
