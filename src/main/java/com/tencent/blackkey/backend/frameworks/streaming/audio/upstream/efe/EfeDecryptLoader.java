/*
 * Decrypts an encrypted source into a sink on a dedicated thread. run reads chunks into a pooled
 * buffer, XORs bytes within the first 5 MiB with the device UUID bytes, writes each chunk at the
 * running offset and reports progress. startLoading starts the thread once; shutdown sets a flag
 * checked before each read and joins the thread. However the loop ends, the buffer returns to the
 * pool and onLoadCompleted fires, after onLoadError on failure.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.upstream.efe;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.backend.frameworks.fingerprint.DeviceInfoManager;
import com.tencent.blackkey.common.frameworks.caching.CacheBytesManager;
import com.tencent.blackkey.common.frameworks.runtime.ContextUtilKt;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.media.player.Collectable;
import com.tencent.blackkey.media.player.ErrorUploadCollector;
import com.tencent.blackkey.media.player.PlayerInfoCollector;
import com.tencent.qqmusic.mediaplayer.downstream.IDataSink;
import com.tencent.qqmusic.mediaplayer.upstream.Chunk;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.Loader;
import com.tencent.qqmusic.mediaplayer.upstream.SinkWriteException;
import com.tencent.qqmusic.mediaplayer.upstream.SourceReadException;

import java.io.IOException;

class EfeDecryptLoader implements Loader, Runnable, Collectable {
    private static final String TAG = "EfeDecryptLoader";
    private final IDataSink sink;
    private final IDataSource source;
    private final Listener listener;
    private final Thread decryptThread;
    private final Context context;
    private long upStreamSize;
    private boolean isLoading;
    /**
     * Volatile because shutdown writes it on the caller's thread while the decrypt thread reads it
     * on each loop pass.
     */
    private volatile boolean shuttingDown;
    private @Nullable
    String uuid;

    EfeDecryptLoader(final Context context, Listener listener, IDataSource source, IDataSink sink) {
        this.context = context;
        this.listener = listener;
        this.source = source;
        this.sink = sink;
        this.decryptThread = new Thread(this, "Decrypt");
        // Priority 10 is Thread.MAX_PRIORITY.
        this.decryptThread.setPriority(10);
    }

    public void run() {
        long cost = System.currentTimeMillis();
        long totalWrite = 0;
        L.i(TAG, "[run] enter.");
        // The UUID is fetched on the decrypt thread, so the field stays null until run starts.
        uuid = ContextUtilKt.modularContext(context).getManager(DeviceInfoManager.class).getUuid();

        // This local byte array shadows the field and uses the platform default charset.
        byte[] uuid = this.uuid.getBytes();
        int uuidIndex = 0;
        // A 204800-byte buffer from the shared pool; it goes back in the finally block.
        byte[] buf = CacheBytesManager.getInstance().getBytePool().getBuf(204800);
        // XOR is applied on alternate passes over the UUID and skipped on the passes between. With
        // a 4-byte UUID, bytes 0-3 are XORed, 4-7 kept and 8-11 XORed. The index and this flag
        // live outside the loop, so the pattern carries across chunks.
        boolean readFromStart = true;
        long readLen = 0;
        long doneLen = 0;
        int offsetIndex = 0;
        try {
            while (true) {
                // Checked only between reads, so shutdown's join waits for any read or write in
                // progress.
                if (this.shuttingDown) {
                    break;
                }
                // readLen and doneLen advance together, so each chunk is written at the offset it
                // was read from.
                int retLen = this.source.readAt(readLen, buf, 0, buf.length);
                if (retLen >= 0) {
                    if (retLen != 0) {
                        readLen += retLen;
                        // decrypt if need: only the first 5 MiB are encrypted
                        if (offsetIndex < 5242880) {
                            for (int i = 0; i < retLen; i++) {
                                if (readFromStart) {
                                    buf[i] = (byte) (buf[i] ^ uuid[uuidIndex]);
                                }
                                uuidIndex = (uuidIndex + 1) % uuid.length;
                                if (uuidIndex == 0) {
                                    readFromStart = !readFromStart;
                                }
                            }
                        }
                        offsetIndex += retLen;

                        // write buf
                        int writeLen = this.sink.write(doneLen, buf, 0, retLen);
                        // Short or negative writes throw a SinkWriteException, which the
                        // IOException handler below reports.
                        if (writeLen >= retLen) {
                            doneLen += writeLen;
                            totalWrite = doneLen;
                        } else if (writeLen < 0) {
                            throw new SinkWriteException("failed to write to sink: " + writeLen);
                        } else if (writeLen < retLen) {
                            throw new SinkWriteException("not all data bas been written. expect: " + retLen + ", actual: " + writeLen);
                        }

                        // The first argument is the offset before this chunk and the second the
                        // offset after it.
                        this.listener.onLoadProgress(doneLen - (long) writeLen, doneLen);
                    } else {
                        L.i(TAG, "[run] read nothing");
                        // A zero-length read ends the loop just like end of stream.
                        break;
                    }
                } else if (retLen == -1) {
                    L.i(TAG, "[run] end of stream");
                    break;
                } else {
                    // Any negative value other than -1 counts as a read failure.
                    throw new SourceReadException("failed to read from source: " + retLen, "");
                }
            }
        } catch (IOException e) {
            L.e(TAG, "[run] io error!", e);
            this.listener.onLoadError(e);
        } catch (Exception e) {
            L.e(TAG, "[run] error!", e);
            // Non-IO failures are wrapped so the listener always receives an IOException.
            this.listener.onLoadError(new IOException("failed to decrypt!", e));
        } finally {
            L.i(TAG, "[run] exit. cost: " + (System.currentTimeMillis() - cost) + ", totalWrite: " + totalWrite);
            this.isLoading = false;
            CacheBytesManager.getInstance().getBytePool().returnBuf(buf);
            // Completion is reported after errors and shutdowns too.
            this.listener.onLoadCompleted();
        }
    }

    public void cancelLoading() {
        // Only notifies the listener; the decrypt thread keeps running until shutdown.
        this.listener.onLoadCancelled(false);
    }

    public long getUpstreamSize() {
        // Zero until prepare reads the source size.
        return this.upStreamSize;
    }

    public boolean isLoading() {
        return this.isLoading;
    }

    public void prepare() throws IOException {
        this.upStreamSize = this.source.getSize();
    }

    public void shutdown() throws InterruptedException {
        this.shuttingDown = true;
        this.decryptThread.join();
        this.isLoading = false;
    }

    public void startLoading(@NonNull Chunk loadOffset) {
        // Only a thread still in the NEW state is started; later calls are ignored, and the
        // requested offset is never used, so decryption always starts at byte 0.
        if (this.decryptThread.getState() == Thread.State.NEW) {
            this.isLoading = true;
            this.decryptThread.start();
        }
    }

    @Override
    public void accept(@NonNull PlayerInfoCollector collector) {

    }

    @Override
    public void accept(@NonNull ErrorUploadCollector collector) {
        String uuid = this.uuid;
        // Reports "null" when run has not yet fetched the UUID.
        if (uuid == null) {
            uuid = "null";
        }
        collector.putString("uuid", uuid);
    }
}
