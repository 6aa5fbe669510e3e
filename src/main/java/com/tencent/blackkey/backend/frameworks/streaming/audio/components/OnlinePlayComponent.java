/*
 * Streams one track for the audio player from a download into a local buffer file, and on close
 * either hands a complete file to the provider's cache or deletes it. createDataSource picks the
 * buffer file, builds a QMDataSource on top of loaders, and registers this component as its
 * listener, so download progress, byte reads and errors all come back through the callbacks below.
 * onPlay starts a monitor thread whose handler polls every second to apply the download limit and
 * keep loading ahead of playback, and onClose stops it. Streaming errors become a retry delay, a
 * deadline that closes playback once reading reaches a byte position, or an immediate close.
 * Buffering counts, the seek flag and error reports are shared fields that feed the play
 * statistics and the quality downgrade request.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.components;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.apn.ApnManager;
import com.tencent.blackkey.backend.frameworks.downloadservice.DownloadService;
import com.tencent.blackkey.backend.frameworks.streaming.audio.IQQMusicAudioPlayConfig;
import com.tencent.blackkey.backend.frameworks.streaming.audio.QQMusicAudioPlayer;
import com.tencent.blackkey.backend.frameworks.streaming.audio.QQMusicStreamingExtraArgs;
import com.tencent.blackkey.backend.frameworks.streaming.audio.crypto.SongCryptoBusiness;
import com.tencent.blackkey.backend.frameworks.streaming.audio.handlers.SaveWhenPlayHandler;
import com.tencent.blackkey.backend.frameworks.streaming.audio.handlers.StreamingErrorHandler;
import com.tencent.blackkey.backend.frameworks.streaming.audio.providers.SourceProvider;
import com.tencent.blackkey.backend.frameworks.streaming.audio.statistics.ErrorReport;
import com.tencent.blackkey.backend.frameworks.streaming.audio.statistics.PlayStatConstants;
import com.tencent.blackkey.backend.frameworks.streaming.audio.upstream.DownloadServiceLoader;
import com.tencent.blackkey.backend.frameworks.streaming.audio.upstream.OnlinePlayerLimitStrategy;
import com.tencent.blackkey.backend.frameworks.streaming.audio.upstream.QMDataSource;
import com.tencent.blackkey.backend.frameworks.streaming.audio.upstream.QQMusicSongLoader;
import com.tencent.blackkey.backend.frameworks.streaming.audio.utils.ExtensionsKt;
import com.tencent.blackkey.common.frameworks.runtime.ContextUtilKt;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.component.storage.Storage;
import com.tencent.blackkey.media.player.Collectable;
import com.tencent.blackkey.media.player.ErrorUploadCollector;
import com.tencent.blackkey.media.player.FileOperation;
import com.tencent.blackkey.media.player.PlayArgs;
import com.tencent.blackkey.media.player.PlayerInfoCollector;
import com.tencent.blackkey.media.player.exceptions.HttpReadException;
import com.tencent.blackkey.media.download.error.StorageFullException;
import com.tencent.blackkey.media.player.exceptions.StreamSourceException;
import com.tencent.component.song.SongQualityUtil;
import com.tencent.qqmusic.mediaplayer.AudioFormat;
import com.tencent.qqmusic.mediaplayer.seektable.SeekTable;
import com.tencent.qqmusic.mediaplayer.upstream.CacheDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.DataSourceException;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.INativeDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.Loader;
import com.tencent.qqmusic.mediaplayer.upstream.SinkWriteException;
import com.tencent.qqmusic.mediaplayer.upstream.StreamingRequest;
import com.tencent.qqmusic.module.common.connect.RequestMsg;
import com.tencent.qqmusic.download.QzDownloadManager;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as the player component, as the data source's listener, as a statistics and error-upload
 * collectable, and as the interceptor of every download request it starts.
 */
public class OnlinePlayComponent implements CacheDataSource.Listener, QQMusicAudioPlayer.Component, Collectable, DownloadServiceLoader.DownloadRequestInterceptor {

    /**
     * Once this many counted second buffers build up in currentSecondBufferCount, which the
     * monitor halves in quiet periods, onBufferStarted sends a downgrade request and resets the
     * counter.
     */
    private static final int LOW_DOWN_QUALITY_THRESHOLD = 7;
    /**
     * In milliseconds: the monitor halves the second-buffer counter only when both the last
     * counted buffer start and its own last halving are older than this.
     */
    private static final int BUFFER_RECOVER_TIME_THRESHOLD = 7000;
    private static final String TAG = "OnlinePlayComponent";
    private static final SongQualityUtil.QualityType sUrlQualityType = SongQualityUtil.QualityType.Play;
    /**
     * Wall-clock time in ms of the last counted second buffer; onBufferStarted uses it to drop
     * starts within 200 ms of it, and the monitor uses it to time the halving.
     */
    private long lastBufferTime = 0;

