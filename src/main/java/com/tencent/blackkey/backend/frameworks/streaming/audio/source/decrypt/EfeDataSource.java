/*
 * Plays an encrypted local file by decrypting it into a second file and serving playback reads
 * from that second file. The public constructor wires three views of the files. An
 * EfeDecryptLoader reads the encrypted file and writes plain bytes through a LocalDecryptSink to
 * the decrypted path, and the inherited upstream reader serves reads from that same path as data
 * arrives. open opens the encrypted reader and the sink before the base open, then waits for the
 * first piece; close releases them after the base close.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.source.decrypt;

import android.content.Context;

import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.media.download.EditorSink;
import com.tencent.blackkey.media.download.FileEditor;
import com.tencent.blackkey.media.download.PreferenceEditor;
import com.tencent.qqmusic.mediaplayer.sink.DataSink;
import com.tencent.qqmusic.mediaplayer.sink.LocalDecryptSink;
import com.tencent.qqmusic.mediaplayer.upstream.BufferedDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.FileDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.UpstreamDataSource;

import java.io.IOException;
import java.io.InterruptedIOException;

public class EfeDataSource extends UpstreamDataSource implements FileEditor {
    private static final String TAG = "EfeDataSource";

    /**
     * Opened and closed here, not by the loader, which only reads from it.
     */
    private final IDataSource encryptedSource;

    private final DataSink decryptSink;

    /**
     * Position that open waits for; narrowed from the constructor's long to int.
     */
    private final int firstPiecePosition;

    /**
     * Guards the encrypted source and the sink so they are opened once and closed once per
     * open/close pair.
     */
    private boolean opened = false;

    public EfeDataSource(Context context,
                         String encrypted,
                         String decrypted,
                         long firstPiecePosition) {
        this(context,
                new FileDataSource(encrypted),
                new FileDataSource(decrypted),
                new LocalDecryptSink(decrypted),
                firstPiecePosition);
    }

    private EfeDataSource(Context context,
                          IDataSource encryptedSource,
                          IDataSource decryptedSource,
                          DataSink decryptSink,
                          long firstPiecePosition) {
        // The builder gives the loader the same encryptedSource and decryptSink that this object
        // opens, so both must be open before the loader reads.
        super(decryptedSource, new BufferedDataSource.DataSourceBuilder() {
            @Override
            public BufferedDataSource build(BufferedDataSource.DataSourceRequest target) {
                return new EfeDecryptLoader(context, target, encryptedSource, decryptSink);
            }
        });
        this.encryptedSource = encryptedSource;
        this.decryptSink = decryptSink;
        this.firstPiecePosition = (int) firstPiecePosition;
        L.i(TAG, "[EfeDataSource] created. encryptedSource = [" + encryptedSource + "]. decryptedSource = [" + decryptedSource + "]. decryptSink = [" + decryptSink + "].");
    }

    /**
     * Unlike QMDataSource, always calls waitForData, even at position 0. An interrupt restores the
     * flag and returns false.
     */
    private boolean waitForFirstPiece() {
        try {
            L.i(TAG, "[waitForFirstPiece] wait for first piece: " + firstPiecePosition);
            return waitForData(firstPiecePosition, 60 * 1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        } finally {
            L.i(TAG, "[waitForFirstPiece] done.");
        }
    }

    @Override
    public void apply(PreferenceEditor editor) {
        BufferedDataSource loader = getLoader();
        if (loader instanceof FileEditor) {
            ((FileEditor) loader).apply(editor);
        }
    }

    @Override
    public void apply(EditorSink sink) {
        BufferedDataSource loader = getLoader();
        if (loader instanceof FileEditor) {
            ((FileEditor) loader).apply(sink);
        }
    }

    @Override
    public void close() throws IOException {
        L.i(TAG, "[close] enter.");
        super.close();
        if (opened) {
            opened = false;
            encryptedSource.close();
            decryptSink.close();
        }
        L.i(TAG, "[close] exit.");
    }

    @Override
    public void open() throws IOException {
        L.i(TAG, "[open] enter.");
        boolean justOpened = false;
        // The encrypted source and sink are opened before super.open so the loader has open
        // endpoints; a repeated open skips both them and the wait.
        if (!opened) {
            opened = true;
            justOpened = true;
            encryptedSource.open();
            decryptSink.open();
        }
        super.open();
        if (justOpened) {
            // A timeout returns false without an interrupt and open still completes; only an
            // interrupted wait throws.
            if (!waitForFirstPiece() && Thread.currentThread().isInterrupted()) {
                throw new InterruptedIOException("interrupted while waiting for first piece");
            }
        }
        L.i(TAG, "[open] exit.");
    }

    @Override
    public String toString() {
        return "(efe)" + encryptedSource.toString();
    }
}
