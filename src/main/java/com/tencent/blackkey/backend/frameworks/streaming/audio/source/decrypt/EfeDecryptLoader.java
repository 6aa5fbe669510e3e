/*
 * Decrypts a local encrypted file on a dedicated thread and writes the result to a sink, reporting
 * progress, errors and completion to a request callback. startLoading starts the worker once. run
 * reads the source in 200 KB chunks, XORs part of the first 5 MB with the device UUID bytes,
 * writes each chunk at the running offset and reports progress. It stops at end of stream, on
 * error, or when shutdown asks. getTotalSize returns 0 until preload has run.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.source.decrypt;

import android.content.Context;

import com.tencent.blackkey.backend.frameworks.fingerprint.DeviceInfoManager;
import com.tencent.blackkey.common.frameworks.runtime.ModularContextKt;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.media.download.EditorSink;
import com.tencent.blackkey.media.download.FileEditor;
import com.tencent.blackkey.media.download.PreferenceEditor;
import com.tencent.blackkey.bytepool.ByteBuffers;
import com.tencent.qqmusic.mediaplayer.sink.DataSink;
import com.tencent.qqmusic.mediaplayer.upstream.BufferedDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.LoadParams;
import com.tencent.qqmusic.mediaplayer.upstream.SinkWriteException;
import com.tencent.qqmusic.mediaplayer.upstream.SourceReadException;

import java.io.IOException;

class EfeDecryptLoader implements BufferedDataSource, Runnable, FileEditor {
    private static final String TAG = "EfeDecryptLoader";

    private final Context context;

    /**
     * The single worker thread, which runs run at maximum priority; a Thread can start only once,
     * so this loader cannot restart after it ends.
     */
    private final Thread worker;

    private final BufferedDataSource.DataSourceRequest callback;

    private final IDataSource source;

    private final DataSink sink;

    /**
     * Set by shutdown from another thread; the loop checks it before each read, so a stop takes
     * effect after the chunk in progress.
     */
    private volatile boolean stopRequested;

    private boolean running;

    /**
     * Holds the encrypted source size captured by preload; 0 until then.
     */
    private long decryptedBytes;

    /**
     * Device UUID fetched by run; it stays null until the worker starts, and apply then stores the
     * text null.
     */
    private String uuid;

    EfeDecryptLoader(Context context,
                     BufferedDataSource.DataSourceRequest target,
                     IDataSource source,
                     DataSink sink) {
        this.context = context;
        this.callback = target;
        this.source = source;
        this.sink = sink;
        this.worker = new Thread(this, "Decrypt");
        this.worker.setPriority(Thread.MAX_PRIORITY);
    }

    @Override
    public boolean isLoading() {
        return running;
    }

    @Override
    public void continueLoad() {
        callback.onBuffering(false);
    }

    @Override
    public long getTotalSize() {
        return decryptedBytes;
    }

    @Override
    public void preload() throws IOException {
        decryptedBytes = source.getSize();
    }

    @Override
    public void run() {
        L.i(TAG, "[run] enter.");
        long read = 0;
        long totalWrite = 0;
        IOException e = null;
        long start = System.currentTimeMillis();

        // The bytes of the device UUID form the repeating key; they are fetched on the worker
        // thread.
        uuid = ModularContextKt.findModularContext(context).getManager(DeviceInfoManager.class).getUuid();
        byte[] key = uuid.getBytes();

        // A 200 KB buffer borrowed from the shared pool and returned in the finally block on every
        // exit path.
        byte[] buffer = ByteBuffers.getInstance().getPool().obtain(200 << 10);
        int decrypted = 0;

        // keyOffset and decryptPattern persist across chunks, so the key pattern continues over
        // chunk boundaries.
        int keyOffset = 0;
        int decryptPattern = 0;
        try {
            while (!stopRequested) {
                try {
                    int size = source.readAt(read, buffer, 0, buffer.length);
                    if (size > 0) {
                        read += size;

                        // 仅处理前 5MB：每隔一轮 uuid 密钥做一次异或
                        if (decrypted < 5 << 20) {
                            for (int i = 0; i < size; i++) {
                                if (decryptPattern == 0) {
                                    buffer[i] ^= key[keyOffset];
                                }
                                keyOffset++;
                                if (keyOffset == key.length) {
                                    keyOffset = 0;
                                    decryptPattern++;
                                    decryptPattern %= 2;
                                }
                            }
                        }

                        decrypted += size;

                        // Writes at totalWrite so chunks land one after another; a negative or
                        // short write aborts with SinkWriteException, which the catches below
                        // report.
                        int currentWrite = sink.write(totalWrite, buffer, 0, size);
                        if (currentWrite >= size) {
                            totalWrite += currentWrite;
                        } else if (currentWrite < 0) {
                            throw new SinkWriteException("failed to write to sink: " + currentWrite);
                        } else if (currentWrite < size) {
                            throw new SinkWriteException("not all data bas been written. expect: " + size + ", actual: " + currentWrite);
                        }

                        // Reports the chunk's start and end offsets, for example 204,800 and
                        // 409,600 for the second full chunk.
                        callback.onProgress(totalWrite - currentWrite, totalWrite);
                    } else if (size == 0) {
                        L.i(TAG, "[run] read nothing");
                        break;
                    } else if (size == -1) {
                        L.i(TAG, "[run] end of stream");
                        break;
                    } else {
                        throw new SourceReadException("failed to read from source: " + size, "");
                    }
                } catch (IOException exception) {
                    e = exception;
                    L.e(TAG, "[run] io error!", e);
                    callback.onError(e);
                    break;
                } catch (Exception exception) {
                    L.e(TAG, "[run] error!", exception);
                    callback.onError(new IOException("failed to decrypt!", exception));
                    break;
                }
            }
        } finally {
            // Runs on every exit, so onFinished follows onError after a failure and also follows a
            // shutdown.
            L.i(TAG, "[run] exit. cost: " + (System.currentTimeMillis() - start) + ", totalWrite: " + totalWrite);
            running = false;
            ByteBuffers.getInstance().getPool().release(buffer);
            callback.onFinished();
        }
    }

    @Override
    public void shutdown() throws InterruptedException {
        stopRequested = true;
        this.worker.join();
        running = false;
    }

    @Override
    public void startLoading(LoadParams key) {
        if (worker.getState() != Thread.State.NEW) {
            return;
        }
        running = true;
        worker.start();
    }

    @Override
    public void apply(PreferenceEditor editor) {
    }

    @Override
    public void apply(EditorSink sink) {
        // Records the device UUID used as the key, or the text null if run has not fetched it yet.
        sink.putString("uuid", uuid == null ? "null" : uuid);
    }
}