    @NonNull
    private final QQMusicAudioPlayer player;
    @NonNull
    private final Context context;
    @NonNull
    private final PlayArgs playArgs;
    @NonNull
    private final Storage cacheStorage;
    @NonNull
    @SuppressWarnings("FieldCanBeLocal")
    private final QzDownloadManager downloadService;
    @NonNull
    private final HandlerThread monitorThread;
    @NonNull
    private final StreamingErrorHandler streamingErrorHandler;
    @NonNull
    private final ISaveWhenPlayHandler saveWhenPlayHandler;

    /**
     * Not final: each createDataSource call replaces it with the one-shot backup file or a new
     * unique path, so the file made in the constructor is swapped out on the first call.
     */
    @NonNull
    private File bufferFile;

    @SuppressWarnings("unused")
    @NonNull
    private final QQMusicSongLoader.OnUriChanged onUriChangedListener = new QQMusicSongLoader.OnUriChanged() {
        @Override
        public void onUriChanged(Uri uri) {
            streamingErrorHandler.onUriChanged(uri);
        }
    };
    @NonNull
    private final QQMusicSongLoader.OnDownloadInfo onDownloadInfo = new QQMusicSongLoader.OnDownloadInfo() {
        @Override
        public void onDownloadInfo(Bundle bundle) {

        }
    };

    /**
     * Created only for the "QQMusicSource" provider; when null there is no download limit, no seek
     * table, no net-error report and no limit check in the monitor.
     */
    @Nullable
    private final OnlinePlayerLimitStrategy limitStrategy;
    /**
     * Set by onBufferStarted and cleared by onBufferEnded; the monitor does not halve the
     * second-buffer counter while it is true.
     */
    private boolean buffering = false;

    /**
     * Built on the first onPlay that has a limit strategy; a failed build leaves it null, so a
     * later onPlay tries again.
     */
    @Nullable
    private SeekTable seekTable;
    @Nullable
    private QMDataSource downloaderDataSource;

    /**
     * Session total of counted second buffers, never reset, unlike currentSecondBufferCount; the
     * stats report only whether it is above zero.
     */
    private int secondBufferCount;
    /**
     * Decode times of at most the first five counted second buffers; only the first one is
     * reported.
     */
    @NonNull
    private final List<Long> secondBufferTimePoints;

    /**
     * Set when a streaming error is given up on: playback goes on over the bytes already buffered
     * and is closed once the read position reaches Deadline.position. Upstream progress or the end
     * of streaming clears it.
     */
    @Nullable
    private Deadline deadline;
    @Nullable
    private ErrorReport errorReport;

    /**
     * Sum of length and availableLength from the last onBytesTransferring; the monitor thread
     * reads it to decide how far ahead to load.
     */
    private long lastTransferredPosition;
    /**
     * Last position reported by onUpStreamTransfer; onStreamingError takes a snapshot of it as the
     * base for a deadline position.
     */
    private long lastUpStreamTransferPosition;

    /**
     * Set on the first seek that has not completed and never cleared, so after any seek
     * onBufferStarted stops counting second buffers and the limit strategy is told about the seek.
     */
    private boolean hasSeeked;

    @Nullable
    private File backupBufferFile;

    /**
     * Number of switch attempts made by changeToBackupBufferFileAndNotify, kept at most 2.
     */
    private int changeToBackupBufferFileCount;

    @Nullable
    private final IFirstPieceCacheHandler firstPieceCacheHandler;
    /**
     * The larger of the handler's desired first-piece size and the size it loaded locally, worked
     * out in createDataSource; passed to the limit strategy in the monitor and in intercept.
     */
    private long downloadFirstPieceSize;

    /**
     * Gets the buffer storage, the downloader and the first-piece handler from the modular
     * context, and makes an initial unique buffer path. The monitor thread is only created here;
     * it starts on the first onPlay.
     */
    public OnlinePlayComponent(@NonNull Context context, @NonNull QQMusicAudioPlayer player, @NonNull PlayArgs playArgs) {
        this.context = context;
        @SuppressWarnings("UnnecessaryLocalVariable")
        final ModularContext modularContext = ContextUtilKt.modularContext(this.context);
        this.cacheStorage = modularContext.getConfig(IQQMusicAudioPlayConfig.class).getBufferStorage(modularContext);
        this.player = player;
        this.playArgs = playArgs;
        this.downloadService = modularContext.getManager(DownloadService.class).getDownloader();
        // Unlike accept and the stream-request callable, this path dereferences the extra args
        // without a null check, so the play args must carry them.
        final QQMusicStreamingExtraArgs extraArgs = playArgs.getExtra(QQMusicStreamingExtraArgs.class);
        this.bufferFile = new File(getBufferFilePath(extraArgs.getFileName()));
        if (playArgs.getProvider().equals("QQMusicSource")) {
            // The limit strategy shares the downloader and is set up with the track's quality type
            // from the extra args.
            limitStrategy = new OnlinePlayerLimitStrategy(context, downloadService);
            this.limitStrategy.init(ExtensionsKt.getQualityType(extraArgs));
        } else {
            limitStrategy = null;
        }

        monitorThread = new HandlerThread("OnlinePlayComponent_Monitor");
        secondBufferTimePoints = new ArrayList<>();
        streamingErrorHandler = new StreamingErrorHandler();
        saveWhenPlayHandler = new SaveWhenPlayHandler(playArgs);

        firstPieceCacheHandler = modularContext.getConfig(IQQMusicAudioPlayConfig.class).createFirstPieceHandler(modularContext, playArgs);
    }

