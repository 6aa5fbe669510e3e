/*
 * Supplies the player with a data source for audio on the device, chosen by the URI scheme:
 * content and android.resource URIs are read through the content resolver, while file URIs and
 * URIs with no scheme are read as files and may be wrapped for decryption. Before either path
 * returns a source, it records the full length as both the source length and the buffered position
 * and sends two player messages, so the whole stream counts as buffered. The rest reports
 * statistics (buffer type, and a play type decided by the cache and download checks), releases or
 * takes the wake lock on pause, resume and error, and attaches the local file to error uploads
 * after a decode error.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.components;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.backend.frameworks.streaming.audio.IQQMusicAudioPlayConfig;
import com.tencent.blackkey.backend.frameworks.streaming.audio.QQMusicAudioPlayer;
import com.tencent.blackkey.backend.frameworks.streaming.audio.cache.CacheSongManager;
import com.tencent.blackkey.backend.frameworks.streaming.audio.statistics.PlayStatConstants;
import com.tencent.blackkey.common.frameworks.moduler.Config;
import com.tencent.blackkey.common.frameworks.runtime.ContextUtilKt;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.common.utils.ClosableUtils;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.media.player.CryptoMethods;
import com.tencent.blackkey.media.player.ErrorUploadCollector;
import com.tencent.blackkey.media.player.FileOperation;
import com.tencent.blackkey.media.player.PlayerInfoCollector;
import com.tencent.qqmusic.mediaplayer.upstream.DataSourceException;
import com.tencent.qqmusic.mediaplayer.upstream.FileDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.INativeDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.InputStreamDataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.jetbrains.annotations.NotNull;

@Config(IQQMusicAudioPlayConfig.class)
public class LocalPlayComponent implements QQMusicAudioPlayer.Component {
    private static final String TAG = "LocalPlayComponent";

    @NonNull
    private final QQMusicAudioPlayer player;
    private final Uri localUri;
    @NonNull
    private final Context context;
    /**
     * Crypto method code; only the file path uses it, accepting 0, 2 and 3 and refusing 1 or any
     * other value.
     */
    private final int encryptMethod;

    public LocalPlayComponent(@NonNull QQMusicAudioPlayer player,
                              Uri uri,
                              @NonNull Context context,
                              @CryptoMethods int encryptMethod) {
        this.player = player;
        this.localUri = uri;
        this.context = context;
        this.encryptMethod = encryptMethod;
    }

    /**
     * Measures the content by reading one stream to its end, then returns a source whose factory
     * opens a new stream each time, so the measuring pass uses up nothing the returned source
     * reads.
     */
    @NonNull
    private IDataSource createContentSchemeDataSource(Uri uri, ContentResolver resolver) throws DataSourceException {
        L.i(TAG, "[createDataSource] create InputStreamDataSource for uri: " + uri);
        InputStream inputStream = null;
        try {
            try {
                inputStream = resolver.openInputStream(uri);
                if (inputStream == null) {
                    throw new IOException("openInputStream returns no thing!");
                }
                // Content URIs give no size here, so the length is counted by draining the stream
                // in 8 KB chunks; a 20,000-byte stream is read as 8192 + 8192 + 3616.
                long length = 0;
                byte[] buffer = new byte[8192];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    length += read;
                }
                player.setMSourceLength(length);
                player.setMBufferedPosition(length);
            } catch (IOException e) {
                // A null stream and any read failure both surface as DataSourceException with code
                // -1, and the player is not updated.
                throw new DataSourceException(-1, "can't create inputstream!", e);
            }
        } finally {
            // The measuring stream is closed whether or not counting succeeded.
            ClosableUtils.safeClose(inputStream);
        }
        player.onMessage(7, 0, 0, null);
        player.onMessage(4, 0, 0, null);
        return new InputStreamDataSource(new InputStreamDataSource.InputStreamFactory() {
            @Override
            public InputStream create() throws IOException {
                return resolver.openInputStream(uri);
            }

            @NonNull
            @Override
            public String toString() {
                return "(uri)" + uri.toString();
            }
        });
    }

    /**
     * File.length returns 0 for a missing file, so a nonexistent or empty file fails the length
     * check before the player is touched.
     */
    @NonNull
    private IDataSource createFileSchemeDataSource(String path) throws DataSourceException {
        if (TextUtils.isEmpty(path)){
            throw new DataSourceException(-1, "path is empty", null);
        }
        File file = new File(path);
        long length = file.length();
        if (length <= 0) {
            throw new DataSourceException(-1, "file is no valid: " + path, null);
        }
        player.setMSourceLength(length);
        player.setMBufferedPosition(length);
        //信息更新
        player.onMessage(7, 0, 0, null);
        player.onMessage(4, 0, 0, null);

        // Code 0 reads the file as is, 2 and 3 share the EncryptDataSource wrapper, and 1 or any
        // other value throws.
        switch (encryptMethod) {
            case 0:
                return new FileDataSource(path);
            case 1:
                throw new DataSourceException(-1, "unsupported encrypt method: "+encryptMethod, null);
            case 2:
            case 3:
                return new EncryptDataSource(new FileDataSource(path));
            default:
                throw new DataSourceException(-1, "unknown encrypt method: "+encryptMethod, null);
        }
    }

    @Override
    public void accept(@NonNull PlayerInfoCollector collector) {
        collector.putInt(
                PlayStatConstants.INSTANCE.getBufferType(),
                PlayStatConstants.BufferType.TOTAL.getStateValue()
        );
    }

    @NonNull
    @Override
    public IDataSource createDataSource() throws DataSourceException {
        String scheme = localUri.getScheme();
        // A URI without a scheme, such as a bare path parsed into a Uri, is handled as a file
        // path.
        if (scheme == null) {
            scheme = "file";
        }
        switch (scheme) {
            case "android.resource":
            case "content":
                return createContentSchemeDataSource(localUri, context.getContentResolver());
            case "file":
                return createFileSchemeDataSource(localUri.getPath());
            // Any other scheme, such as http, throws instead of being streamed.
            default:
                throw new DataSourceException(-1, "unsupported scheme: " + scheme, null);
        }
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onPlay() {

    }

    @Override
    public void onStop() {

    }

    /**
     * The wake lock is released on pause and on error, and taken again on resume.
     */
    @Override
    public void onPause() {
        player.releaseWakeLock();
    }

    @Override
    public void onResume() {
        player.acquireWakeLock();
    }

    @Override
    public void onSeek(int msec, boolean dataSourceHandle) {

    }

    @Override
    public void onError(int errorType, int errorCode) {
        player.releaseWakeLock();
    }

    @Override
    public void onCompleted() {

    }

    @NotNull
    @Override
    public PlayStatConstants.PlayType getPlayType() {
        // Checks run in order: a path the cache manager knows counts as ONLINE before the download
        // config is asked, so a path matching both is ONLINE, and anything else is LOCAL.
        ModularContext moduleContext = ContextUtilKt.modularContext(context);
        String path = localUri.getPath();
        if (moduleContext.getManager(CacheSongManager.class).isCachedSong(path)) {
            return PlayStatConstants.PlayType.ONLINE;
        }
        if (moduleContext.getConfig(IQQMusicAudioPlayConfig.class).isDownloadFile(path)) {
            return PlayStatConstants.PlayType.DOWNLOAD;
        }
        return PlayStatConstants.PlayType.LOCAL;
    }

    @Nullable
    @Override
    public INativeDataSource createNativeDataSource() {
        // Returns null; only the Java source from createDataSource is offered.
        return null;
    }

    @Override
    public void onClose(boolean fullClose) {

    }

    @org.jetbrains.annotations.Nullable
    @Override
    public Throwable getLoadException() {
        return null;
    }

    @Override
    public void accept(@NonNull ErrorUploadCollector collector) {
        // The file is added only after a decode error and only for file or scheme-less URIs;
        // content URIs are skipped.
        String scheme = localUri.getScheme();
        if (!player.hasDecodeErrorOccurred()) {
            return;
        }
        if (scheme != null && !"file".equals(scheme)) {
            return;
        }
        collector.addFile(new FileOperation(localUri.getPath(), 3));
    }
}
