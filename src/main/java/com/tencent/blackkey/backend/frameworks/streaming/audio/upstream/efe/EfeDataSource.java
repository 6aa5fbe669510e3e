/*
 * Serves playback from a decrypted cache file that an EfeDecryptLoader fills by reading the
 * encrypted file and writing into the decrypt sink. The encrypted source and the sink are opened
 * once per open/close cycle, before the inherited cache open. The first open then blocks until
 * firstPieceSize bytes are available or 60 seconds pass. Close reverses this, and collectors are
 * forwarded to the cache's current loader.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.upstream.efe;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tencent.blackkey.component.logger.L;
import com.tencent.blackkey.media.player.Collectable;
import com.tencent.blackkey.media.player.ErrorUploadCollector;
import com.tencent.blackkey.media.player.PlayerInfoCollector;
import com.tencent.qqmusic.mediaplayer.downstream.FileDataSink;
import com.tencent.qqmusic.mediaplayer.downstream.IDataSink;
import com.tencent.qqmusic.mediaplayer.upstream.CacheDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.FileDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.Loader;

import java.io.IOException;

public class EfeDataSource extends CacheDataSource implements Collectable {
    private static final String TAG = "EfeDataSource";

    /**
     * Timeout in milliseconds, 60 seconds, for the first-piece wait.
     */
    private static final long FIRST_PIECE_TIME_OUT = 60000L;

    private final IDataSource encryptedSource;
    private final IDataSink decryptSink;
    private final int firstPieceSize;
    private boolean opened = false;

    public EfeDataSource(Context context, String encryptedSource, String decryptSink, long firstPieceSize) {
        // The same decryptSink path backs both the FileDataSource that reads decrypted bytes and
        // the FileDataSink that writes them, so cache reads see what the loader writes.
        this(context, new FileDataSource(encryptedSource), new FileDataSource(decryptSink), new FileDataSink(decryptSink), firstPieceSize);
    }

    private EfeDataSource(final Context context, final IDataSource encryptedSource, IDataSource decryptedSource, final IDataSink decryptSink, long firstPieceSize) {
        // Each loader the cache requests is a decrypt loader sharing this instance's encrypted
        // source and sink.
        super(decryptedSource, new Loader.Factory() {
            @Override
            public Loader createLoader(Loader.Listener listener) {
                return new EfeDecryptLoader(context, listener, encryptedSource, decryptSink);
            }
        });
        this.encryptedSource = encryptedSource;
        this.decryptSink = decryptSink;
        this.firstPieceSize = (int) firstPieceSize;
        L.i("EfeDataSource", "[EfeDataSource] created. encryptedSource = [" + encryptedSource + "]. decryptedSource = [" + decryptedSource + "]" + ". decryptSink = [" + decryptSink + "].");
    }

    public void open() throws IOException {
        boolean shouldWaitingForFirstPiece = false;
        L.i(TAG, "[open] enter.");
        // Repeated open calls without a close only reopen the cache; they neither reopen the files
        // nor wait again.
        if (!this.opened) {
            this.opened = true;
            this.encryptedSource.open();
            this.decryptSink.open();
            shouldWaitingForFirstPiece = true;
        }
        // The encrypted source and sink are opened before this, so they are already open when the
        // cache's loader uses them.
        super.open();
        if (shouldWaitingForFirstPiece) {
            // The wait's result is not checked; open returns after a timeout too.
            waitForFirstPiece();
        }
        L.i(TAG, "[open] exit.");
    }

    public void close() throws IOException {
        L.i(TAG, "[close] enter.");
        super.close();
        if (this.opened) {
            this.opened = false;
            this.encryptedSource.close();
            this.decryptSink.close();
        }
        L.i(TAG, "[close] exit.");
    }

    public String toString() {
        return "(efe)" + this.encryptedSource.toString();
    }

    private boolean waitForFirstPiece() {
        boolean result = false;
        try {
            L.i(TAG, "[waitForFirstPiece] wait for first piece: " + this.firstPieceSize);
            // This is the inherited two-argument wait that returns a boolean, not Object.wait.
            result = wait(this.firstPieceSize, FIRST_PIECE_TIME_OUT);
            return result;
        } catch (InterruptedException e) {
            // Restores the interrupt flag and returns false, so open carries on without the piece.
            Thread.currentThread().interrupt();
            return result;
        } finally {
            L.i(TAG, "[waitForFirstPiece] done.");
        }
    }

    public void accept(@NonNull PlayerInfoCollector collector) {
        Loader loader = getLoader();
        if (loader instanceof Collectable) {
            ((Collectable) loader).accept(collector);
        }
    }

    public void accept(@NonNull ErrorUploadCollector collector) {
        Loader loader = getLoader();
        if (loader instanceof Collectable) {
            ((Collectable) loader).accept(collector);
        }
    }
}