    /**
     * Holds the wake and wifi locks; onStreamingFinished and onStreamingError release only the
     * wifi lock.
     */
    private void acquirePower() {
        this.player.acquireWakeLock();
        this.player.acquireWifiLock();
    }

    /**
     * Incremented in onBufferStarted and halved by the monitor thread with compareAndSet, so it is
     * atomic, unlike secondBufferCount.
     */
    private AtomicInteger currentSecondBufferCount = new AtomicInteger(0);
    /**
     * True when the first-piece handler reports a positive online first-piece size; the stats
     * report it as buffer type PART, otherwise NONE.
     */
    private boolean hasFirstPiece = false;


    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public IDataSource createDataSource() throws DataSourceException {
        final QQMusicStreamingExtraArgs extraArgs = playArgs.getExtra(QQMusicStreamingExtraArgs.class);
        // The backup file is used for one data source only and then cleared, so the next call goes
        // back to a new unique path.
        if (backupBufferFile != null) {
            bufferFile = backupBufferFile;
            backupBufferFile = null;
            L.i(TAG, "[createDataSource] using backupBufferFile: " + bufferFile);
        } else {
            bufferFile = new File(getBufferFilePath(extraArgs.getFileName()));
        }
        int onlineBufferFirstPieceSize = 0;
        long firstPieceOffset = 0;

        if (firstPieceCacheHandler != null) {
            // The second element becomes the first-piece offset and the first is weighed against
            // the desired size, e.g. desired 300000 and loaded 500000 give downloadFirstPieceSize
            // 500000.
            Pair<Long, Long> pair = firstPieceCacheHandler.loadLocalFirstPiece(bufferFile);
            firstPieceOffset = pair.second;
            downloadFirstPieceSize = Math.max(firstPieceCacheHandler.getDesiredFirstPieceSize(), pair.first);

            // The long size is narrowed to int before being handed to QMDataSource.
            onlineBufferFirstPieceSize = (int) firstPieceCacheHandler.getOnlineBufferFirstPieceSize();
            hasFirstPiece = onlineBufferFirstPieceSize > 0;
        } else {
            downloadFirstPieceSize = 0;
            hasFirstPiece = false;
        }

        // A missing parent directory or a failed create, whether reported by false or by
        // IOException, ends in a DataSourceException with code -1.
        if (!bufferFile.exists()) {
            try {
                if (!bufferFile.getParentFile().exists() && !bufferFile.getParentFile().mkdirs()) {
                    throw new DataSourceException(-1, "failed to create buffer file!", null);
                }
                if (!bufferFile.createNewFile()) {
                    throw new DataSourceException(-1, "failed to create buffer file!", null);
                }
            } catch (IOException e) {
                throw new DataSourceException(-1, "failed to create buffer file!", e);
            }
        }

        // fromCallable defers the work, so the provider is asked for a streaming request only when
        // a loader subscribes, and each subscription builds a new one and stores it in the extra
        // args.
        final Observable<StreamingRequest> uriObservable = Observable.fromCallable(new Callable<StreamingRequest>() {
            @Override
            public StreamingRequest call() throws Exception {
                final StreamingRequest streamingRequest = SourceProvider.provide(playArgs.getProvider(), context).createStreamingRequest(playArgs);
                QQMusicStreamingExtraArgs qqMusicExtraArgs = playArgs.getExtra(QQMusicStreamingExtraArgs.class);
                if (qqMusicExtraArgs != null) {
                    qqMusicExtraArgs.setStreamingRequest(streamingRequest);
                }
                return streamingRequest;
            }
        });

        if (playArgs.getProvider().equals("QQMusicSource")) {
            final QQMusicSongLoader.Factory qqmusicLoaderFactory = new QQMusicSongLoader.Factory() {
                @Override
                public Loader createLoader(DownloadServiceLoader.DownloadServiceLoaderListener listener, Observable<StreamingRequest> requestObservable) {
                    // Bytes already in the buffer file are reported to the listener as loaded
                    // before the download starts, e.g. a 1000-byte file gives onLoadProgress(0,
                    // 999).
                    if (bufferFile.length() > 0) {
                        listener.onLoadProgress(0, bufferFile.length() - 1);
                    }
                    // Passing this as the interceptor routes every download request through
                    // intercept and the limit strategy.
                    return new DownloadServiceLoader(downloadService, requestObservable, bufferFile, listener, OnlinePlayComponent.this);
                }
            };

            final Loader.Factory qqSongLoaderFactory = new Loader.Factory() {
                @SuppressWarnings("unchecked")
                @Override
                public Loader createLoader(Loader.Listener listener) {
                    return new QQMusicSongLoader(context, playArgs, uriObservable, listener, qqmusicLoaderFactory, onUriChangedListener, onDownloadInfo);
                }
            };

            // For this provider the data source gets the track's decrypt method, and getAudioType
            // maps the listed quality codes straight to AAC or FLAC; any other code falls back to
            // the parent class.
            downloaderDataSource = new QMDataSource(bufferFile, qqSongLoaderFactory, SongCryptoBusiness.getDecryptMethod(playArgs), onlineBufferFirstPieceSize, firstPieceOffset) {
                @Override
                public AudioFormat.AudioType getAudioType() throws IOException {
                    switch (ExtensionsKt.getQualityType(extraArgs)) {
                        case 2:
                        case 5:
                        case 12:
                        case 13:
                        case 14:
                            return AudioFormat.AudioType.AAC;
                        case 8:
                        case 20:
                            return AudioFormat.AudioType.FLAC;
                    }
                    return super.getAudioType();
                }
            };
        } else {
            final Loader.Factory loaderFactory = new SimpleLoaderFactory(bufferFile, uriObservable);
            // Other providers use a plain loader and pass 0 as the decrypt argument.
            downloaderDataSource = new QMDataSource(bufferFile, loaderFactory, 0, onlineBufferFirstPieceSize, firstPieceOffset);
        }

        // The listener link stays until onClose sets it back to null.
        downloaderDataSource.setListener(this);
        L.i(TAG, "[createDataSource] create QMDataSource for playArgs: " + playArgs + ", bufferFile: " + bufferFile);
        return downloaderDataSource;
    }

