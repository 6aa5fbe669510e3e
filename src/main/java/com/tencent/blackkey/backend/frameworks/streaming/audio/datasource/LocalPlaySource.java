/*
 * Supplies playback data for a source whose full length is known before playback starts: a plain
 * path or file URI, or a content or android.resource URI read through the ContentResolver.
 * createDataSource picks an opener by scheme. Each opener reports the whole length as both
 * buffered and start position and sends player messages 7 and 4 before it returns a data source.
 * File data is wrapped in DecryptDataSource when encryptMethod is 2 or 3. getSourceType classifies
 * the path as ONLINE, DOWNLOAD or LOCAL through the cache and backend lookups.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.datasource;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.blackkey.backend.frameworks.streaming.audio.AudioBackend;
import com.tencent.blackkey.backend.frameworks.streaming.audio.QQMusicPlayer;
import com.tencent.blackkey.backend.frameworks.streaming.audio.cache.CacheSongManager;
import com.tencent.blackkey.backend.frameworks.streaming.audio.report.PlaybackInfo;
import com.tencent.blackkey.common.frameworks.moduler.Config;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.common.frameworks.runtime.ModularContextKt;
import com.tencent.blackkey.common.utils.IoUtils;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.media.download.EditorSink;
import com.tencent.blackkey.media.download.FileOperation;
import com.tencent.blackkey.media.download.PreferenceEditor;
import com.tencent.qqmusic.mediaplayer.upstream.DataSourceException;
import com.tencent.qqmusic.mediaplayer.upstream.FileDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.InputStreamDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.PlaybackSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

@Config(AudioBackend.class)
public class LocalPlaySource implements QQMusicPlayer.PlayComponent {

    private final QQMusicPlayer player;
    private final Context context;
    private final Uri uri;
    /**
     * Selects how openFile wraps the file: 0 plain, 2 or 3 decrypted, and 1 or any other value
     * rejected.
     */
    private final int encryptMethod;

    public LocalPlaySource(
            QQMusicPlayer player,
            Uri uri,
            Context context,
            int encryptMethod
    ) {
        this.player = player;
        this.uri = uri;
        this.context = context;
        this.encryptMethod = encryptMethod;
    }

    @Override
    public void onPlayerError(int what, int extra) {
        // The wake lock is released on error and on pause; nothing in this component acquires it.
        this.player.releaseWakeLock();
    }

    @Override
    public PlaybackInfo.SourceKind getSourceType() {
        ModularContext moduler = ModularContextKt.findModularContext(context);

        String path = uri.getPath();

        CacheSongManager cacheSongManager = moduler.createManager(CacheSongManager.class);
        // Checked in this order, so a path that is a cached song reports ONLINE even if the
        // backend would also count it as a local file. A path matching neither check is LOCAL.
        if (cacheSongManager.isCachedSong(path)) {
            return PlaybackInfo.SourceKind.ONLINE;
        }

        AudioBackend audioService = moduler.getManager(AudioBackend.class);
        if (audioService.isLocalFile(path)) {
            return PlaybackInfo.SourceKind.DOWNLOAD;
        }

        return PlaybackInfo.SourceKind.LOCAL;
    }

    @Override
    public void seekTo2(int position, boolean flag) {

    }

    @Override
    public void setReleased(boolean isSetComplete) {

    }

    @Override
    public Throwable getError() {
        return null;
    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void start() {

    }

    @Override
    public void prepare() {

    }

    @Override
    public void onPause() {
        this.player.releaseWakeLock();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void writeInfo(PreferenceEditor editor) {
        // local files are fully available, mark the buffer as complete
        editor.putInt(PlaybackInfo.InfoKeys.bufferStateKey(), PlaybackInfo.BufferState.TOTAL.getStateValue());
    }

    @Override
    public void collectOperations(EditorSink sink) {
        final String scheme = uri.getScheme();

        // Operation 3 is queued only under a retryable error and only for file paths, including
        // URIs without a scheme; content URIs never get one.
        if (player.hasRetryableError() && (scheme == null || "file".equals(scheme))) {
            sink.putOperation(new FileOperation(uri.getPath(), 3));
        }
    }

    @Override
    public PlaybackSource getPlaybackSource() {
        return null;
    }

    @Override
    public IDataSource createDataSource() throws DataSourceException {
        final String scheme = uri.getScheme();

        // A URI without a scheme, such as one parsed from "/sdcard/a.mp3", is treated as a file
        // path.
        switch (scheme == null ? "file" : scheme) {
            case "file":
                final String path = this.uri.getPath();
                return openFile(path);

            case "android.resource":
            case "content":
                return openUri(uri, context.getContentResolver());

            // Any other scheme, such as http, fails here.
            default: {
                throw new DataSourceException(-1, "unsupported scheme: " + scheme, null);
            }
        }
    }

    private IDataSource openFile(String path) throws DataSourceException {
        if (TextUtils.isEmpty(path)) {
            throw new DataSourceException(-1, "path is empty", null);
        }

        // File.length returns 0 for a missing file, so missing and empty files are both rejected
        // here.
        final long fileLength = new File(path).length();
        if (fileLength <= 0) {
            throw new DataSourceException(-1, "file is no valid: " + path, null);
        }

        // The whole file counts as buffered, so both positions are set to its length, e.g.
        // 5,000,000 for a 5 MB file, before messages 7 and 4.
        player.setBufferedPosition(fileLength);
        player.setPlayStartPosition(fileLength);
        player.handleMessage(7, 0, 0, null);
        player.handleMessage(4, 0, 0, null);

        switch (this.encryptMethod) {
            // 无加密
            case 0: {
                return new FileDataSource(path);
            }

            case 1: {
                throw new DataSourceException(-1, "unsupported encrypt method: " + this.encryptMethod, null);
            }

            case 2:
            case 3: {
                return new DecryptDataSource(new FileDataSource(path));
            }
            default: {
                throw new DataSourceException(-1, "unknown encrypt method: " + this.encryptMethod, null);
            }
        }

    }

    private IDataSource openUri(Uri uri, ContentResolver resolver) throws DataSourceException {
        InputStream inputStream = null;
        try {
            L.i("LocalPlayComponent", "[createDataSource] create InputStreamDataSource for uri: " + uri);
            // This stream is opened only to measure its length and is closed in finally. Playback
            // reopens the URI through the provider below.
            inputStream = resolver.openInputStream(uri);
            if (inputStream == null) {
                throw new IOException("openInputStream returns no thing!");
            }

            // Bytes are counted by draining the stream in 8 KB chunks; a 20,000-byte stream is
            // read as 8192 + 8192 + 3616.
            long length = 0;
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                length += read;
            }
            // As with files, the full length becomes both the buffered and the start position.
            player.setBufferedPosition(length);
            player.setPlayStartPosition(length);
        } catch (IOException e) {
            throw new DataSourceException(-1, "can't create inputstream!", e);
        } finally {
            IoUtils.closeQuietly(inputStream);
        }

        player.handleMessage(7, 0, 0, null);
        player.handleMessage(4, 0, 0, null);

        // Each openStream call opens a new stream from the resolver, apart from the one used for
        // counting.
        return new InputStreamDataSource(new InputStreamDataSource.StreamProvider() {
            @Override
            public InputStream openStream() throws IOException {
                return resolver.openInputStream(uri);
            }

            @Override
            public String toString() {
                // Text shown when the source is printed, e.g. in logs.
                return "(uri)" + uri.toString();
            }
        });
    }
}
