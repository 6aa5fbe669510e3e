/*
 * Cached data source over a local buffer file that reads through a plain or decrypting file source
 * and fetches missing bytes with a Loader. Bytes already in the file are treated as a downloaded
 * first piece, so loading starts after them. open registers for network changes and blocks until
 * the first piece is present or 60 seconds pass, and network reconnects resume loading. Statistics
 * and target-size limits are passed on to the loader when it supports them.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.upstream;

import androidx.annotation.NonNull;

import com.tencent.blackkey.apn.ApnManager;
import com.tencent.blackkey.backend.frameworks.streaming.audio.components.EncryptDataSource;
import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.media.player.Collectable;
import com.tencent.blackkey.media.player.CryptoMethods;
import com.tencent.blackkey.media.player.ErrorUploadCollector;
import com.tencent.blackkey.media.player.PlayerInfoCollector;
import com.tencent.blackkey.media.player.upstream.Limitable;
import com.tencent.qqmusic.mediaplayer.upstream.CacheDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.DataSourceException;
import com.tencent.qqmusic.mediaplayer.upstream.FileDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.Loader;
import com.tencent.qqmusic.module.common.network.NetworkChangeInterface;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;

public class QMDataSource extends CacheDataSource implements Collectable, NetworkChangeInterface {

    private static final String TAG = "QMDataSource";

    /**
     * Same 60-second limit for the first piece and for every later buffered read.
     */
    private static final long FIRST_PIECE_TIME_OUT = 60 * 1000;
    private static final long BUFFER_TIME_OUT = FIRST_PIECE_TIME_OUT;

    @NonNull
    private final File bufferFile;
    private final int bufferFirstPieceSize;
    private final long localFirstPieceSize;
    private final long mTotalLength;

    private boolean opened;

    public QMDataSource(@NonNull File bufferFile,
                        @NonNull Loader.Factory loaderFactory,
                        @CryptoMethods int encryptMethod,
                        int bufferFirstPieceSize,
                        long totalLength)
            throws DataSourceException {
        // The read source must be built before super is called, so encryption is resolved by the
        // static helper.
        super(createFileDataSource(bufferFile, encryptMethod), loaderFactory);
        this.bufferFile = bufferFile;
        this.bufferFirstPieceSize = bufferFirstPieceSize;
        // Reuses existing file content, e.g. a 300000-byte file makes loading begin at byte 300000
        // and counts as a 300000-byte first piece.
        if (bufferFile.length() > 0) {
            L.i(TAG, "[QMDataSource] use first piece: %s, size: %d", bufferFile.getAbsolutePath(), bufferFile.length());
            this.localFirstPieceSize = bufferFile.length();
            pendingStartPositionByte = localFirstPieceSize;
        } else {
            pendingStartPositionByte = 0;
            localFirstPieceSize = 0;
        }

        mTotalLength = totalLength;
    }

    /**
     * Method 0 reads the file as-is, 2 and 3 wrap it in EncryptDataSource, and 1 or any other
     * value fails construction.
     */
    private static IDataSource createFileDataSource(File file, @CryptoMethods int encryptMethod) throws DataSourceException {
        switch (encryptMethod) {
            case 0:
                return new FileDataSource(file.getAbsolutePath());
            case 1:
                throw new DataSourceException(-1, "unsupported encrypt method: " + encryptMethod, null);
            case 2:
            case 3:
                return new EncryptDataSource(new FileDataSource(file.getAbsolutePath()));
            default:
                throw new DataSourceException(-1, "unknown encrypt method: " + encryptMethod, null);
        }
    }

    private boolean waitForFirstPiece() {

        try {
            L.i(TAG, "[waitForFirstPiece] wait for first piece: " + bufferFirstPieceSize);
            // Skips the wait when the local piece already covers the required size. Interruption
            // yields false with the interrupt flag set again, and open then fails.
            return bufferFirstPieceSize <= localFirstPieceSize || wait(bufferFirstPieceSize, FIRST_PIECE_TIME_OUT);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        } finally {
            L.i(TAG, "[waitForFirstPiece] done.");
        }
    }

    @Override
    protected long getBufferTimeout(long position, int length) {
        return BUFFER_TIME_OUT;
    }

    @Override
    public void accept(@NonNull PlayerInfoCollector collector) {
        Loader l = getLoader();
        if (l instanceof Collectable) {
            ((Collectable) l).accept(collector);
        }
    }

    @Override
    public void close() throws IOException {
        super.close();
        if (opened) {
            opened = false;
            ApnManager.unRegister(this);
        }
    }

    @Override
    public synchronized boolean continueLoadIfNeeded() {
        if (!ApnManager.isNetworkAvailable()) {
            L.w(TAG, "[continueLoadIfNeeded] network check failed. do not continue!");
            return false;
        } else {
            return super.continueLoadIfNeeded();
        }
    }

    @Override
    public long getSize() throws IOException {

        long baseSize = super.getSize();

        return baseSize > 0 ? baseSize : Math.max(bufferFile.length(), mTotalLength);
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
        if (!opened) {
            opened = true;
            ApnManager.register(this);

            if (!waitForFirstPiece() && Thread.currentThread().isInterrupted()) {
                throw new InterruptedIOException("interrupted while waiting for first piece");
            }
        }
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int length) throws IOException {
        final long actualSize = super.getSize();
        if (actualSize > 0 && position >= actualSize) {
            L.w(TAG, "[readAt] read position exceeds actual size! pos: %d, size: %d, actualSize: %d",
                    position, length, actualSize);
            return -1;
        }
        return super.readAt(position, buffer, offset, length);
    }

    /**
     * Forwarded only when the loader implements Limitable; otherwise it has no effect.
     */
    public void setTargetSize(long targetSize) {
        Loader l = getLoader();
        if (l instanceof Limitable) {
            ((Limitable) l).setTargetSize(targetSize);
        }
    }

    @Override
    public String toString() {
        return "(qm)" + bufferFile.getAbsolutePath();
    }

    @Override
    public void accept(@NonNull ErrorUploadCollector collector) {
        Loader l = getLoader();
        if (l instanceof Collectable) {
            ((Collectable) l).accept(collector);
        }
    }
}