    @Override
    public void accept(@NonNull ErrorUploadCollector collector) {
        if (player.hasDecodeErrorOccurred()) {
            collector.addFile(new FileOperation(bufferFile.getAbsolutePath(), 6));
        }

        // Copied to a local so the null check and the call use the same reference.
        final QMDataSource downloaderDataSource = this.downloaderDataSource;
        if (downloaderDataSource != null) {
            downloaderDataSource.accept(collector);
        }
    }

    @Nullable
    private SeekTable createSeekTable() {
        try {
            return player.createSeektable();
        } catch (IllegalStateException e) {
            L.e(TAG, "[createSeekTable] failed!", e);
            return null;
        }
    }

    @Override
    public void accept(@NonNull PlayerInfoCollector collector) {
        collector.putInt(PlayStatConstants.INSTANCE.getSecondBuffer(), secondBufferCount > 0 ? 1 : 0);
        collector.putInt(PlayStatConstants.INSTANCE.getInLimit(), (limitStrategy != null && limitStrategy.canLimit() && limitStrategy.needLimitDownloadLength()) ? 1 : 0);
        collector.putInt(PlayStatConstants.INSTANCE.getBufferType(), (hasFirstPiece ? PlayStatConstants.BufferType.PART : PlayStatConstants.BufferType.NONE).getStateValue());

        // Only the earliest recorded second-buffer time is reported.
        if (!secondBufferTimePoints.isEmpty()) {
            collector.putLong(PlayStatConstants.INSTANCE.getSecondBufferOccuredTime(), secondBufferTimePoints.get(0));
        }

        // Set by closePlayerWithError and cleared in onPrepare, so it describes the current
        // attempt only.
        if (errorReport != null) {
            collector.putInt(PlayStatConstants.INSTANCE.getError(), errorReport.getError());
            collector.putLong(PlayStatConstants.INSTANCE.getErrorCode(), errorReport.getErrorCode());
        }

        QQMusicStreamingExtraArgs qqMusicExtraArgs;
        qqMusicExtraArgs = playArgs.getExtra(QQMusicStreamingExtraArgs.class);
        if (qqMusicExtraArgs != null) {
            final int musicQuality = ExtensionsKt.getQualityType(qqMusicExtraArgs);
            collector.putInt(PlayStatConstants.INSTANCE.getMusicQuality(), PlayStatConstants.INSTANCE.getSongQualityTypesStat(musicQuality));
        }

        final QMDataSource downloaderDataSource = this.downloaderDataSource;
        if (downloaderDataSource != null) {
            downloaderDataSource.accept(collector);
        }
    }

    @Nullable
    @Override
    public INativeDataSource createNativeDataSource() {
        return null;
    }

    @Override
    public void onPrepare() {
        this.errorReport = null;
        acquirePower();
    }

    @Override
    public void onSeek(int pos, boolean seekComplete) {
        if (!seekComplete) {
            hasSeeked = true;
        }
    }

    @Override
    public void onTransferStart() {
        player.onMessage(MessageConstants.TRANSFER_START, 0, 0, null);
    }

    /**
     * A random int can be negative, so the name may hold a minus sign between the timestamp and
     * the random part.
     */
    private String getBufferFilePath(String fileName) {
        // timestamp and random suffix keep buffer file names unique
        String timedName = fileName + System.currentTimeMillis();
        String uniqueName = timedName + new Random().nextInt();
        return cacheStorage.mkfile(uniqueName).toString();
    }

