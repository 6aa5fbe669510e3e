/*
 * Streams remote audio into a local buffer file: each StreamingRequest emitted by an observable
 * becomes a ranged download task on the download service, and the service's progress, finish and
 * failure callbacks are turned into Loader.Listener events. startLoading subscribes for the
 * request, prepareDownloadRequest builds the request message, and onFinish restarts the load from
 * where it stopped when fewer bytes arrived than expected. A static map shared by all instances
 * records which loader is running each source uri, and loader indices decide which of two
 * colliding loaders is shut down. prepare resets the task state and creates the buffer file before
 * loading begins.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.upstream;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.apn.ApnManager;
import com.tencent.blackkey.backend.frameworks.streaming.audio.statistics.PlayStatConstants;
import com.tencent.blackkey.common.utils.NetworkUtil;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.media.player.Collectable;
import com.tencent.blackkey.media.player.ErrorUploadCollector;
import com.tencent.blackkey.media.player.PlayerInfoCollector;
import com.tencent.blackkey.media.player.exceptions.HttpReadException;
import com.tencent.blackkey.media.download.error.StorageFullException;
import com.tencent.blackkey.media.player.upstream.Limitable;
import com.tencent.qqmusic.mediaplayer.upstream.Chunk;
import com.tencent.qqmusic.mediaplayer.upstream.Loader;
import com.tencent.qqmusic.mediaplayer.upstream.SinkWriteException;
import com.tencent.qqmusic.mediaplayer.upstream.StreamingRequest;
import com.tencent.qqmusic.module.common.connect.RequestMsg;
import com.tencent.qqmusic.qzdownloader.DownloadServiceListener;
import com.tencent.qqmusic.download.QzDownloadManager;
import com.tencent.qqmusiccommon.util.NetworkConnectTest;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadServiceLoader extends DownloadServiceListener implements Loader, Collectable, Limitable {

    private static final String TAG = "DownloadServiceLoader";

    /**
     * Number of restarts onFinish allows after a short write before it reports completion anyway;
     * the counter is reset only in prepare.
     */
    private static final int LOAD_RETRY_LIMIT = 10;

    /**
     * Shared by all loaders, so every prepared request gets a distinct url key suffix.
     */
    private static final AtomicInteger urlKeyIndex = new AtomicInteger();
    /**
     * Hands out increasing indices; comparing two loaders' indices in startLoading decides which
     * one gives up a shared uri.
     */
    private static final AtomicInteger loaderIndexGenerator = new AtomicInteger();

    private final int loaderIndex = loaderIndexGenerator.getAndIncrement();

    /**
     * Maps a source uri to the loader whose download task for it is running; entries are added
     * once a task id is obtained and removed when the task finishes, is cancelled or a sibling
     * takes over.
     */
    private static final Map<Uri, DownloadServiceLoader> sLoadingLoaders = new ConcurrentHashMap<>();

    @NonNull
    private final QzDownloadManager downloadService;

    private final Observable<StreamingRequest> uriObservable;

    @NonNull
    private final File bufferFile;

    @NonNull
    private final DownloadServiceLoaderListener listener;

    @Nullable
    private final DownloadRequestInterceptor requestMsgInterceptor;

    // current download
    private int loadTaskId;
    /**
     * Set when startLoading begins, cleared on finish, failure, task-creation error or shutdown.
     */
    private boolean loading;
    @Nullable
    private Chunk loadingChunk;

    private int loadRetryCount;

    /**
     * Highest byte limit already sent to the service; setTargetSize only ever raises it.
     */
    private long lastLimitPosition;

    @Nullable
    private RequestMsg preparedRequestMsg;

    // statistics
    private long upstreamSize;
    private long downloadSize;
    private long connectTime;

    private int retryCount;
    private boolean isHijacked;

    // service callback field
    @Nullable
    private Uri sourceUri;
    @Nullable
    private Disposable uriFetchingTask;
    /**
     * Set by shutdown; afterwards onUnFinish drops errors and cancellation callbacks report true.
     */
    private boolean terminated;

    public DownloadServiceLoader(
            @NonNull
                    QzDownloadManager downloadService,
            @NonNull
                    Observable<StreamingRequest> uriObservable,
            @NonNull
                    File bufferFile,
            @NonNull
                    DownloadServiceLoaderListener listener,
            @Nullable
                    DownloadRequestInterceptor requestInterceptor) {

        this.downloadService = downloadService;
        this.uriObservable = uriObservable;
        this.bufferFile = bufferFile;
        this.listener = listener;
        this.requestMsgInterceptor = requestInterceptor;
    }

    /**
     * Shared by both finish callbacks: marks that no task is running so cancelLoading and
     * setTargetSize treat the loader as idle, and frees the uri slot in the static map.
     */
    private void onDownloadFinished() {
        loadTaskId = -1;
        loading = false;
        if (sourceUri != null) {
            sLoadingLoaders.remove(sourceUri);
        }
    }

    /**
     * Builds the ranged request for the chunk, copies the streaming request's headers, then lets
     * the interceptor replace or modify it. The resulting message is kept for startLoading, and
     * its downloadSize seeds lastLimitPosition.
     */
    private void prepareDownloadRequest(@NonNull RequestMsg requestMsg,
                                        @NonNull Chunk loadingChunk,
                                        @NonNull StreamingRequest streamingRequest) {
        final int uriKeyIndex = urlKeyIndex.getAndAdd(1);
        requestMsg.streamMode = true;

        requestMsg.rangeInherited = true;
        // Appending a counter makes each task's key unique, e.g. counter 7 yields the url followed
        // by "&download_url_key=7".
        requestMsg.urlKey = requestMsg.getUrl() + "&download_url_key=" + uriKeyIndex;
        // The download starts at the chunk's first byte, so a restarted chunk resumes after what
        // was already written.
        requestMsg.range = loadingChunk.start;

        final Map<String, String> headers = streamingRequest.headers;

        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestMsg.addHeader(entry.getKey(), entry.getValue());
            }
        }

        final RequestMsg finalRequestMsg;
        if (requestMsgInterceptor != null) {
            finalRequestMsg = requestMsgInterceptor.intercept(requestMsg);
        } else {
            finalRequestMsg = requestMsg;
        }

        lastLimitPosition = finalRequestMsg.downloadSize;
        preparedRequestMsg = finalRequestMsg;
        L.i(TAG, "[prepareDownloadRequest]  chunk = [" + loadingChunk + "]. requestMsg = [" + finalRequestMsg + "].");
    }

    /**
     * Play statistics: the retry count is always reported, host, vkey, resolved address, written
     * size and hijack flag only once a source uri is known.
     */
    @Override
    public void accept(@NonNull PlayerInfoCollector collector) {
        collector.putInt(PlayStatConstants.INSTANCE.getDownloadRetryCount(), retryCount);
        if (sourceUri != null) {
            collector.putString(PlayStatConstants.INSTANCE.getHost(), sourceUri.getHost());
            collector.putString(PlayStatConstants.INSTANCE.getVkey(), sourceUri.getQueryParameter("vkey"));
            collector.putString(PlayStatConstants.INSTANCE.getCdn(), sourceUri.getHost());
            try {
                // Any failure resolving the host address is recorded as an empty address instead
                // of aborting the collection.
                collector.putString(PlayStatConstants.INSTANCE.getCdnip(), NetworkUtil.INSTANCE.getInetAddress(sourceUri.getHost(), 100L));
            } catch (Throwable t) {
                collector.putString(PlayStatConstants.INSTANCE.getCdnip(), "");
            }
            collector.putLong(PlayStatConstants.INSTANCE.getDownsize(), downloadSize);
            collector.putInt(PlayStatConstants.INSTANCE.getHijackFlag(), isHijacked ? 1 : 0);
        }
    }

    /**
     * With a running task the service is asked to abort and the listener is not called here, so
     * the cancellation reaches it through a later service callback such as onUnFinish with result
     * state -5. Without a task the pending uri fetch is disposed, the uri slot freed, and the
     * listener told at once.
     */
    @Override
    public void cancelLoading() {
        final int taskId = loadTaskId;
        boolean callbackImmediately = true;

        if (taskId != -1) {
            downloadService.abort(taskId);
            callbackImmediately = false;

            L.i(TAG, "[cancelLoading] cancel pending: " + taskId);
        } else {
            if (uriFetchingTask != null && !uriFetchingTask.isDisposed()) {
                uriFetchingTask.dispose();

                L.i(TAG, "[cancelLoading] cancel uriFetchingTask");
            } else if (uriFetchingTask == null) {
                L.w(TAG, "[cancelLoading] unexpected state! uriFetchingTask is null!");
            }

            if (sourceUri != null) {
                sLoadingLoaders.remove(sourceUri);
            }
        }

        if (callbackImmediately) {
            listener.onLoadCancelled(terminated);
        }
    }

    @Override
    public long getUpstreamSize() {
        return upstreamSize;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    /**
     * Progress callback from the service; it always returns false. The listener receives the last
     * 8192-byte range of the original file size, e.g. size 100000 gives 91808..99999. A zero size
     * skips reporting, but the upstream size is still stored.
     */
    @Override
    public boolean onDownloading(Bundle bundle, long originFileSize, long upstreamSize) {
        this.upstreamSize = upstreamSize;

        if (originFileSize == 0) {
            return false;
        }

        downloadSize = bundle.getLong("writesize");
        long fakeStart = originFileSize - 8192;
        long fakeEnd = originFileSize - 1;
        listener.onLoadProgress(fakeStart, fakeEnd);
        return false;
    }

    @Override
    public void onFinish(int resultState, int sysErrorCode, int httpErrorCode, Bundle bundle) {
        L.i(TAG, "[onFinish] resultState: %d, respCode: %d, errorCode: %d, key: %s",
                resultState, sysErrorCode, httpErrorCode, bundle);
        onDownloadFinished();
        listener.onDownloadInfo(bundle);

        connectTime = bundle.getLong("connecttime");
        isHijacked = bundle.getInt("hijack") == 1;
        retryCount = bundle.getInt("retry");

        // onFinish can only follow startLoading, which sets the chunk.
        if (loadingChunk == null) {
            throw new AssertionError("a loadingChunk must be set before downloading!");
        }

        long actualSize = bundle.getLong("writesize");
        // An open-ended chunk (size -1) expects everything up to the upstream size, e.g. start
        // 1000 and upstream 5000 expect 4000 bytes.
        long expectedSize = loadingChunk.size != -1 ? loadingChunk.size : upstreamSize - loadingChunk.start;
        if (actualSize < expectedSize) {
            if (loadRetryCount >= LOAD_RETRY_LIMIT) {
                L.w(TAG, "[onFinish] loadRetryCount reached limit! Just let it be.");
                listener.onLoadCompleted();
                return;
            }
            // Worked example: a chunk at 1000 of size 2000 that wrote 500 bytes restarts at 1500
            // with 1500 bytes left; an open-ended chunk stays open-ended.
            long nextSize = loadingChunk.size != -1 ? loadingChunk.size - actualSize : -1;
            Chunk nextChunk = new Chunk(loadingChunk.bufferSize, loadingChunk.start + actualSize, nextSize);
            L.w(TAG, "[onFinish] loader finished unexpectedly." +
                    " actual write: %d, expected: %d. Restarting new loading: %s. loadRetryCount: %d", actualSize, expectedSize, nextChunk, loadRetryCount);
            startLoading(nextChunk);
            loadRetryCount++;
        } else {
            listener.onLoadCompleted();
        }
    }

    @Override
    public void onUnFinish(int resultState, int sysErrorCode, int httpErrorCode, Bundle bundle) {
        final String detailMsg = "resultState = [" + resultState + "]." +
                " respCode = [" + sysErrorCode + "]." +
                " errorCode = [" + httpErrorCode + "]." +
                " terminated = [" + terminated + "].";
        L.i(TAG, "[onUnFinish] current task id: " + loadTaskId + ", callback id: " + bundle.getInt("index") + ", detail: " + detailMsg);
        onDownloadFinished();
        listener.onDownloadInfo(bundle);

        if (resultState == -5) {
            listener.onLoadCancelled(terminated);
            return;
        }

        // Checked after the -5 case, so a shut-down loader still reports cancellation but never
        // errors.
        if (terminated) {
            L.i(TAG, "[onUnFinish] terminated. ignore.");
            return;
        }

        IOException exception;
        switch (resultState) {
            case -8: {
                exception = new IOException(new HttpReadException("downloader sys error: " + detailMsg, sourceUri, sysErrorCode, resultState));
                break;
            }
            case -7:
                exception = new DownloadException("oom: " + detailMsg, resultState, sysErrorCode, httpErrorCode);
                break;
            case -6: {
                exception = new IOException(new StorageFullException(bufferFile.getAbsolutePath()));
                break;
            }
            case -4:
            case -3:
            case -2:
            case -1:
            case -12:
            case -13:
            case -14:
            case -16:
            case 5:
            case 9:
            case 10:
            case 11:
            case 12:
            case 15: {
                exception = new IOException(new HttpReadException("failed to read: " + detailMsg, sourceUri, sysErrorCode, resultState));
                break;
            }
            case 13: {
                exception = new IOException(new SinkWriteException("failed to write: " + detailMsg));
                break;
            }
            case 14: {
                exception = new IOException(new HttpReadException("downloader state error: " + detailMsg, sourceUri, sysErrorCode, resultState));
                break;
            }
            default:
                exception = new DownloadException("unknown error: " + detailMsg, resultState, sysErrorCode, httpErrorCode);
        }
        // Only result state -1 also starts a network connectivity test before the error is
        // reported.
        if (resultState == -1) {
            NetworkConnectTest.test();
        }
        listener.onLoadError(exception);
    }

    @Override
    public void prepare() throws IOException {
        loadTaskId = -1;
        loading = false;
        loadRetryCount = 0;
        if (!bufferFile.exists() && !bufferFile.createNewFile()) {
            throw new IOException("failed to create buffer file!");
        }
    }

    @Override
    public void setTargetSize(long targetSize) {
        final int taskId = loadTaskId;

        if (taskId != -1) {
            if (targetSize > lastLimitPosition) {
                downloadService.setFileSize(taskId, targetSize);
                lastLimitPosition = targetSize;
            }
        }
    }

    @Override
    public void shutdown() throws InterruptedException {
        terminated = true;
        loading = false;
        cancelLoading();
    }

    @Override
    public void startLoading(@NonNull
                             final Chunk chunk) {
        L.i(TAG, "[startLoading] loading StreamingRequest...");
        loading = true;
        loadingChunk = chunk;

        uriFetchingTask = uriObservable.subscribeOn(Schedulers.trampoline())
                .subscribe(
                        new Consumer<StreamingRequest>() {
                            @Override
                            public void accept(StreamingRequest request) throws Exception {

                                L.i(TAG, "[onNext] got StreamingRequest: " + request);
                                final Uri uri = request.uri;

                                sourceUri = uri;

                                final HttpReadException exception;
                                final RequestMsg requestMsg = new RequestMsg(sourceUri.toString());

                                prepareDownloadRequest(requestMsg, chunk, request);

                                // Removing the entry means at most one of the colliding loaders is
                                // resolved here; only a loader that gets a task id puts itself
                                // back.
                                final DownloadServiceLoader siblingLoader = sLoadingLoaders.remove(sourceUri);

                                if (siblingLoader != null) {
                                    if (siblingLoader == DownloadServiceLoader.this) {
                                        L.i(TAG, "[onNext] do not shutdown myself.");
                                    } else if (DownloadServiceLoader.this.loaderIndex < siblingLoader.loaderIndex) {
                                        // the older loader keeps the uri, this one gives way
                                        L.i(TAG, "[onNext] do not shutdown my big brother but my self.");
                                        try {
                                            shutdown();
                                        } catch (InterruptedException e) {
                                            L.w(TAG, "[onNext] failed to shutdown myself!", e);
                                        }
                                        return;
                                    } else {
                                        L.w(TAG, "[onNext] abort task now with same uri: %s, taskId: %d", sourceUri, siblingLoader.loadTaskId);
                                        try {
                                            siblingLoader.shutdown();
                                        } catch (InterruptedException e) {
                                            L.w(TAG, "[onNext] failed to shutdown the same task!", e);
                                        }
                                    }
                                }

                                final int downloadTaskId = downloadService.downloadWithCallback(preparedRequestMsg, 3, bufferFile.getAbsolutePath(), DownloadServiceLoader.this);

                                // A negative id means no task was created; loadTaskId stays -1 and
                                // the uri is not registered.
                                if (downloadTaskId < 0) {
                                    loading = false;
                                    // report a missing network rather than a service error
                                    if (!ApnManager.isNetworkAvailable()) {
                                        // The -12 state passed here is one of the states
                                        // onUnFinish also maps to a read failure.
                                        exception = new HttpReadException("network not available", uri, 0, -12);
                                    } else {
                                        exception = new HttpReadException("download service returns an error", uri, 0, downloadTaskId);
                                    }
                                } else {
                                    exception = null;
                                    loadTaskId = downloadTaskId;
                                    sLoadingLoaders.put(sourceUri, DownloadServiceLoader.this);
                                    L.i(TAG, "[onNext] download task created: " + loadTaskId + ", my index: " + loaderIndex);
                                }

                                if (exception != null) {
                                    L.e(TAG, "[onNext] failed to create download task!", exception);
                                    listener.onLoadError(new IOException("failed to start download!", exception));
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            // Errors from the uri observable end loading; exceptions thrown by the
                            // listener are logged so they do not escape the subscriber.
                            @Override
                            public void accept(Throwable error) throws Exception {
                                L.e(TAG, "[onError] failed to load StreamingRequest!", error);
                                loading = false;
                                try {
                                    listener.onLoadError(new IOException("failed to get source uri!", error));
                                } catch (Throwable t) {
                                    L.e(TAG, "[onError] failed to propagate error to listener", t);
                                }
                            }
                        }
                );
    }

    @Override
    public void accept(@NonNull ErrorUploadCollector collector) {
        collector.putString("loadTaskId", String.valueOf(loadTaskId));
        collector.putString("loading", String.valueOf(loading));
        collector.putString("loaders", String.valueOf(sLoadingLoaders));
        if (uriFetchingTask != null) {
            collector.putString("uriFetchingTask", String.valueOf(uriFetchingTask.isDisposed()));
        }
    }

    /**
     * IOException carrying the service's three codes both as fields and in the message; used for
     * the out-of-memory state and any unmapped state.
     */
    public static class DownloadException extends IOException {

        public final int resultState;
        public final int respCode;
        public final int errorCode;

        DownloadException(String message, int resultState, int respCode, int errorCode) {
            super(message + ". resultState: " + resultState + ", respCode: " + respCode + ", errorCode: " + errorCode);
            this.resultState = resultState;
            this.respCode = respCode;
            this.errorCode = errorCode;
        }

        @Override
        public String getLocalizedMessage() {
            // Returns a short localized label holding the three codes joined by underscores, e.g.
            // -7, 0 and 0 give "(-7_0_0)" after the label.
            return "下载错误(" + resultState + "_" + respCode + "_" + errorCode + ")";
        }
    }

    /**
     * Adds a hook that receives the service's result bundle from every finish and unfinish
     * callback.
     */
    public interface DownloadServiceLoaderListener extends Loader.Listener {

        void onDownloadInfo(@NonNull Bundle bundle);
    }

    /**
     * Given the prepared request before the download starts; whatever it returns is the message
     * that is sent.
     */
    public interface DownloadRequestInterceptor {

        RequestMsg intercept(RequestMsg msg);
    }
}
