/*
 * Wraps a song file that is still downloading in an upstream data source that only keeps loading
 * while the network is up. The constructor picks a plain or decrypting reader for the file from
 * encryptMethod and records how much of the file already exists. open registers with ApnManager
 * for network events and blocks until the first piece is available, and close unregisters. Network
 * reconnects trigger loading again, and size calls fall back to local lengths until the real size
 * is known.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.limit;

import com.tencent.blackkey.apn.ApnManager;
import com.tencent.blackkey.backend.frameworks.streaming.audio.datasource.DecryptDataSource;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.media.download.EditorSink;
import com.tencent.blackkey.media.download.FileEditor;
import com.tencent.blackkey.media.download.PreferenceEditor;
import com.tencent.blackkey.media.download.progress.ProgressListener;
import com.tencent.qqmusic.mediaplayer.upstream.BufferedDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.DataSourceException;
import com.tencent.qqmusic.mediaplayer.upstream.FileDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.UpstreamDataSource;
import com.tencent.qqmusic.net.monitor.NetworkListener;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * 负责：
 * 1. 校验网络。网络不可用不会读取数据
 * 2. 未获取到实际 Size 时，返回本地文件大小与预设大小中的较大值
 */
public class QMDataSource extends UpstreamDataSource implements FileEditor, NetworkListener {
    private static final String TAG = "QMDataSource";

    /**
     * The local file that the reader from createSource reads; its current length also feeds the
     * getSize fallback.
     */
    private final File file;

    /**
     * Byte position that open waits for before returning; a position within the bytes already on
     * disk needs no wait.
     */
    private final int firstPiecePosition;

    /**
     * Length of the file at construction, or 0 if it is empty or absent; data up to here counts as
     * available without downloading.
     */
    private final long firstPieceSize;

    private final long fallbackSize;

    /**
     * Whether this instance is registered with ApnManager; open sets it and close clears it, so
     * registration happens at most once per open/close cycle.
     */
    private boolean registered;

    public QMDataSource(File file, BufferedDataSource.DataSourceBuilder builder, int encryptMethod, int firstPiecePosition, long fallbackSize) throws DataSourceException {
        super(createSource(file, encryptMethod), builder);
        this.file = file;
        this.firstPiecePosition = firstPiecePosition;
        // A file left over from an earlier download counts as already available, so playback can
        // start from it; for example, 300,000 bytes on disk give availableSize 300,000.
        if (file.length() > 0) {
            L.i(TAG, "[QMDataSource] use first piece: %s, size: %d", file.getAbsolutePath(), file.length());
            firstPieceSize = file.length();
            availableSize = firstPieceSize;
        } else {
            availableSize = 0;
            firstPieceSize = 0;
        }
        this.fallbackSize = fallbackSize;
    }

    /**
     * Returns true at once when the wanted position lies inside the bytes present at construction,
     * for example position 200,000 with 300,000 on disk; otherwise it blocks in waitForData. On
     * interrupt it restores the interrupt flag and returns false, so open can tell an interrupt
     * apart from a timeout.
     */
    private boolean waitForFirstPiece() {
        L.i(TAG, "[waitForFirstPiece] wait for first piece: " + firstPiecePosition);
        try {
            return firstPiecePosition <= firstPieceSize || waitForData(firstPiecePosition, 60 * 1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        } finally {
            L.i(TAG, "[waitForFirstPiece] done.");
        }
    }

    @Override
    protected long getReadTimeout(long position, int length) {
        return 60 * 1000;
    }

    /**
     * Passes a seek position to the loader when the loader tracks progress, as QQMusicSongLoader
     * does by forwarding it to its current inner loader.
     */
    public void seekTo(long position) {
        BufferedDataSource source = getLoader();
        if (source instanceof ProgressListener) {
            ((ProgressListener) source).onProgress(position);
        }
    }

    @Override
    public void close() throws IOException {
        super.close();
        if (registered) {
            registered = false;
            ApnManager.unRegister(this);
        }
    }

    @Override
    public synchronized boolean continueLoadIfNeeded() {
        if (!ApnManager.isNetworkAvailable()) {
            L.w(TAG, "[continueLoadIfNeeded] network check failed. do not continue!");
            return false;
        }
        return super.continueLoadIfNeeded();
    }

    @Override
    public long getSize() throws IOException {
        long fetchedSize = super.getSize();
        return fetchedSize <= 0 ? Math.max(file.length(), fallbackSize) : fetchedSize;
    }

    @Override
    public void onConnectMobile() {
        continueLoadIfNeeded();
    }

    @Override
    public void onConnectWiFi() {
        continueLoadIfNeeded();
    }

    @Override
    public void onDisconnect() {
        L.i(TAG, "[onNetworkDisconnect] network disconnected!");
    }

    @Override
    public void open() throws IOException {
        super.open();
        if (!registered) {
            registered = true;
            ApnManager.register(this);
            if (!waitForFirstPiece() && Thread.currentThread().isInterrupted()) {
                throw new InterruptedIOException("interrupted while waiting for first piece");
            }
        }
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        long actualSize = super.getSize();
        if (actualSize > 0 && position >= actualSize) {
            L.w(TAG, "[readAt] read position exceeds actual size! pos: %d, size: %d, actualSize: %d", position, size, actualSize);
            return -1;
        }
        return super.readAt(position, buffer, offset, size);
    }

    @Override
    public String toString() {
        return "(qm)" + file.getAbsolutePath();
    }

    @Override
    public void apply(PreferenceEditor editor) {
        BufferedDataSource source = getLoader();
        if (source instanceof FileEditor) {
            ((FileEditor) source).apply(editor);
        }
    }

    @Override
    public void apply(EditorSink sink) {
        BufferedDataSource source = getLoader();
        if (source instanceof FileEditor) {
            ((FileEditor) source).apply(sink);
        }
    }


    /**
     * Maps encryptMethod to a reader: 0 reads the file as it is, 2 and 3 wrap it in
     * DecryptDataSource, and 1 or any other value fails with DataSourceException, which the
     * constructor propagates.
     */
    private static IDataSource createSource(File file, int encryptMethod) throws DataSourceException {
        switch (encryptMethod) {
            case 0:
                return new FileDataSource(file.getAbsolutePath());
            case 1:
                throw new DataSourceException(-1, "unsupported encrypt method: " + encryptMethod, null);
            case 2:
            case 3:
                return new DecryptDataSource(new FileDataSource(file.getAbsolutePath()));
            default:
                throw new DataSourceException(-1, "unknown encrypt method: " + encryptMethod, null);
        }
    }
}