    /**
     * Bitrate is derived from the quality in the extra args; the monitor uses it for the limit
     * tick and the look-ahead window.
     */
    private int getSongBitrate() {
        return ExtensionsKt.getBitrateFromQuality(playArgs.getExtra(QQMusicStreamingExtraArgs.class));
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onTransferEnd() {
        player.onMessage(MessageConstants.TRANSFER_END, 0, 0, null);
    }

    @Override
    public void onCompleted() {

    }

    @SuppressWarnings("UnusedReturnValue")
    private boolean changeToBackupBufferFileAndNotify() {
        L.i(TAG, "[changeToBackupBufferFileAndNotify] enter");
        if (changeToBackupBufferFileCount < 2) {
            changeToBackupBufferFileCount++;
        } else {
            L.i(TAG, "[changeToBackupBufferFileAndNotify] limit reached: " + changeToBackupBufferFileCount);
        }
        return false;
    }

    @Override
    public void onUpStreamTransfer(long position, long sourceLength) {
        if (deadline != null) {
            deadline = null;
            L.i(TAG, "[onUpStreamTransfer] deadline cleared.");
        }

        lastUpStreamTransferPosition = position;
        player.setMBufferedPosition(position);
        player.setMSourceLength(sourceLength);

        if (!player.hasDecodeErrorOccurred()) {
            // The first-piece handler is fed download progress only while the player reports no
            // decode error.
            if (firstPieceCacheHandler != null) {
                firstPieceCacheHandler.onDownloading(bufferFile, position, sourceLength);
            }
        }

        player.onMessage(MessageConstants.UPSTREAM, 0, 0, null);
    }

    @Override
    public void onStreamingFinished() {
        if (deadline != null) {
            deadline = null;
            L.i(TAG, "[onStreamingFinished] deadline cleared.");
        }

        player.onMessage(MessageConstants.STREAM_COMPLETED, 0, 0, null);
        if (!player.hasDecodeErrorOccurred()) {
            if (downloaderDataSource != null && downloaderDataSource.isCacheFileComplete()) {
                saveWhenPlayHandler.saveBufferFile(bufferFile);
            }
        }
        player.releaseWifiLock();
    }

    @Override
    public void onClose(boolean playbackEnded) {
        stopMonitor();
        handleBufferFile();
        if (downloaderDataSource != null) {
            downloaderDataSource.setListener(null);
        }
    }

    /**
     * After a decode error the buffer file is neither saved to cache nor deleted here.
     */
    private void handleBufferFile() {
        if (!player.hasDecodeErrorOccurred()) {
            startMoveToCacheIfValid();
        }
    }

    @Override
    public void onPlay() {
        this.initiateMonitor();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    private void initiateMonitor() {
        // Each time the seek table is still null, another build is tried and limitStrategy.onPlay
        // runs again, possibly with null.
        if (seekTable == null) {
            if (limitStrategy != null) {
                seekTable = createSeekTable();
                if (seekTable == null) {
                    L.w(TAG, "[initiateMonitor] failed to create seekTable!");
                }

                limitStrategy.onPlay(seekTable);
            }
        }

        // A HandlerThread can start only once; after quitSafely its state is no longer NEW, so a
        // later onPlay does not start the monitor again. getLooper waits until the looper is ready
        // and gives null if the thread is not alive.
        if (monitorThread.getState() == Thread.State.NEW) {
            monitorThread.start();
            final Looper looper = monitorThread.getLooper();
            if (looper != null) {
                @SuppressWarnings("HandlerLeak")
                final Handler handler = new Monitor(looper, new WeakReference<>(this));
                handler.sendEmptyMessage(Monitor.MSG_CHECK_LIMIT);
                handler.sendEmptyMessage(Monitor.MSG_CHECK_TRANSFER_POSITION);
            }
        }
    }

    private void startMoveToCacheIfValid() {
        // A complete file goes to the provider's cache strategy and is kept; anything else is
        // deleted, and a failed delete is only logged.
        final File bufferFile = this.bufferFile;
        L.i(TAG, "[startMoveToCacheIfValid] enter. bufferFile: " + bufferFile);

        boolean isToDelete = true;

        if (downloaderDataSource != null && downloaderDataSource.isCacheFileComplete()) {
            SourceProvider.provide(playArgs.getProvider(), context).provideCacheStrategy().saveToCache(playArgs, bufferFile);
            isToDelete = false;
        }

        if (isToDelete && bufferFile.exists() && !bufferFile.delete()) {
            L.w(TAG, "[startMoveToCacheIfValid] failed to delete buffer file: " + bufferFile);
        }
    }

    /**
     * The report is stored before stopping so the stats collector can read it, then the ERROR
     * message carries its throwable to the player.
     */
    private void closePlayerWithError(@NonNull ErrorReport errorReport) {
        this.errorReport = errorReport;
        player.stop();
        player.onMessage(MessageConstants.ERROR, 0, 0, errorReport.getThrowable());
    }

    @Override
    public void onError(int errorResId, int resultState) {
        if (player.hasDecodeErrorOccurred() && firstPieceCacheHandler != null) {
            firstPieceCacheHandler.removeFirstPiece(playArgs);
        }
    }

    @NonNull
    private ErrorHandleResult handleNoSpaceException(@SuppressWarnings("unused") @NonNull StorageFullException e) {
        L.i(TAG, "[handleNoSpaceException] enter: " + e);
        if (changeToBackupBufferFileAndNotify()) {
            return new ErrorHandleResult(true, -1, null, null);
        } else {
            return new ErrorHandleResult(false, -1, null, new StorageFullException(bufferFile.getAbsolutePath()));
        }
    }

    @NonNull
    private ErrorHandleResult handleSinkWriteException(@NonNull SinkWriteException e, long originalUpstreamPosition) {
        L.i(TAG, "[handleSinkWriteException] enter: " + e);
        if (changeToBackupBufferFileAndNotify()) {
            return new ErrorHandleResult(true, -1, null, null);
        } else {
            return new ErrorHandleResult(false, -1, new Deadline(e, originalUpstreamPosition), null);
        }
    }

    @NonNull
    private ErrorHandleResult handleStreamSourceException(@NonNull StreamSourceException e) {
        L.w(TAG, "[handleStreamSourceException] enter: " + e);
        return new ErrorHandleResult(false, -1, null, e);
    }

    @NonNull
    private ErrorHandleResult handleStreamingException(@NonNull IOException e, long originalUpstreamPosition) {
        final Throwable cause = e.getCause();

        if (limitStrategy != null) {
            limitStrategy.onNetError();
        }

        if (player.getPlaybackState() != 1) {
            L.w(TAG, "[handleStreamingException] player not ready. should not continue!");
            return new ErrorHandleResult(false, -1, null, e);
        }

        if (cause instanceof HttpReadException) {
            @SuppressWarnings({"unused", "UnusedAssignment"}) final int resultState = ((HttpReadException) cause).getResultState();

            // Example: last upstream position 4999 gives a deadline at 5000; it is built before
            // the network check so both give-up paths use it.
            final Deadline deadline = new Deadline(cause, originalUpstreamPosition + 1);

            if (!ApnManager.isNetworkAvailable()) {
                L.w(TAG, "[handleStreamingException] no network. no retry");
                return new ErrorHandleResult(false, -1, deadline, null);
            }

            final long retryMillisecond = streamingErrorHandler.onStreamingError(e);
            if (retryMillisecond == -1) {
                return new ErrorHandleResult(false, -1, deadline, null);
            } else {
                return new ErrorHandleResult(false, retryMillisecond, null, null);
            }
        } else {
            final long retryMillisecond = streamingErrorHandler.onStreamingError(e);
            if (retryMillisecond == -1) {
                return new ErrorHandleResult(false, -1, new Deadline(e, originalUpstreamPosition), null);
            } else {
                return new ErrorHandleResult(false, retryMillisecond, null, null);
            }
        }
    }

    @SuppressWarnings("unused")
    @Override
    public long onStreamingError(@NonNull IOException e) {
        L.w(TAG, "[onStreamingError] enter. lastUpStreamTransferPosition: " + lastUpStreamTransferPosition, e);
        player.onMessage(MessageConstants.BUFFER_END, 0, 0, null);
        player.releaseWifiLock();
        final long originalUpstreamPosition = lastUpStreamTransferPosition;
        final Throwable cause = e.getCause();

        final ErrorHandleResult errorHandleResult;
        if (cause instanceof StorageFullException) {
            errorHandleResult = handleNoSpaceException((StorageFullException) cause);
        } else if (cause instanceof SinkWriteException) {
            errorHandleResult = handleSinkWriteException((SinkWriteException) cause, originalUpstreamPosition);
        } else if (cause instanceof StreamSourceException) {
            errorHandleResult = handleStreamSourceException((StreamSourceException) cause);
        } else {
            errorHandleResult = handleStreamingException(e, originalUpstreamPosition);
        }

        // A restart releases the whole player rather than only stopping it.
        if (errorHandleResult.restarted) {
            L.w(TAG, "[onStreamingError] play must be closed now because of restarting.");
            player.release();
            return -1;
        } else if (errorHandleResult.retryDelayMs > 0) {
            L.w(TAG, "[onStreamingError] retry in %d ms.", errorHandleResult.retryDelayMs);
            return errorHandleResult.retryDelayMs;
        } else if (errorHandleResult.deadline != null) {
            deadline = errorHandleResult.deadline;
            L.w(TAG, "[onStreamingError] A deadline is set: " + deadline);
            return -1;
        } else if (errorHandleResult.errorReport != null) {
            L.e(TAG, "[onStreamingError] play must be closed now because of exception: " + e);
            closePlayerWithError(errorHandleResult.errorReport);
        }
        return -1;
    }

    /**
     * quitSafely lets messages that are already due run and drops delayed ones, which ends both
     * periodic checks.
     */
    private void stopMonitor() {
        monitorThread.quitSafely();
    }

    @Override
    public void onBytesTransferred(long length, long availableLength) {

    }

    @Override
    public void onBytesTransferring(long length, long availableLength) {
        lastTransferredPosition = length + availableLength;
        if (lastTransferredPosition == player.getMSourceLength()) {
            return;
        }

        if (deadline != null && lastTransferredPosition >= deadline.position) {
            L.w(TAG, "[onBytesTransferred] deadline reached. close now!");
            final Deadline deadline = this.deadline;
            this.deadline = null;
            closePlayerWithError(deadline.errorReport);
        }
    }

    @Override
    public void onBytesTransferError(long length, long availableLength, long retry) {
        final long pos = length + availableLength;
        if (pos == player.getMSourceLength()) {
            return;
        }

        if (deadline != null && pos >= deadline.position) {
            L.w(TAG, "[onBytesTransferError] deadline reached. close now!");
            final Deadline deadline = this.deadline;
            this.deadline = null;
            closePlayerWithError(deadline.errorReport);
        }
    }

    @Override
    public void onBufferStarted(long bufferedDurationUs) {
        buffering = true;
        if (player.getPlaybackState() == 1 && !hasSeeked) {
            if (System.currentTimeMillis() - lastBufferTime < 200) {
                return;
            }
            lastBufferTime = System.currentTimeMillis();
            //此时没seek过，所以这里的count是指正常播放时二次缓冲的次数
            secondBufferCount++;
            L.w(TAG, "[onBufferStarted] enter. count: " + secondBufferCount);
            if (secondBufferTimePoints.size() < 5) {
                secondBufferTimePoints.add(player.getDecodeTime());
            }
            if (limitStrategy != null) {
                limitStrategy.onSecondBuffered();
            }

            if (currentSecondBufferCount.incrementAndGet() >= LOW_DOWN_QUALITY_THRESHOLD) {
                currentSecondBufferCount.set(0);
                player.onMessage(MessageConstants.DOWNGRADE_QUALITY_REQUEST, 0, 0, null);
            }
        }

        player.onMessage(MessageConstants.BUFFER_START, 0, 0, null);
    }

    @Override
    public void onBufferEnded() {
        L.w(TAG, "[onBufferEnded] enter. count: " + currentSecondBufferCount.get() + ", totalCount: " + secondBufferCount);
        buffering = false;

        player.onMessage(MessageConstants.BUFFER_END, 0, 0, null);
    }

    @NotNull
    @Override
    public PlayStatConstants.PlayType getPlayType() {
        return PlayStatConstants.PlayType.ONLINE;
    }

    @Nullable
    @Override
    public Throwable getLoadException() {
        final Deadline deadline = this.deadline;
        if (deadline != null) {
            return deadline.errorReport != null ? deadline.errorReport.getThrowable() : null;
        }
        return null;
    }

    /**
     * Runs on the monitor thread with two self-rescheduling checks every 1000 ms; once the
     * component has been garbage collected, a message returns without rescheduling, and the checks
     * end.
     */
    private static class Monitor extends Handler {
        private static final int MSG_CHECK_LIMIT = 1;
        private static final int MSG_CHECK_TRANSFER_POSITION = 2;
        private final WeakReference<OnlinePlayComponent> componentRef;
        private long lastBufferRecoverTime = 0;

        private Monitor(Looper looper, WeakReference<OnlinePlayComponent> componentRef) {
            super(looper);
            this.componentRef = componentRef;
        }

        @SuppressWarnings({"RedundantIfStatement", "ConstantConditions"})
        @Override
        public void handleMessage(Message msg) {
            final OnlinePlayComponent component = componentRef.get();
            if (component == null) {
                return;
            }
            final QQMusicAudioPlayer player = component.player;

            switch (msg.what) {
                // With no limit strategy this check returns without rescheduling, so it stops for
                // good; a missing data source throws on the monitor thread. Rescheduling comes
                // before the work, so the early return below still keeps the loop going.
                case MSG_CHECK_LIMIT: {
                    if (component.limitStrategy == null) {
                        return;
                    }

                    if (component.downloaderDataSource == null) {
                        throw new IllegalStateException("downloaderDataSource is null!");
                    }
                    this.sendEmptyMessageDelayed(MSG_CHECK_LIMIT, 1000);

                    if (component.limitStrategy.needLimitDownloadLength()) {
                        // When a limit is needed but the strategy cannot apply it, the target is
                        // set to Integer.MAX_VALUE, which lifts the cap.
                        if (!component.limitStrategy.canLimit()) {
                            component.downloaderDataSource.setTargetSize(Integer.MAX_VALUE);
                            return;
                        }
                        // The strategy gets one past the buffered position and the first-piece
                        // size; a null answer keeps the current target.
                        Long limit = component.limitStrategy.onTick(
                                player.getCurrentPosition(),
                                component.getSongBitrate(),
                                component.hasSeeked,
                                1 + player.getMBufferedPosition(),
                                component.downloadFirstPieceSize
                        );
                        if (limit != null) {
                            component.downloaderDataSource.setTargetSize(limit);
                        }
                    }
                    break;
                }
                case MSG_CHECK_TRANSFER_POSITION: {
                    // These fields are written by the player callbacks and read here without
                    // locking.
                    final long currentTransferredPosition = component.lastTransferredPosition;
                    // Skipped until something has been read and once the read position has reached
                    // the source length.
                    if (currentTransferredPosition < player.getMSourceLength() && currentTransferredPosition > 0) {


                        if (!component.buffering) {
                            long currentTime = System.currentTimeMillis();

                            // halve the second-buffer count once no buffering has happened for a while
                            if (currentTime - component.lastBufferTime > BUFFER_RECOVER_TIME_THRESHOLD && currentTime - lastBufferRecoverTime > BUFFER_RECOVER_TIME_THRESHOLD) {
                                lastBufferRecoverTime = currentTime;
                                int ctBuffCount = component.currentSecondBufferCount.get();
                                if (ctBuffCount != 0) {
                                    int halved = ctBuffCount / 2;
                                    if (component.currentSecondBufferCount.compareAndSet(ctBuffCount, halved)) {
                                        L.i(TAG, "set currentSecondBufferCount to " + halved);
                                    }
                                }
                            }
                        }
                        if ((player.getPlaybackState() == 1)) {
                            final QMDataSource downloaderDataSource = component.downloaderDataSource;
                            if (downloaderDataSource == null) {
                                throw new IllegalStateException("downloaderDataSource is null");
                            }
                            // The window is five times the bitrate converted to bytes, with
                            // bitrate at least 96: bitrate 320 gives 320*1000/8*5 = 200000 bytes
                            // past the read position.
                            final long pointAheadFivePieces = currentTransferredPosition + Math.max(component.getSongBitrate(), 96) * 1000 / 8 * 5;
                            if (player.getMBufferedPosition() < pointAheadFivePieces) {
                                if (pointAheadFivePieces <= player.getMSourceLength()) {
                                    // If the data source does not continue loading and a limit is
                                    // active, the target becomes twice the window point, e.g.
                                    // 400000 for a point at 200000.
                                    if (!downloaderDataSource.continueLoadIfNeeded()) {
                                        if (component.limitStrategy != null) {
                                            if (component.limitStrategy.needLimitDownloadLength() && component.limitStrategy.canLimit()) {
                                                downloaderDataSource.setTargetSize(pointAheadFivePieces * 2);
                                            }
                                        }
                                    } else {
                                        L.i(TAG, "[onBytesTransferred] continue load");
                                    }
                                }
                            }
                        }
                    }
                    // Rescheduled on every path through this case; only an exception thrown above
                    // stops it.
                    this.sendEmptyMessageDelayed(MSG_CHECK_TRANSFER_POSITION, 1000);
                    break;
                }
            }
        }
    }

    @Override
    public RequestMsg intercept(RequestMsg requestMsg) {
        if (limitStrategy != null) {
            limitStrategy.processDownloadLimit(requestMsg, downloadFirstPieceSize, player.getCurrentPosition(), hasSeeked);
        }
        return requestMsg;
    }

    /**
     * Holds the one action onStreamingError takes: restart, retry after a delay, set a deadline,
     * or close with an error report.
     */
    private static class ErrorHandleResult {
        private final boolean restarted;
        private final long retryDelayMs;
        @Nullable
        private final Deadline deadline;
        @Nullable
        private final ErrorReport errorReport;

        private ErrorHandleResult(boolean restarted, long retryDelayMs, @Nullable Deadline deadline, @Nullable Throwable e) {
            // A result with no action at all (no restart, delay -1, no deadline, no throwable) is
            // rejected, so each handler must choose one.
            if (!restarted && retryDelayMs == -1 && deadline == null && e == null) {
                throw new IllegalArgumentException("no error handling!");
            }
            this.restarted = restarted;
            this.retryDelayMs = retryDelayMs;
            this.deadline = deadline;
            this.errorReport = e != null ? new ErrorReport(e) : null;
        }
    }

    /**
     * A byte position that the read position is compared against, with the error report used to
     * close playback once it is reached.
     */
    private static class Deadline {
        private final ErrorReport errorReport;
        private final long position;

        @NonNull
        @Override
        public String toString() {
            return "Deadline{" +
                    "errorReport=" + errorReport +
                    ", position=" + position +
                    '}';
        }

        private Deadline(@NonNull Throwable e, long position) {
            this.errorReport = new ErrorReport(e);
            this.position = position;
        }
    }

    /**
     * Message codes passed as the first argument of player.onMessage.
     */
    private interface MessageConstants {
        int STREAM_COMPLETED = 4;
        int ERROR = 6;
        int UPSTREAM = 7;
        int BUFFER_START = 1;
        int BUFFER_END = 2;
        int TRANSFER_START = 3;
        int TRANSFER_END = 5;
        int DOWNGRADE_QUALITY_REQUEST = 14;
    }
}
