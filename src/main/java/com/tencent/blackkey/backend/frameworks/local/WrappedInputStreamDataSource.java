/*
 * Exposes a factory-made InputStream as a positionable data source. aPJ asks the factory for a
 * fresh stream and records its available() count as the size, and aPK closes it. The class does
 * not store a position: bI infers it as size minus available(), and a is given the caller's
 * current offset. Both move forward by skipping and move backward by reopening and skipping from
 * the start. getAudioType passes this source to FormatDetector.g.
 */
package com.tencent.blackkey.backend.frameworks.local;

import com.tencent.blackkey.component.logging.Logger;
import com.tencent.qqmusic.component.id3parser.sourcereader.b_2;
import com.tencent.qqmusic.mediaplayer.AudioFormat;
import com.tencent.qqmusic.mediaplayer.formatdetector.FormatDetector;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource;

import java.io.IOException;
import java.io.InputStream;

public final class WrappedInputStreamDataSource extends b_2 implements IDataSource {
    private static final String TAG = "InputStreamDataSource";
    /**
     * Null until the first aPJ, and replaced by each later one.
     */
    private InputStream inputStream;
    /**
     * Taken from available() on a fresh stream. The offset math in bI relies on it equalling the
     * full length.
     */
    private long size;
    private final InputStreamFactory inputStreamFactory;

    public WrappedInputStreamDataSource(InputStreamFactory inputStreamFactory) {
        this.inputStreamFactory = inputStreamFactory;
    }

    @Override
    public final void aPJ() throws IOException {
        inputStream = inputStreamFactory.createNewInputStream();
        // A null from the factory fails with IOException and leaves the field null.
        if (inputStream == null) {
            throw new IOException("failed to create stream!");
        }
        size = inputStream.available();
    }

    @Override
    public final void aPK() throws IOException {
        // The field is not cleared, so the next aPJ replaces the closed stream.
        if (inputStream != null) {
            inputStream.close();
        }
    }

    @Override
    public final long bH(long count) {
        // Returns the bytes skipped, or 0 for a missing stream, a non-positive count or an
        // exception.
        return skipBytes(inputStream, count);
    }

    @Override
    public final int a(long current, long position, byte[] buffer, int offset, int length) throws IOException {
        InputStream inputStream;
        // Moving backwards needs a fresh stream, since InputStream can only skip forward
        if (current > position) {
            Logger.Companion.i(TAG,"[readAt] re-create a input stream to seek to " + position);
            close();
            open();
            // After reopening, the stream is at offset 0, so position 0 needs no skip.
            if (position > 0) {
                long skip = skip(position);
                // A negative skip result is returned as the read result, and no bytes are read.
                if (skip < 0) {
                    return (int) skip;
                }
            }
        }
        // Forward case: current 40 and position 100 skip 60. After a backward reopen, position is
        // not greater than current, so this step does not run again.
        if (position > current) {
            long skip = skip(position - current);
            if (skip < 0) {
                return (int) skip;
            }
        }
        // Reads from the field, which a reopen may have just replaced. The count may be below
        // length, or -1 at end of stream.
        inputStream = this.inputStream;
        return inputStream.read(buffer, offset, length);
    }

    @Override
    public final void bI(long position) throws IOException {
        // Offset as bytes consumed: size 1000 with 700 available gives 300.
        long tell = this.size - this.inputStream.available();
        if (tell > position) {
            Logger.Companion.i(TAG,"[seek] re-create a input stream to seek to " + position);
            close();
            open();
            if (position > 0) {
                long skip = skip(position);
                // Unlike a, a short or negative skip here fails the seek with IOException.
                if (skip != position) {
                    throw new IOException("failed to seek: skip returns: " + skip);
                }
            }
        }
        if (position > tell) {
            long distance = position - tell;
            long skip = skip(distance);
            if (skip != distance) {
                throw new IOException("failed to seek: skip returns: " + skip + ", expect: " + distance);
            }
        }
    }

    @Override
    public final long getSize() throws IOException {
        return this.size;
    }

    @Override
    public final AudioFormat.AudioType getAudioType() throws IOException {
        return FormatDetector.g(this);
    }

    /**
     * Loops because InputStream.skip may skip fewer bytes than asked. A count of 100 skipped as 60
     * then 40 returns 100, while 60 then 0 returns 60. Any exception returns 0.
     */
    private static long skipBytes(InputStream inputStream, long count) {
        long skipped = 0L;
        if (inputStream != null && count > 0) {
            long remaining = count;
            do {
                remaining -= skipped;
                try {
                    skipped = inputStream.skip(remaining);
                }
                catch (Exception e) {
                    Logger.Companion.e(TAG,"skip", e);
                    return 0;
                }
            } while (skipped > 0 && skipped < remaining);
            if (skipped > 0) {
                return count;
            }
            return count - remaining;
        }
        return 0;
    }

    /**
     * Each call must yield a new stream starting at offset 0, since reopening is how backward
     * moves work.
     */
    public interface InputStreamFactory {
        InputStream createNewInputStream() throws IOException;
    }
}
