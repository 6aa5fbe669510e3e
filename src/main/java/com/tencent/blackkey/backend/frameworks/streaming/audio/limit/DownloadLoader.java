/*
 * Streams a chunk of a remote file into a local buffer file through a download manager, and
 * reports progress, completion, cancellation and mapped errors to a listener. startLoading
 * resolves a StreamingRequest from the source observable, builds a ranged request in
 * prepareRequest, and starts a task whose callbacks arrive in onDownloading, onFinish and
 * onUnFinish. A static map of active loaders keyed by uri lets a newer loader for the same uri
 * stop an older one, and each loader frees its own entry in resetState or cancelLoading. prepare
 * must run first to reset counters and create the buffer file, and shutdown marks the loader
 * terminated and cancels it. Report values such as host, write size and hijack flag are written
 * out through apply.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.limit;

import android.net.Uri;
import android.os.Bundle;

import com.tencent.blackkey.apn.ApnManager;
import com.tencent.blackkey.backend.frameworks.streaming.audio.report.PlaybackInfo.InfoKeys;
import com.tencent.blackkey.common.utils.DnsResolver;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.media.download.EditorSink;
import com.tencent.blackkey.media.download.FileEditor;
import com.tencent.blackkey.media.download.PreferenceEditor;
import com.tencent.blackkey.media.download.error.HttpReadException;
import com.tencent.blackkey.media.download.error.StorageFullException;
import com.tencent.blackkey.media.download.progress.ProgressListener;
import com.tencent.qqmusic.download.QzDownloadManager;
import com.tencent.qqmusic.mediaplayer.upstream.StreamingRequest;
import com.tencent.qqmusic.mediaplayer.upstream.BufferedDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.LoadingChunk;
import com.tencent.qqmusic.mediaplayer.upstream.SinkWriteException;
import com.tencent.qqmusic.module.common.connect.RequestMsg;
import com.tencent.qqmusic.qzdownloader.DownloadServiceListener;

import com.tencent.qqmusiccommon.util.NetworkConnectTest;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadLoader extends DownloadServiceListener implements BufferedDataSource, FileEditor, ProgressListener {
    /**
     * Shared by all loaders; each prepared request takes the next value so that its urlKey is
     * distinct.
     */
    private static final AtomicInteger requestSeq = new AtomicInteger();
    /**
     * Gives each loader a growing taskIndex, so a higher index means a loader created later.
     */
    private static final AtomicInteger taskIdCounter = new AtomicInteger();

    public interface RequestInterceptor {
        RequestMsg modify(RequestMsg requestMsg);
    }

    public interface DownloadListener extends BufferedDataSource.DataSourceRequest {
        void onDownloadInfo(Bundle key);
    }

    /**
     * Carries the downloader's raw result state, response code and error code for states that have
     * no more specific exception.
     */
    public static class DownloadTaskException extends IOException {
        public final int resultState;
        public final int respCode;
        public final int errorCode;

        DownloadTaskException(String message, int resultState, int respCode, int errorCode) {
            super(message + ". resultState: " + resultState + ", respCode: " + respCode + ", errorCode: " + errorCode);
            this.resultState = resultState;
            this.respCode = respCode;
            this.errorCode = errorCode;
        }

        @Override
        public String getLocalizedMessage() {
            // Short user-facing text with the three codes joined by underscores, e.g. states -7, 0
            // and 3 end in (-7_0_3).
            return "下载错误(" + resultState + "_" + respCode + "_" + errorCode + ")";
        }
    }

    /**
     * Compared in startLoading to decide which of two loaders for one uri survives.
     */
    private final int taskIndex = taskIdCounter.getAndIncrement();
    /**
     * Loaders with a running download task, keyed by source uri, so that one uri is only downloaded once at a time.
     */
    private static final Map<Uri, DownloadLoader> activeLoaders = new ConcurrentHashMap<>();

    private Uri sourceUri;
    private boolean terminated;
    private final QzDownloadManager downloadService;
    private final Observable<StreamingRequest> sourceObservable;
    private final File bufferFile;
    private final DownloadListener listener;
    private final RequestInterceptor requestInterceptor;
    private LoadingChunk loadingChunk;
    private boolean loading;
    /**
     * After prepare or resetState, -1 means no task is running; cancelLoading and onProgress act
     * on the task only when it is not -1.
     */
    private int taskId;
    private Disposable uriFetchTask;
    /**
     * Counts restarts made from onFinish; it is reset only in prepare and is capped at 10.
     */
    private int loadRetryCount;
    /**
     * Last totalWritten value reported by onDownloading; onFinish uses it for open-ended chunks.
     */
    private long totalSize;
    /**
     * Last writesize from a progress bundle, reported by apply; onFinish reads its own local
     * variable of the same name instead.
     */
    private long writeSize;
    private int serverRetry;
    private boolean hijacked;
    /**
     * Highest end offset given to the download task so far; onProgress only ever raises it.
     */
    private long lastProgressOffset;

    public DownloadLoader(QzDownloadManager downloadService, Observable<StreamingRequest> sourceObservable, File bufferFile, DownloadListener listener, RequestInterceptor requestInterceptor) {
        this.downloadService = downloadService;
        this.sourceObservable = sourceObservable;
        this.bufferFile = bufferFile;
        this.listener = listener;
        this.requestInterceptor = requestInterceptor;
    }

    /**
     * Marks the loader idle and frees the uri entry only if this loader still owns it, so another
     * loader's entry is left alone.
     */
    private void resetState() {
        taskId = (-1);
        loading = false;
        if (sourceUri != null && activeLoaders.get(sourceUri) == this) {
            activeLoaders.remove(sourceUri);
        }
    }

    private void prepareRequest(RequestMsg requestMsg, LoadingChunk chunk, StreamingRequest asyncSource) {
        // The sequence number makes the url key differ for each request, even for the same url and
        // chunk.
        int random = requestSeq.getAndAdd(1);
        requestMsg.rangeEnabled = (true);
        requestMsg.resumeEnabled = (true);
        requestMsg.urlKey = (requestMsg.getUrl() + "&download_url_key=" + random);
        // Downloading starts at the chunk position; the range end comes from the request defaults
        // or from the interceptor.
        requestMsg.startPosition = chunk.position;
        Map<String, String> headers;
        if ((headers = asyncSource.headers) != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestMsg.addHeader(entry.getKey(), entry.getValue());
            }
        }
        // The interceptor runs after the source headers are added, and its return value is
        // discarded, so only changes it makes to requestMsg itself take effect.
        if (requestInterceptor != null) {
            requestInterceptor.modify(requestMsg);
        }
        // Read after the interceptor runs, so onProgress compares against the end position that is
        // actually sent.
        lastProgressOffset = requestMsg.endPosition;
        L.i("DownloadServiceLoader", "[prepareDownloadRequest]  chunk = [" + chunk + "]. requestMsg = [" + requestMsg + "].");
    }

    /**
     * With a running task, only abort is sent and the listener is not told here. Otherwise the
     * pending uri fetch is disposed, its own uri entry is dropped, and the cancel is reported at once.
     */
    @Override
    public void cancelLoading() {
        boolean canceled = true;
        if (taskId != -1) {
            downloadService.abort(taskId);
            L.i("DownloadServiceLoader", "[cancelLoading] cancel pending: " + taskId);
            canceled = false;
        } else {
            if (uriFetchTask != null && !uriFetchTask.isDisposed()) {
                uriFetchTask.dispose();
                L.i("DownloadServiceLoader", "[cancelLoading] cancel uriFetchingTask");
            } else if (uriFetchTask == null) {
                L.w("DownloadServiceLoader", "[cancelLoading] unexpected state! uriFetchingTask is null!");
            }
            if (sourceUri != null) {
                // The two-argument remove drops the entry only while it still maps to this loader.
                activeLoaders.remove(sourceUri, this);
            }
        }
        if (canceled) {
            // terminated tells the listener whether the cancel came from shutdown.
            listener.onLoadCancelled(terminated);
        }
    }

    @Override
    public long getTotalSize() {
        return totalSize;
    }

    @Override
    public void prepare() throws IOException {
        // Resets per-load state, including the restart counter, so a reused loader starts with a
        // fresh retry budget.
        taskId = -1;
        loading = false;
        loadRetryCount = 0;
        if (!bufferFile.exists()) {
            // 缓冲文件
            boolean newFile = bufferFile.createNewFile();
            // If exists() was false and createNewFile still returns false, this is treated as a
            // failure.
            if (!newFile) {
                throw new IOException("failed to create buffer file!");
            }
        }
    }

    @Override
    public void shutdown() throws InterruptedException {
        // terminated is set before cancelling, so the listener gets onLoadCancelled(true) and
        // later onUnFinish errors are dropped.
        terminated = true;
        loading = false;
        cancelLoading();
    }

    @Override
    public void onUnFinish(int resultState, int respCode, int errorCode, Bundle key) {
        String detail = "resultState = [" + resultState + "]. respCode = [" + respCode + "]. errorCode = [" + errorCode + "]. terminated = [" + terminated + "].";
        L.i("DownloadServiceLoader", "[onUnFinish] current task id: " + taskId + ", callback id: " + key.getInt("index")
                + ", detail: " + detail);
        // The task is over, so taskId returns to -1 and the uri entry is released before the
        // listener is told the outcome.
        resetState();
        listener.onDownloadInfo(key);
        switch (resultState) {
            // State -5 is reported as a cancellation even after shutdown; every other state is
            // ignored once the loader is terminated.
            case -5:
                listener.onLoadCancelled(terminated);
                break;
            default:
                if (terminated) {
                    L.i("DownloadServiceLoader", "[onUnFinish] terminated. ignore.");
                    return;
                }
                IOException error;
                // Most states become an IOException wrapping an HttpReadException that carries the
                // uri, response code and state; states not listed become a DownloadTaskException.
                switch (resultState) {
                    case -1:
                        // -1 also starts a connectivity test, which no other state does.
                        error = new IOException(new HttpReadException("failed to read: " + detail, sourceUri, respCode, resultState));
                        NetworkConnectTest.test();
                        break;
                    case 5:
                    case -16:
                        error = new IOException(new HttpReadException("failed to read: " + detail, sourceUri, respCode, resultState));
                        break;
                    case 13:
                        error = new IOException(new SinkWriteException("failed to write: " + detail));
                        break;
                    case 14:
                        error = new IOException(new HttpReadException("downloader state error: " + detail, sourceUri, respCode, resultState));
                        break;
                    case -2:
                    case -3:
                    case -4:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case -12:
                    case -13:
                    case -14:
                    case 15:
                        error = new IOException(new HttpReadException("failed to read: " + detail, sourceUri, respCode, resultState));
                        break;
                    case -6:
                        // State -6 is reported as storage full, naming the buffer file path.
                        error = new IOException(new StorageFullException(bufferFile.getAbsolutePath()));
                        break;
                    case -7:
                        error = new DownloadTaskException("oom: " + detail, resultState, respCode, errorCode);
                        break;
                    case -8:
                        error = new IOException(new HttpReadException("downloader sys error: " + detail, sourceUri, respCode, resultState));
                        break;
                    default:
                        error = new DownloadTaskException("unknown error: " + detail, resultState, respCode, errorCode);
                        break;
                }
                listener.onLoadError(error);
                break;
        }
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void startLoading(LoadingChunk chunk) {
        L.i("DownloadServiceLoader", "[startLoading] loading StreamingRequest...");

        // loadingChunk is kept for onFinish, which compares it with the bytes written and derives
        // any restart chunk from it.
        loading = true;
        loadingChunk = chunk;

        // The trampoline scheduler subscribes on the calling thread rather than on a thread pool.
        uriFetchTask = sourceObservable
                .subscribeOn(io.reactivex.schedulers.Schedulers.trampoline())
                .subscribe(new Consumer<StreamingRequest>() {
                    @Override
                    public void accept(StreamingRequest asyncSource) throws Exception {
                        L.i("DownloadServiceLoader", "[onNext] got StreamingRequest: " + asyncSource);

                        // sourceUri is replaced on each emission; it keys activeLoaders and
                        // supplies the report values in apply.
                        sourceUri = asyncSource.uri;
                        RequestMsg requestMsg = new RequestMsg(sourceUri.toString());
                        prepareRequest(requestMsg, chunk, asyncSource);

                        // The uri entry is taken out here; it is put back for a newer loader, or
                        // for this loader after a task starts successfully.
                        DownloadLoader remove = activeLoaders.remove(sourceUri);

                        // Worked case: loader 3 finding loader 5 shuts itself down and restores
                        // loader 5, while loader 7 finding loader 5 shuts loader 5 down and goes
                        // on to start its own task.
                        if (remove != null) {
                            if (remove == DownloadLoader.this) {
                                L.i("DownloadServiceLoader", "[onNext] do not shutdown myself.");
                            } else if (taskIndex < remove.taskIndex) {
                                L.i("DownloadServiceLoader", "[onNext] do not shutdown my big brother but my self.");
                                try {
                                    shutdown();
                                } catch (InterruptedException e1) {
                                    L.w("DownloadServiceLoader", "[onNext] failed to shutdown myself!", e1);
                                }
                                // The surviving loader's entry goes back into the map, because it
                                // was removed above.
                                activeLoaders.put(sourceUri, remove);
                                return;
                            } else {
                                L.w("DownloadServiceLoader", "[onNext] abort task now with same uri: %s, taskId: %d", sourceUri, remove.taskId);
                                try {
                                    remove.shutdown();
                                } catch (InterruptedException e1) {
                                    L.w("DownloadServiceLoader", "[onNext] failed to shutdown the same task!", e1);
                                }
                            }
                        }

                        // A negative result means the manager refused the task; any other result
                        // is the task id later used by abort and setFileSize.
                        int result = downloadService.downloadWithCallback(requestMsg, 3, bufferFile.getAbsolutePath(), DownloadLoader.this);
                        HttpReadException error = null;
                        if (result < 0) {
                            loading = false;
                            // With no network the error uses state -12; otherwise the manager's
                            // negative result is passed as the state.
                            if (!ApnManager.isNetworkAvailable()) {
                                error = new HttpReadException("network not available", sourceUri, 0, -12);
                            } else {
                                error = new HttpReadException("download service returns an error", sourceUri, 0, result);
                            }
                        } else {
                            DownloadLoader.this.taskId = result;
                            // The uri entry is claimed only once a task exists, so a failed start
                            // leaves no entry behind.
                            activeLoaders.put(sourceUri, DownloadLoader.this);
                            L.i("DownloadServiceLoader", "[onNext] download task created: " + DownloadLoader.this.taskId + ", my index: " + taskIndex);
                        }

                        if (error != null) {
                            L.e("DownloadServiceLoader", "[onNext] failed to create download task!", error);
                            listener.onLoadError(new IOException("failed to start download!", error));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("DownloadServiceLoader", "[onError] failed to load StreamingRequest!", throwable);
                        // A failure to resolve the request ends loading; if the listener throws
                        // here, the exception is logged rather than passed back into the stream.
                        loading = false;
                        try {
                            listener.onLoadError(new IOException("failed to get source uri!", throwable));
                        } catch (Throwable e1) {
                            L.e("DownloadServiceLoader", "[onError] failed to propagate error to listener", e1);
                        }
                    }
                });
    }

    @Override
    public boolean onDownloading(Bundle progress, long totalReceived, long totalWritten) {
        // totalWritten is stored as the total size, both for getTotalSize and for open-ended
        // chunks in onFinish.
        totalSize = totalWritten;
        if (totalReceived == 0) {
            return false;
        } else {
            writeSize = progress.getLong("writesize");
            // Reports the last 8192-byte window ending at the newest received byte, e.g.
            // totalReceived 10000 gives 1808 to 9999.
            listener.onLoadProgress(totalReceived - 8192, totalReceived - 1);
            return false;
        }
    }

    @Override
    public void onFinish(int resultState, int respCode, int errorCode, Bundle key) {
        L.i("DownloadServiceLoader", "[onFinish] resultState: %d, respCode: %d, errorCode: %d, key: %s", resultState, respCode, errorCode, key);
        resetState();
        listener.onDownloadInfo(key);

        key.getLong("connecttime");
        // The hijack flag and server retry count are kept for apply.
        hijacked = key.getInt("hijack") == 1;
        serverRetry = key.getInt("retry");

        // startLoading must have run before any task can finish.
        if (loadingChunk == null) {
            throw new AssertionError("a loadingChunk must be set before downloading!");
        }
        long writeSize = key.getLong("writesize");
        long requestSize;
        // A length of -1 means read to the end, so the expected size is the total size minus the
        // start, e.g. a total of 10000 from position 4000 expects 6000 bytes.
        if (loadingChunk.length == -1) {
            requestSize = totalSize - loadingChunk.position;
        } else {
            requestSize = loadingChunk.length;
        }
        if (writeSize < requestSize) {
            // After 10 restarts, a short read is accepted as complete instead of being retried.
            if (loadRetryCount >= 10) {
                L.w("DownloadServiceLoader", "[onFinish] loadRetryCount reached limit! Just let it be.");
                listener.onLoadCompleted();
            } else {
                long length;
                if (loadingChunk.length == -1) {
                    length = -1;
                } else {
                    length = loadingChunk.length - writeSize;
                }
                // Resumes right after the bytes already written, e.g. position 1000, length 5000
                // and 3000 written give a chunk at 4000 of length 2000; open-ended chunks stay
                // open-ended.
                LoadingChunk newChunk = new LoadingChunk(loadingChunk.uri,
                        loadingChunk.position + writeSize, length);
                L.w("DownloadServiceLoader", "[onFinish] loader finished unexpectedly. actual write: %d, expected: %d. " +
                                "Restarting new loading: %s. loadRetryCount: %d", writeSize, requestSize,
                        newChunk, loadRetryCount);
                // One retry budget covers all restarts until the next prepare.
                startLoading(newChunk);
                loadRetryCount++;
            }
        } else {
            listener.onLoadCompleted();
        }
    }

    @Override
    public void apply(PreferenceEditor params) {
        // The server retry count is always written; host, key, resolved address, write size and
        // hijack flag are written only when a uri is known.
        params.putInt(InfoKeys.INSTANCE.retryKey(), serverRetry);
        if (sourceUri != null) {
            params.putString(InfoKeys.INSTANCE.hostKey(), sourceUri.getHost());
            params.putString(InfoKeys.INSTANCE.vkeyKey(), sourceUri.getQueryParameter("vkey"));
            params.putString(InfoKeys.INSTANCE.cdnHostKey(), sourceUri.getHost());
            try {
                params.putString(InfoKeys.INSTANCE.cdnIpKey(), DnsResolver.INSTANCE.resolveHost(sourceUri.getHost(), 100L));
            } catch (Throwable ignored) {
                // Any resolution failure records an empty address instead of failing the report.
                params.putString(InfoKeys.INSTANCE.cdnIpKey(), "");
            }
            params.putLong(InfoKeys.INSTANCE.writeSizeKey(), writeSize);
            params.putInt(InfoKeys.INSTANCE.hijackKey(), hijacked ? 1 : 0);
        }
    }

    @Override
    public void dump(EditorSink params) {
        // Debug snapshot of the task id, the loading flag, the whole activeLoaders map and whether
        // the uri fetch is disposed.
        params.putString("loadTaskId", String.valueOf(taskId));
        params.putString("loading", String.valueOf(loading));
        params.putString("loaders", String.valueOf(activeLoaders));
        if (uriFetchTask != null) {
            params.putString("uriFetchingTask", String.valueOf(uriFetchTask.isDisposed()));
        }
    }

    @Override
    public void onProgress(long progress) {
        // Raises the running task's file size only when the requested offset passes the largest
        // one sent so far; a lower or equal offset is ignored.
        if (taskId != -1) {
            if (progress > lastProgressOffset) {
                downloadService.setFileSize(taskId, progress);
                lastProgressOffset = progress;
            }
        }
    }
}
