/*
 * Streams one online track for the player. It builds a buffered data source that downloads into a
 * uniquely named buffer file, listens to that source's transfer callbacks, and forwards progress
 * to the player as numbered messages. Each streaming error becomes one of four outcomes: a
 * restart, a delayed retry, a byte-position deadline after which playback stops, or an immediate
 * stop. Once start runs, a background handler thread polls every second and, for the provider that
 * carries a limit strategy, moves the data source's load target to throttle how far ahead it
 * downloads. On release the monitor thread quits and the buffer file is either handed to the
 * provider's cache or deleted, while the two apply overloads report buffering, limit, error and
 * file state to editors.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.datasource;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.tencent.blackkey.apn.ApnManager;
import com.tencent.blackkey.backend.frameworks.downloadservice.DownloadService;
import com.tencent.blackkey.backend.frameworks.streaming.audio.AudioBackend;
import com.tencent.blackkey.backend.frameworks.streaming.audio.QQMusicPlayer;
import com.tencent.blackkey.backend.frameworks.streaming.audio.StreamingExtraArgs;
import com.tencent.blackkey.backend.frameworks.streaming.audio.file.QualityResolver;
import com.tencent.blackkey.backend.frameworks.streaming.audio.limit.DownloadLoader;
import com.tencent.blackkey.backend.frameworks.streaming.audio.limit.OnlinePlayerLimitStrategy;
import com.tencent.blackkey.backend.frameworks.streaming.audio.limit.QMDataSource;
import com.tencent.blackkey.backend.frameworks.streaming.audio.limit.QQMusicSongLoader;
import com.tencent.blackkey.backend.frameworks.streaming.audio.provider.ProviderRegistry;
import com.tencent.blackkey.backend.frameworks.streaming.audio.report.ErrorInfo;
import com.tencent.blackkey.backend.frameworks.streaming.audio.report.PlaybackInfo;
import com.tencent.blackkey.backend.frameworks.streaming.audio.stream.NoOpCacheListener;
import com.tencent.blackkey.backend.frameworks.streaming.audio.stream.RetryPolicy;
import com.tencent.blackkey.backend.frameworks.streaming.audio.t.StreamUtils;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.common.frameworks.runtime.ModularContextKt;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.media.download.EditorSink;
import com.tencent.blackkey.media.download.FileEditor;
import com.tencent.blackkey.media.download.FileOperation;
import com.tencent.blackkey.media.download.PlayArgs;
import com.tencent.blackkey.media.download.PreferenceEditor;
import com.tencent.blackkey.media.download.error.DownloadException;
import com.tencent.blackkey.media.download.error.HttpReadException;
import com.tencent.blackkey.media.download.error.StorageFullException;
import com.tencent.blackkey.storage.StorageDir;
import com.tencent.component.song.SongQualityUtils;
import com.tencent.qqmusic.download.QzDownloadManager;
import com.tencent.qqmusic.mediaplayer.format.AudioType;
import com.tencent.qqmusic.mediaplayer.seektable.SeekTable;
import com.tencent.qqmusic.mediaplayer.upstream.StreamingRequest;
import com.tencent.qqmusic.mediaplayer.upstream.BufferedDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.DataSourceException;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.PlaybackSource;
import com.tencent.qqmusic.mediaplayer.upstream.SinkWriteException;
import com.tencent.qqmusic.mediaplayer.upstream.UpstreamDataSource;
import com.tencent.qqmusic.module.common.connect.RequestMsg;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

public class OnlinePlayComponent implements UpstreamDataSource.UpstreamTransferListener, QQMusicPlayer.PlayComponent,
        FileEditor, DownloadLoader.RequestInterceptor {
    static {
        SongQualityUtils.PlayMode playMode = SongQualityUtils.PlayMode.Play;
    }

    private final static String TAG = "OnlinePlayComponent";

    // events
    private final static int CHECK_SEEK_TABLE = 1;
    private final static int CHECK_LIMIT_BOUNDARY = 2;

    /**
     * Set by stopWithError and cleared by resetPlayer; its code and duration go into the
     * preference report.
     */
    private ErrorInfo errorReport;
    private final StorageDir hasher;
    private final QQMusicPlayer player;
    private final Context appContext;
    private final PlayArgs playSource;
    private final OnlinePlayerLimitStrategy qqMusicBuffer;
    private final HandlerThread monitorThread;

    /**
     * Player positions at the first five counted buffer starts; only the first one is reported.
     */
    private final List<Long> bufferStartTimes;

    private final FileCallback cacheWriter;

    /**
     * Reassigned on every createDataSource call, either to the pending backup file or to a freshly
     * generated path.
     */
    private File bufferFile;  // primary buffer file
    private final QzDownloadManager downloader;
    /**
     * Wall-clock time of the last counted buffer start; drives the 200 ms debounce here and the
     * 7000 ms quiet check in the monitor.
     */
    private long lastBufferStartTime = 0;
    private boolean buffering = false;

    /**
     * End offset (position plus length) of the latest transferred chunk; written by the transfer
     * callback and read on the monitor thread.
     */
    private long transferredBytes;
    /**
     * Set by any real (non-pre) seek and never cleared here; once set, buffer starts stop being
     * counted and the limit strategy is told a seek happened.
     */
    private boolean seekDisabled;

    private SeekTable seekTable;
    private QMDataSource downloaderDataSource;
    /**
     * Position from the last upstream transfer callback; streaming-error handlers use it as the
     * byte position for their deadlines.
     */
    private long lastTransferPosition;

    /**
     * Keeps the retry policy pointed at the latest URI the loader reports, so later retry delays
     * are computed for that URI.
     */
    private final QQMusicSongLoader.UriCallback uriListener = new QQMusicSongLoader.UriCallback() {
        @Override
        public void onUriChanged(Uri uri) {
            retryPolicy.setUri(uri);
        }
    };

    private final QQMusicSongLoader.BundleCallback bundleListener = new QQMusicSongLoader.BundleCallback() {
        @Override
        public void onBundle(Bundle bundle) {

        }
    };

    private final RetryPolicy retryPolicy;
    private int bufferStartCount;
    /**
     * Pending stop: when a transfer reaches its position, the stored error is raised; any upstream
     * transfer or the end of the stream clears it.
     */
    private Deadline deadline;

    /**
     * True when the progress tracker reported a non-zero total size for the buffer file; reported
     * as the PART buffer state.
     */
    private boolean hasCachedPart = false;
    private int backupChangeCount;
    /**
     * Recent buffer-start count, incremented on the callback thread and halved on the monitor
     * thread, hence atomic.
     */
    private AtomicInteger currentSecondBufferCount = new AtomicInteger(0);

    /**
     * Starting byte offset of already cached data, recomputed in createDataSource and passed to
     * the limit strategy and the request interceptor.
     */
    private long cacheOffset;
    /**
     * When set, the next createDataSource uses this file once and then clears it.
     */
    private File backupBufferFile;

    /**
     * Resolves the storage directory, the downloader and the progress tracker from the modular
     * context found for this context; the limit strategy exists only for the provider named in the
     * check, keyed by the secondary song key.
     */
    public OnlinePlayComponent(Context context, QQMusicPlayer player, PlayArgs playSource) {
        this.appContext = context;

        ModularContext rt = ModularContextKt.findModularContext(context);
        this.hasher = rt.getManager(AudioBackend.class).getDecodeInfo(rt);
        this.player = player;
        this.playSource = playSource;
        this.downloader = rt.createManager(DownloadService.class).getDownloader();

        StreamingExtraArgs streamingExtra = playSource.getExtra(StreamingExtraArgs.class);
        this.bufferFile = new File(generateBufferPath(streamingExtra.getFileName()));

        if (playSource.getProvider().equals("QQMusicSource")) {
            this.qqMusicBuffer = new OnlinePlayerLimitStrategy(context, downloader);
            this.qqMusicBuffer.init(StreamUtils.songKeySecondary(streamingExtra));
        } else {
            qqMusicBuffer = null;
        }

        // Created but not started; initiateMonitor starts it only from state NEW, because a thread
        // cannot be started twice.
        this.monitorThread = new HandlerThread("OnlinePlayComponent_Monitor");
        this.bufferStartTimes = new ArrayList<>();
        this.retryPolicy = new RetryPolicy();
        this.cacheWriter = new NoOpCacheListener(playSource);
        this.progressTracker = rt.getManager(AudioBackend.class).createAudioPlayer(rt, this.playSource);
    }

    /**
     * Counts a buffer start only in player state 1 and before any real seek. Inside that branch, a
     * start less than 200 ms after the last counted one returns early without notifying. Example:
     * starts at 0 ms and 150 ms count once, and a start at 250 ms counts again. Each counted start
     * pauses the limit strategy and increments the recent counter.
     */
    @Override
    public void onBufferStarted(long position) {
        buffering = true;
        if (player.getPlayerState() == 1 && !seekDisabled) {
            if (System.currentTimeMillis() - lastBufferStartTime < 200) {
                return;
            }
            lastBufferStartTime = System.currentTimeMillis();
            bufferStartCount++;
            L.w(TAG, "[onBufferStarted] enter. count: " + bufferStartCount);
            if (bufferStartTimes.size() < 5) {
                bufferStartTimes.add((long) this.player.getCurrentPosition());
            }
            if (qqMusicBuffer != null) {
                qqMusicBuffer.onPause();
            }
            int count = currentSecondBufferCount.incrementAndGet();
            // Example: the counter stood at 6 after earlier halving; this start makes it 7, so it
            // resets to 0 and message 14 is sent.
            if (count >= 7) {
                currentSecondBufferCount.set(0);
                player.handleMessage(14, 0, 0, null);
            }
        }

        // Also sent when the start was not counted, for example outside state 1 or after a seek.
        player.handleMessage(1, 0, 0, null);
    }

    /**
     * Pairs an error with the byte position at which it becomes fatal; wrapping the throwable in
     * ErrorInfo at once lets getError and stopWithError reuse it.
     */
    private static class Deadline {
        private final ErrorInfo errorReport;
        private final long position;

        private Deadline(Throwable exception, long position) {
            this.errorReport = new ErrorInfo(exception);
            this.position = position;
        }

        @Override
        public String toString() {
            return "Deadline{"+
                    "errorReport="+errorReport+
                    ", position="+position+
                    '}'
            ;
        }
    }

    @Override
    public void onTransferEnd() {
        this.player.handleMessage(5, 0, 0, null);
    }

    @Override
    public void onTransferStart() {
        this.player.handleMessage(3, 0, 0, null);
    }

    /**
     * A fresh upstream transfer means data is flowing again, so any pending deadline is dropped.
     * The start position and length go to the player, and the tracker records the cached range
     * only while the player has no retryable error.
     */
    @Override
    public void onUpStreamTransfer(long position, long length) {
        if (deadline != null) {
            deadline = null;
            L.i(TAG, "[onUpStreamTransfer] deadline cleared.");
        }

        lastTransferPosition = position;

        player.setPlayStartPosition(position);
        player.setBufferedPosition(length);
        if (!player.hasRetryableError()) {
            if (progressTracker != null) {
                progressTracker.markCached(bufferFile, position, length);
            }
        }

        this.player.handleMessage(7, 0, 0, null);
    }

    @Override
    public void onLoadProgress(long position, long length) {
    }

    /**
     * Fires the pending deadline once the chunk's end reaches or passes its position, unless the
     * chunk ends exactly at the player's second buffered position. Example: with a deadline at
     * 5001, a chunk at 4000 of length 1000 ends at 5000 and continues; the next chunk ending at
     * 5100 stops playback with the stored error.
     */
    @Override
    public void onBytesTransferred(long position, long length) {
        long newPosition = position + length;
        this.transferredBytes = newPosition;
        if (newPosition != this.player.getBufferedPosition2()) {
            Deadline deadlineRef = this.deadline;
            //noinspection StatementWithEmptyBody
            if (deadlineRef == null || newPosition < deadlineRef.position) {
            } else {
                // Cleared before stopping so the error is raised only once, even if more chunks
                // arrive.
                L.w(TAG, "[onBytesTransferred] deadline reached. close now!");
                this.deadline = null;
                this.stopWithError(deadlineRef.errorReport);
            }
        }
    }

    /**
     * Starts the monitor. When a limit strategy exists, the CHECK_SEEK_TABLE handler needs
     * downloaderDataSource, so createDataSource must already have run.
     */
    @Override
    public void start() {
        this.initiateMonitor();
    }

    /**
     * Clears the last error and takes the wake and wifi locks; the wifi lock is released when the
     * stream ends or a streaming error arrives.
     */
    @Override
    public void prepare() {
        resetPlayer();
    }

    /**
     * Clears only the buffering flag and notifies the player; the recent buffer counter is left
     * for the monitor to decay.
     */
    @Override
    public void onBufferEnded() {
        L.w(TAG, "[onBufferEnded] enter. count: " + currentSecondBufferCount.get()
                + ", totalCount: " + bufferStartCount);
        buffering = false;
        player.handleMessage(2, 0, 0, null);

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void finishPlayback() {

    }

    /**
     * The stream has ended, so no later transfer can reach a deadline and it is dropped. The
     * finished buffer goes to the cache writer only when there is no retryable error and the data
     * source was actually opened.
     */
    @Override
    public void onStreamingFinished() {
        if (deadline != null) {
            deadline = null;
            L.i(TAG, "[onStreamingFinished] deadline cleared.");
        }
        this.player.handleMessage(4, 0, 0, null);
        if (!player.hasRetryableError()) {
            if ((downloaderDataSource != null && downloaderDataSource.isOpened())) {
                cacheWriter.onFileReady(bufferFile);
            }
        }
        this.player.releaseWifiLock();
    }

    @Override
    public PlaybackInfo.SourceKind getSourceType() {
        return PlaybackInfo.SourceKind.ONLINE;
    }

    @Override
    public PlaybackSource getUpstreamInfo() {
        return null;
    }

    /**
     * Returns the deadline's cause only while a deadline is pending; once it fires or is cleared,
     * this returns null.
     */
    @Override
    public Throwable getError() {
        if (deadline != null && deadline.errorReport != null) {
            return deadline.errorReport.getCause();
        }
        return null;
    }

    /**
     * Returns a retry delay in milliseconds, or -1 when the source should not retry. The cause of
     * the IOException picks the handler: storage-full, sink-write and download errors are checked
     * first, and everything else goes through the retry policy. Results apply in priority order: a
     * restart releases the player, a positive delay is returned as is, then a deadline is armed,
     * and only when there is no deadline is the error raised at once.
     */
    @Override
    public long onStreamingError(IOException e) {
        L.w(TAG, "[onStreamingError] enter. lastUpStreamTransferPosition: " + lastTransferPosition, e);
        player.handleMessage(2, 0, 0, null);
        player.releaseWifiLock();

        // Captured before handling so any deadline uses the last position the upstream reported.
        long position = lastTransferPosition;
        Throwable cause = e.getCause();
        final StreamingErrorResult result;
        if (cause instanceof StorageFullException) {
            result = handleNoSpaceException((StorageFullException) cause);
        } else if (cause instanceof SinkWriteException) {
            result = handleSinkWriteException((SinkWriteException) cause, position);
        } else if (cause instanceof DownloadException) {
            result = handleStreamSourceException((DownloadException) cause);
        } else {
            result = handleStreamingException(e, position);
        }
        if (result.restartRequired) {
            L.w(TAG, "[onStreamingError] play must be closed now because of restarting.");
            player.release();
            return -1;
        }
        // Only delays above zero count as a retry; a restart has already returned -1.
        if (result.retryDelayMs > 0) {
            L.w(TAG, "[onStreamingError] retry in %d ms.", result.retryDelayMs);
            return result.retryDelayMs;
        }
        if (result.deadline != null) {
            deadline = result.deadline;
            L.w(TAG, "[onStreamingError] A deadline is set: " + deadline);
        } else if (result.errorReport != null) {
            L.e(TAG, "[onStreamingError] play must be closed now because of exception: " + e);
            stopWithError(result.errorReport);
        }
        return -1;
    }

    /**
     * Applies the same deadline rule as onBytesTransferred to a failed chunk, so a deadline can
     * fire even when the transfer errors.
     */
    @Override
    public void onBytesTransferError(long position, long length, long offset) {
        long newPosition = position + length;
        if (newPosition != this.player.getBufferedPosition2()) {
            Deadline deadlineRef = this.deadline;
            //noinspection StatementWithEmptyBody
            if (deadlineRef == null || newPosition < deadlineRef.position) {
            } else {
                L.w(TAG, "[onBytesTransferError] deadline reached. close now!");
                this.deadline = null;
                this.stopWithError(deadlineRef.errorReport);
            }
        }
    }

    /**
     * Pre-seeks leave seekDisabled alone; a real seek sets it for the rest of this component's
     * life.
     */
    @Override
    public void seekTo2(int index, boolean isPreSeek) {
        if (!isPreSeek) {
            seekDisabled = true;
        }
    }


    /**
     * On a retryable error, the tracker is handed the play arguments again.
     */
    @Override
    public void onPlayerError(int i, int i1) {
        if (player.hasRetryableError()) {
            if (progressTracker != null) {
                progressTracker.attachRequest(playSource);
            }
        }
    }

    /**
     * Writes the playback report: whether any buffer start was counted, whether the limit both
     * applied and was enabled, the PART or NONE buffer state, the first recorded buffer position,
     * the error code and duration if playback was stopped with an error, and the audio type
     * derived from the secondary song key. The data source appends its own entries last.
     */
    @Override
    public void apply(PreferenceEditor editor) {
        editor.putInt(PlaybackInfo.InfoKeys.hasBufferedKey(), bufferStartCount > 0 ? 1 : 0);

        int limitEnable = 0;
        if (qqMusicBuffer != null && qqMusicBuffer.isLimitEnabled() && qqMusicBuffer.shouldLimit()) {
            limitEnable = 1;
        }
        editor.putInt(PlaybackInfo.InfoKeys.limitEnabledKey(), limitEnable);

        PlaybackInfo.BufferState bufferState = hasCachedPart ? PlaybackInfo.BufferState.PART : PlaybackInfo.BufferState.NONE;
        editor.putInt(PlaybackInfo.InfoKeys.bufferStateKey(), bufferState.getStateValue());

        if (!bufferStartTimes.isEmpty()) {
            editor.putLong(PlaybackInfo.InfoKeys.firstBufferPositionKey(), bufferStartTimes.get(0));
        }

        if (errorReport != null) {
            editor.putInt(PlaybackInfo.InfoKeys.errorCodeKey(), errorReport.getErrorCode());
            editor.putLong(PlaybackInfo.InfoKeys.errorDurationKey(), errorReport.getDurationMs());
        }

        StreamingExtraArgs streamExtra = playSource.getExtra(StreamingExtraArgs.class);
        if (streamExtra != null) {
            int song = StreamUtils.songKeySecondary(streamExtra);
            editor.putInt(PlaybackInfo.InfoKeys.audioTypeKey(),
                    PlaybackInfo.InfoKeys.audioTypeValue(song));
        }
        if (downloaderDataSource != null) {
            downloaderDataSource.apply(editor);
        }
    }

    private final static int MAX_BACKUP_FILE_CHANGE = 2;

    /**
     * Counts a switch attempt, stopping at MAX_BACKUP_FILE_CHANGE; with the cap of 2, the third
     * call only logs. Its result decides whether storage errors request a restart.
     */
    private boolean changeToBackupBufferFile() {
        L.i(TAG, "[changeToBackupBufferFileAndNotify] enter");
        if (backupChangeCount < MAX_BACKUP_FILE_CHANGE) {
            backupChangeCount++;
        } else {
            L.i(TAG, "[changeToBackupBufferFileAndNotify] limit reached: " + backupChangeCount);
        }
        return false;
    }

    /**
     * On a retryable error, the buffer file's path is queued with operation code 6; the data
     * source then adds its own operations.
     */
    @Override
    public void apply(EditorSink editor) {
        if (player.hasRetryableError()) {
            editor.putOperation(new FileOperation(bufferFile.getAbsolutePath(), 6));
        }
        if (downloaderDataSource != null) {
            downloaderDataSource.apply(editor);
        }
    }

    /**
     * Returns null instead of propagating when the player throws IllegalStateException, so
     * monitoring can still start without a seek table.
     */
    private SeekTable createSeekTable3() {
        SeekTable seekTable = null;
        try {
            seekTable = player.createSeekTable2();
        } catch (IllegalStateException e) {
            L.e(TAG, "[createSeekTable] failed!", e);
        }
        return seekTable;
    }

    /**
     * Reads the primary song key of the streaming extras; the monitor raises values below 96 to
     * 96.
     */
    private int getBitrate() {
        return StreamUtils.songKeyPrimary(playSource.getExtra(StreamingExtraArgs.class));
    }

    private void resetPlayer() {
        this.errorReport = null;
        this.player.acquireWakeLock();
        this.player.acquireWifiLock();
    }

    /**
     * Stops the monitor first, then caches or drops the buffer, and finally clears the data
     * source's listener so no further transfer callbacks reach this component.
     */
    @Override
    public void setReleased(boolean released) {
        this.stopMonitor();
        this.moveBufferToCacheIfNeeded();

        if (downloaderDataSource != null) {
            downloaderDataSource.setTransferListener(null);
        }
    }

    /**
     * A buffer from a session with a retryable error is left where it is.
     */
    private void moveBufferToCacheIfNeeded() {
        if (!player.hasRetryableError()) {
            moveBufferToCache();
        }
    }

    /**
     * The seek table is built only once and only when a limit strategy exists; the strategy
     * receives it even when it is null. HandlerThread.getLooper waits until the looper exists and
     * returns null only if the thread is not alive. Both checks are queued at once, and each one
     * reschedules itself every second.
     */
    private void initiateMonitor() {
        if (this.seekTable == null && this.qqMusicBuffer != null) {
            this.seekTable = createSeekTable3();
            if (this.seekTable == null) {
                L.w(TAG, "[initiateMonitor] failed to create seekTable!");
            }
            //noinspection ConstantConditions
            this.qqMusicBuffer.setSeekTable(seekTable);
        }
        if (this.monitorThread.getState() == Thread.State.NEW) {
            this.monitorThread.start();
            Looper lp = this.monitorThread.getLooper();
            if (lp != null) {
                Handler msgHandler = new MonitorHandler(lp, new WeakReference<>(this));
                msgHandler.sendEmptyMessage(CHECK_SEEK_TABLE);
                msgHandler.sendEmptyMessage(CHECK_LIMIT_BOUNDARY);
            }
        }
    }

    /**
     * Holds the component weakly so the repeating messages do not keep it alive; once it is
     * collected, each message returns without rescheduling, which ends both loops.
     */
    private static class MonitorHandler extends Handler {
        private final WeakReference<OnlinePlayComponent> ownerRef;

        private MonitorHandler(Looper looper, WeakReference<OnlinePlayComponent> ownerRef) {
            super(looper);
            this.ownerRef = ownerRef;
        }

        /**
         * Time of the last halving, kept on the handler so that halvings are at least 7000 ms
         * apart.
         */
        private long lastCountResetTime = 0;

        @Override
        public void handleMessage(Message msg) {
            OnlinePlayComponent owner = ownerRef.get();
            if (owner == null) {
                return;
            }

            final QQMusicPlayer player = owner.player;
            long MAX_BYTES;
            switch (msg.what) {
                // Returning here without a limit strategy stops this loop for good, because
                // nothing posts it again.
                case (CHECK_SEEK_TABLE):
                    if (owner.qqMusicBuffer == null) {
                        return;
                    }
                    // Throws on the monitor thread if start ran before createDataSource.
                    if (owner.downloaderDataSource == null) {
                        throw new IllegalStateException("downloaderDataSource is null!");
                    }
                    // Rescheduled before the work so the one-second loop keeps going even when no
                    // seek follows.
                    sendEmptyMessageDelayed(CHECK_SEEK_TABLE, 1000);
                    if (owner.qqMusicBuffer.shouldLimit()) {
                        if (owner.qqMusicBuffer.isLimitEnabled()) {
                            // The strategy gets the current position, bitrate, seek flag, play
                            // start position plus one and cache offset; a non-null result is the
                            // byte position the data source should load to next.
                            Long l = owner.qqMusicBuffer.onTick(
                                    player.getCurrentPosition(),
                                    owner.getBitrate(),
                                    owner.seekDisabled, player.getPlayStartPosition() + 1, owner.cacheOffset);
                            if (l != null) {
                                // seek to some position
                                //noinspection ConstantConditions
                                owner.downloaderDataSource.seekTo(l);
                            }
                        } else {
                            // The limit applies but is disabled, so the load target moves to
                            // Integer.MAX_VALUE and loading is not held back.
                            owner.downloaderDataSource.seekTo(Integer.MAX_VALUE);
                        }
                    }
                    break;
                case (CHECK_LIMIT_BOUNDARY):
                    long transferredBytes = owner.transferredBytes;
                    long bufferedPosition = player.getBufferedPosition2();
                    // Acts only once data has started arriving and has not yet reached the
                    // buffered end; otherwise it just reschedules.
                    if (transferredBytes < bufferedPosition && transferredBytes > 0) {
                        if (!owner.buffering) {
                            long currentTime = System.currentTimeMillis();
                            // Halves the recent buffer counter after 7000 ms without a counted
                            // buffer start and 7000 ms since the last halving; for example, 6
                            // becomes 3, then 1, then 0 over successive quiet windows.
                            // compareAndSet skips the update if a buffer start changed the count
                            // in the meantime.
                            if (currentTime - owner.lastBufferStartTime > 7000
                                    && currentTime - lastCountResetTime > 7000) {
                                lastCountResetTime = currentTime;
                                int count = owner.currentSecondBufferCount.get();
                                if (count != 0) {
                                    int newCount = count / 2;
                                    if (owner.currentSecondBufferCount.compareAndSet(count, newCount)) {
                                        L.i(TAG, "set currentSecondBufferCount to " + newCount);
                                    }
                                }
                            }
                        }
                        if (player.getPlayerState() == 1) {
                            QMDataSource dataSource = owner.downloaderDataSource;
                            if (dataSource == null) {
                                throw new IllegalStateException("downloaderDataSource is null");
                            }
                            int bitrate = owner.getBitrate();
                            if (bitrate < 96) {
                                bitrate = 96;
                            }
                            // Computed in int arithmetic before widening: bitrate 128 gives
                            // 1000*128/8*5 = 80,000, so with 1,000,000 bytes transferred MAX_BYTES
                            // is 1,080,000; at the floor of 96 the margin is 60,000.
                            MAX_BYTES = transferredBytes + 1000 * bitrate / 8 * 5;

                            // When MAX_BYTES lies past the play start and within the buffered end,
                            // and the source is idle, a limited session moves the load target to
                            // twice MAX_BYTES, which is 2,160,000 in the example above.
                            if (player.getPlayStartPosition() < MAX_BYTES && MAX_BYTES <= player.getBufferedPosition2()) {
                                if (dataSource.isLoading()) {
                                    L.i(TAG, "[onBytesTransferred] continue load");
                                } else {
                                    if (owner.qqMusicBuffer != null && owner.qqMusicBuffer.shouldLimit()
                                            && owner.qqMusicBuffer.isLimitEnabled()) {
                                        dataSource.seekTo(MAX_BYTES * 2);
                                    }
                                }
                            }
                        }
                        // Both branches reschedule, so this loop runs until the thread quits or
                        // the owner is collected.
                        sendEmptyMessageDelayed(CHECK_LIMIT_BOUNDARY, 1000);
                    } else {
                        sendEmptyMessageDelayed(CHECK_LIMIT_BOUNDARY, 1000);
                    }
            }
        }
    }

    /**
     * If the data source was never created or never opened, the buffer file is deleted; otherwise
     * the provider's cache provider takes it. A failed delete is only logged.
     */
    private void moveBufferToCache() {
        File playFile = bufferFile;
        L.i(TAG, "[startMoveToCacheIfValid] enter. bufferFile: " + playFile);
        boolean shouldDropBuffer = false;
        if (downloaderDataSource == null || !downloaderDataSource.isOpened()) {
            shouldDropBuffer = true;
        } else {
            ProviderRegistry.create(playSource.getProvider(), this.appContext)
                    .getCacheProvider().cacheTo(playSource, playFile);
        }

        if (shouldDropBuffer) {
            if (playFile.exists()) {
                if (!playFile.delete()) {
                    L.w(TAG, "[startMoveToCacheIfValid] failed to delete buffer file: " + playFile);
                }
            }
        }
    }

    /**
     * quitSafely lets messages that are already due run and discards delayed ones, which ends both
     * one-second loops.
     */
    private void stopMonitor() {
        monitorThread.quitSafely();
    }

    /**
     * Stores the error for the report, stops the player, then sends message 6 with the cause.
     */
    private void stopWithError(ErrorInfo errorReport) {
        this.errorReport = errorReport;
        player.stop();
        player.handleMessage(6, 0, 0, errorReport.getCause());
    }

    /**
     * Outcome of one streaming error. The constructor rejects a result with no restart, a retry of
     * -1, no deadline and no exception, so every result asks for at least one action. A non-null
     * exception is wrapped in ErrorInfo for stopWithError.
     */
    private static class StreamingErrorResult {
        private final boolean restartRequired;
        private final long retryDelayMs;
        private final Deadline deadline;
        private final ErrorInfo errorReport;

        private StreamingErrorResult(boolean restartRequired, long retryMs,
                                     Deadline deadline,
                                     Throwable exception
        ) {
            if (!restartRequired && retryMs == -1 && deadline == null && exception == null) {
                throw new IllegalArgumentException("no error handling!");
            }
            this.restartRequired = restartRequired;
            this.retryDelayMs = retryMs;
            this.deadline = deadline;
            if (exception != null) {
                this.errorReport = new ErrorInfo(exception);
            } else {
                this.errorReport = null;
            }
        }
    }

    /**
     * Created by the audio backend in the constructor; it may be null, which createDataSource
     * treats as nothing cached.
     */
    private final CacheInfoProvider progressTracker;

    /**
     * Without a restart, the reported error is a new StorageFullException carrying the buffer
     * file's path, not the original exception.
     */
    private StreamingErrorResult handleNoSpaceException(StorageFullException exception) {
        final StreamingErrorResult result;
        L.i(TAG, "[handleNoSpaceException] enter: " + exception);
        if (changeToBackupBufferFile()) {
            result = new StreamingErrorResult(
                    true, -1, null, null);
        } else {
            result = new StreamingErrorResult(
                    false, -1, null,
                    new StorageFullException(bufferFile.getAbsolutePath()));
        }
        return result;
    }

    /**
     * Without a restart, a deadline is armed at the given position, so playback continues from
     * buffered data until transfers reach it.
     */
    private StreamingErrorResult handleSinkWriteException(SinkWriteException exception, long pos) {
        final StreamingErrorResult result;
        L.i(TAG, "[handleSinkWriteException] enter: " + exception);
        if (changeToBackupBufferFile()) {
            result = new StreamingErrorResult(
                    true, -1, null, null);
        } else {
            result = new StreamingErrorResult(
                    false, -1, new Deadline(exception, pos), null);
        }
        return result;
    }

    /**
     * Download errors are neither retried nor deferred; the exception is raised at once.
     */
    private StreamingErrorResult handleStreamSourceException(DownloadException exception) {
        final StreamingErrorResult result;
        L.w(TAG, "[handleStreamSourceException] enter: " + exception);

        result = new StreamingErrorResult(
                false, -1, null, exception);

        return result;
    }

    /**
     * Tells the limit strategy about the network error. Outside player state 1 it stops at once.
     * For an HTTP read failure the deadline sits one byte past the position, and with no network
     * no retry is tried. Otherwise the retry policy gives a delay, where -1 falls back to a
     * deadline. Example: position 5000 gives an HTTP deadline of 5001 but a generic one of 5000.
     */
    private StreamingErrorResult handleStreamingException(IOException exception, long position) {
        Throwable cause = exception.getCause();

        if (qqMusicBuffer != null) {
            qqMusicBuffer.onNetError();
        }
        final StreamingErrorResult result;
        if (this.player.getPlayerState() != 1) {
            L.w(TAG, "[handleStreamingException] player not ready. should not continue!");
            result = new StreamingErrorResult(
                    false, -1, null, exception);
        } else if (cause instanceof HttpReadException) {
            ((HttpReadException) cause).getResultState();
            Deadline deadline = new Deadline(cause, position + 1);
            if (!ApnManager.isNetworkAvailable()) {
                L.w(TAG, "[handleStreamingException] no network. no retry");
                result = new StreamingErrorResult(
                        false, -1, deadline, null);
            } else {
                long retryDelay = retryPolicy.getRetryDelay(exception);
                if (retryDelay == -1) {
                    result = new StreamingErrorResult(
                            false, -1, deadline, null);
                } else {
                    result = new StreamingErrorResult(
                            false, retryDelay, null, null);
                }
            }
        } else {
            long retryDelay = retryPolicy.getRetryDelay(exception);
            if (retryDelay == -1) {
                result = new StreamingErrorResult(
                        false, -1, new Deadline(exception, position), null);
            } else {
                result = new StreamingErrorResult(
                        false, retryDelay, null, null);
            }
        }
        return result;
    }

    /**
     * Request interceptor for the download loader: the limit strategy may adjust the request using
     * the cache offset, current play position and seek flag, and the same request object is
     * returned.
     */
    @Override
    public RequestMsg modify(RequestMsg req) {
        if (qqMusicBuffer != null) {
            qqMusicBuffer.processDownloadLimit(req, cacheOffset, player.getCurrentPosition(), seekDisabled);
        }
        return req;
    }

    /**
     * Chooses the buffer file, reads the cached range from the tracker, makes sure the file and
     * its directory exist, and wraps a lazily opened provider source in a data source that reports
     * transfers back here. Failing to create the directory or the file is raised as
     * DataSourceException with code -1.
     */
    @Override
    public IDataSource createDataSource() throws DataSourceException {
        final StreamingExtraArgs streamingExtra = playSource.getExtra(StreamingExtraArgs.class);
        if (backupBufferFile != null) {
            bufferFile = backupBufferFile;
            backupBufferFile = null;
            L.i(TAG, "[createDataSource] using backupBufferFile: " + bufferFile);
        } else {
            // A freshly generated path each time, so each data source gets its own file.
            bufferFile = new File(generateBufferPath(streamingExtra.getFileName()));
        }

        long rangeEnd = 0;
        int cacheSize = 0;
        if (progressTracker != null) {
            Pair<Long, Long> cachedRange = progressTracker.getCachedRange(bufferFile);
            rangeEnd = cachedRange.second;
            // Takes the larger of the tracker's cached length and the start of the cached range;
            // for example, 300,000 and 250,000 give 300,000.
            cacheOffset = Math.max(progressTracker.getCachedLength(), cachedRange.first);
            cacheSize = (int) progressTracker.getTotalSize();
            hasCachedPart = cacheSize > 0;
        } else {
            cacheOffset = 0;
            hasCachedPart = false;
        }

        if (!bufferFile.exists()) {
            try {
                if (!bufferFile.getParentFile().exists() && !bufferFile.getParentFile().mkdirs()) {
                    throw new DataSourceException(-1, "failed to create buffer file!", null);
                }
                if (!bufferFile.createNewFile()) {
                    throw new DataSourceException(-1, "failed to create buffer file!", null);
                }
            } catch (IOException ex) {
                throw new DataSourceException(-1, "failed to create buffer file!", ex);
            }
        }

        // Deferred with fromCallable so the provider opens the source only when the loader
        // subscribes; the result is also stored in the streaming extras.
        final Observable<StreamingRequest> asyncSourceObservable = Observable.fromCallable(new Callable<StreamingRequest>() {
            @Override
            public StreamingRequest call() throws Exception {
                StreamingRequest source = ProviderRegistry.create(playSource.getProvider(), appContext).openSource(playSource);
                final StreamingExtraArgs streamExtra = playSource.getExtra(StreamingExtraArgs.class);
                if (streamExtra != null) {
                    streamExtra.setPlayer(source);
                }
                return source;
            }
        });

        if (playSource.getProvider().equals("QQMusicSource")) {
            final QQMusicSongLoader.LoaderFactory mediaSourceCreator = new QQMusicSongLoader.LoaderFactory() {

                @Override
                public BufferedDataSource create(DownloadLoader.DownloadListener listener,
                                                 Observable<StreamingRequest> bridge
                ) {
                    // Resumes after existing bytes: a 1000-byte file sets the range 0 to 999, and
                    // an empty file leaves the range unset.
                    if (bufferFile.length() > 0) {
                        listener.setRange(0, bufferFile.length() - 1);
                    }
                    // Passing this component makes it the loader's request interceptor, so modify
                    // runs on its requests.
                    return new DownloadLoader(downloader, bridge, bufferFile, listener, OnlinePlayComponent.this);
                }
            };
            final BufferedDataSource.DataSourceBuilder dataSourceCreator = new BufferedDataSource.DataSourceBuilder() {
                @Override
                public BufferedDataSource create(BufferedDataSource.DataSourceRequest request) {
                    return new QQMusicSongLoader(appContext, playSource, asyncSourceObservable,
                            request, mediaSourceCreator, uriListener, bundleListener);
                }
            };

            // The audio type comes from the secondary song key: keys 2, 5, 12, 13 and 14 are AAC,
            // 8 and 20 are FLAC, and any other key falls back to the base detection.
            downloaderDataSource = new QMDataSource(bufferFile, dataSourceCreator,
                    QualityResolver.resolveProviderQuality(playSource), cacheSize, rangeEnd) {
                @Override
                public AudioType getAudioType() throws IOException {
                    int bufferType = StreamUtils.songKeySecondary(streamingExtra);
                    switch (bufferType) {
                        case 2:
                        case 5:
                        case 12:
                        case 13:
                        case 14:
                            return AudioType.AAC;
                        case 8:
                        case 20:
                            return AudioType.FLAC;
                    }
                    return super.getAudioType();
                }
            };
        } else {
            // Other providers load through a plain BufferLoaderFactory with quality 0.
            BufferLoaderFactory loaderFactory = new BufferLoaderFactory(bufferFile, asyncSourceObservable);

            downloaderDataSource = new QMDataSource(bufferFile, loaderFactory, 0, cacheSize, rangeEnd);
        }
        // Registered here and removed in setReleased.
        downloaderDataSource.setTransferListener(this);
        L.i(TAG, "[createDataSource] create QMDataSource for " +
                "playArgs: " + playSource + ", bufferFile: " + bufferFile);
        return downloaderDataSource;
    }

    /**
     * Appends the current millisecond time and a random int, which may be negative, to the name
     * before resolving it through hasher.createFile, making repeated calls for one song unlikely
     * to share a path.
     */
    private String generateBufferPath(String name) {
        name += System.currentTimeMillis();
        name += new Random().nextInt();

        return hasher.createFile(name).toString();
    }
}
