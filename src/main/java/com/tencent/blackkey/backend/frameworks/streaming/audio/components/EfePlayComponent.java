/*
 * createDataSource prepares the empty decrypt target, marks the whole source as buffered on the
 * player and returns the data source. The lifecycle callbacks take and release the player's wake
 * lock. onClose and the error collector both read decryptPath, which createDataSource sets, so
 * they act on the temporary file only once a data source has been made.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.components;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.backend.frameworks.streaming.audio.IQQMusicAudioPlayConfig;
import com.tencent.blackkey.backend.frameworks.streaming.audio.QQMusicAudioPlayer;
import com.tencent.blackkey.backend.frameworks.streaming.audio.QQMusicStreamingExtraArgs;
import com.tencent.blackkey.backend.frameworks.streaming.audio.statistics.PlayStatConstants;
import com.tencent.blackkey.backend.frameworks.streaming.audio.upstream.efe.EfeDataSource;
import com.tencent.blackkey.common.frameworks.moduler.Config;
import com.tencent.blackkey.common.frameworks.runtime.ContextUtilKt;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.common.utils.RandomUtils;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.media.player.ErrorUploadCollector;
import com.tencent.blackkey.media.player.FileOperation;
import com.tencent.blackkey.media.player.PlayArgs;
import com.tencent.blackkey.media.player.PlayerInfoCollector;
import com.tencent.qqmusic.mediaplayer.upstream.DataSourceException;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.INativeDataSource;

import java.io.File;
import java.io.IOException;

/**
 * Plays a cached file kept with encrypt method 1: EfeDataSource decrypts it into a temporary file
 * in the buffer storage while it plays. The temporary file is deleted when the play closes, unless
 * a decode error keeps it for the error report.
 */
@Config(IQQMusicAudioPlayConfig.class)
public class EfePlayComponent implements QQMusicAudioPlayer.Component {
    private static final String TAG = "EfePlayComponent";

    @NonNull
    private final Context context;
    @NonNull
    private final QQMusicAudioPlayer player;
    @NonNull
    private final PlayArgs playArgs;
    @NonNull
    private final File file;

    /**
     * Null until createDataSource runs; onClose and the error report then skip the temporary file.
     */
    private String decryptPath;

    public EfePlayComponent(@NonNull Context context,
                            @NonNull QQMusicAudioPlayer player,
                            @NonNull PlayArgs playArgs,
                            @NonNull File file) {
        this.context = context;
        this.player = player;
        this.playArgs = playArgs;
        this.file = file;
    }

    @NonNull
    @Override
    public IDataSource createDataSource() throws DataSourceException {
        // Missing extra args fail before any file is created.
        QQMusicStreamingExtraArgs extraArgs = playArgs.getExtra(QQMusicStreamingExtraArgs.class);
        if (extraArgs == null) {
            throw new DataSourceException(-1, "QQMusicStreamingExtraArgs not found!", null);
        }
        ModularContext modularContext = ContextUtilKt.modularContext(context);
        // The temporary name is the song's file name followed by RandomUtils.randomInt(0, 10000).
        // For example, "song.efe" and 42 give "song.efe42". This keeps two plays of one song from
        // sharing a target.
        File output = modularContext.getConfig(IQQMusicAudioPlayConfig.class).getBufferStorage(modularContext)
                .file(extraArgs.getFileName() + RandomUtils.randomInt(0, 10000));
        decryptPath = output.getAbsolutePath();

        File parentDir = output.getParentFile();
        // Failing to create the parent directories, to delete a leftover file of the same name, or
        // to create the new empty file each throws a DataSourceException with code -1.
        if (parentDir != null && !parentDir.exists() && !parentDir.mkdirs()) {
            throw new DataSourceException(-1, "failed to mkdirs: " + parentDir, null);
        }
        if (output.exists() && !output.delete()) {
            throw new DataSourceException(-1, "failed to delete exist file: " + output, null);
        }
        try {
            // A false return from createNewFile is turned into an IOException, so both failure
            // kinds end in the same wrapped message.
            if (!output.createNewFile()) {
                throw new IOException("return false");
            }
        } catch (IOException e) {
            throw new DataSourceException(-1, "failed to create decrypt tmp file at: " + decryptPath, e);
        }

        // The whole file is local, so all of it counts as buffered.
        long length = file.length();
        player.setMSourceLength(length);
        player.setMBufferedPosition(length);
        player.onMessage(7, 0, 0, null);
        player.onMessage(4, 0, 0, null);

        L.i(TAG, "[createDataSource] create EfeDataSource for path: " + file);
        // The data source reads the encrypted file at its full length and writes the decrypted
        // data to decryptPath.
        return new EfeDataSource(context, file.getAbsolutePath(), decryptPath, length);
    }

    @Nullable
    @Override
    public INativeDataSource createNativeDataSource() {
        return null;
    }

    @NonNull
    @Override
    public PlayStatConstants.PlayType getPlayType() {
        return PlayStatConstants.PlayType.ONLINE;
    }

    /**
     * onPrepare, onPlay and onResume take the wake lock; onPause, onStop and onError release it;
     * onCompleted leaves it as it is.
     */
    @Override
    public void onPrepare() {
        player.acquireWakeLock();
    }

    @Override
    public void onPlay() {
        player.acquireWakeLock();
    }

    @Override
    public void onPause() {
        player.releaseWakeLock();
    }

    @Override
    public void onResume() {
        player.acquireWakeLock();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onStop() {
        player.releaseWakeLock();
    }

    @Override
    public void onError(int what, int extra) {
        player.releaseWakeLock();
    }

    @Override
    public void onSeek(int pos, boolean initial) {
    }

    @Override
    public void onClose(boolean releasePower) {
        // The temporary file is deleted only when no decode error occurred. Otherwise it stays on
        // disk so the error report can attach it. A failed delete is only logged.
        String path = decryptPath;
        if (path != null && !player.hasDecodeErrorOccurred() && !new File(path).delete()) {
            L.w(TAG, "[onClose] failed to delete decrypt file: " + path);
        }
    }

    @Nullable
    @Override
    public Throwable getLoadException() {
        return null;
    }

    @Override
    public void accept(@NonNull PlayerInfoCollector collector) {
        // The buffer type is reported as total, matching createDataSource setting the buffered
        // position to the full length.
        collector.putInt(
                PlayStatConstants.INSTANCE.getBufferType(),
                PlayStatConstants.BufferType.TOTAL.getStateValue()
        );
    }

    @Override
    public void accept(@NonNull ErrorUploadCollector collector) {
        // Without a decode error, nothing is attached.
        if (!player.hasDecodeErrorOccurred()) {
            return;
        }
        // The source file and its decrypted copy go with the decode error report.
        collector.addFile(new FileOperation(file.getAbsolutePath(), 3));
        // The decrypted copy is attached only if createDataSource set its path, and with
        // OP_MUST_DELETE, since onClose left it on disk.
        String path = decryptPath;
        if (path != null) {
            collector.addFile(new FileOperation(path, FileOperation.OP_MUST_DELETE));
        }
    }
}
