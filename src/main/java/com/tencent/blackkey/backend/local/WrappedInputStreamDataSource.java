/*
 * Turns a forward-only InputStream source into a seekable, position-addressed data source. Opening
 * asks the factory for a stream and records its available() count as the total size. Moving
 * forward skips bytes; moving backward closes, reopens a new stream from the factory and skips
 * from the start. Reads report a negative skip result instead of failing, while seeks throw unless
 * the skip lands exactly.
 */
package com.tencent.blackkey.backend.local;

import com.tencent.blackkey.component.logger.L;
import com.tencent.qqmusic.component.id3parser.sourcereader.IAudioStream;
import com.tencent.qqmusic.mediaplayer.AudioFormat;
import com.tencent.qqmusic.mediaplayer.formatdetector.FormatDetector;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource;

import java.io.IOException;
import java.io.InputStream;

public class WrappedInputStreamDataSource extends IAudioStream implements IDataSource {
    private static final String TAG = "InputStreamDataSource";

    /**
     * Each call must return a new stream positioned at the start, because backward moves rely on
     * reopening to rewind.
     */
    public interface InputStreamFactory {
        InputStream createNewInputStream() throws IOException;
    }

    private final InputStreamFactory inputStreamFactory;
    private InputStream inputStream;
    /**
     * Captured from available() at open and used both as the reported size and to work out the
     * current position in doSeek; it stays 0 until the first open.
     */
    private long size;

    public WrappedInputStreamDataSource(InputStreamFactory inputStreamFactory) {
        this.inputStreamFactory = inputStreamFactory;
    }

    /**
     * Repeats stream.skip until the total is reached or a call skips nothing. For count 100, if
     * calls return 40, then 20, then 0, toSkip ends at 40 and the result is 60; if they return 40,
     * then 60, the result is 100. Null streams, non-positive counts and thrown exceptions give 0.
     */
    public static long skip(InputStream stream, long count) {
        if (stream != null && count > 0) {
            long toSkip = count;
            long skipped = 0;

            do {
                toSkip = toSkip - skipped;

                try {
                    skipped = stream.skip(toSkip);
                } catch (Exception e) {
                    L.e(TAG, "skip", e);
                    return 0;
                }

            } while (skipped > 0 && skipped < toSkip);

            return skipped > 0 ? count : count - toSkip;
        } else {
            return 0;
        }
    }

    @Override
    public void doClose() throws IOException {
        if (inputStream != null) {
            inputStream.close();
        }
    }

    @Override
    public void doOpen() throws IOException {
        inputStream = inputStreamFactory.createNewInputStream();
        if (inputStream != null) {
            size = inputStream.available();
        } else {
            throw new IOException("failed to create stream!");
        }
    }

    @Override
    public int doReadAt(
            long currentPosition,
            long position,
            byte[] buffer,
            int offset,
            int length
    ) throws IOException {

        // Moving backwards cannot be done by skipping, so the stream is reopened and advanced from
        // byte 0 to the target.
        if (currentPosition > position) {
            L.i(TAG, "[readAt] re-create a input stream to seek to " + position);
            close();
            open();

            if (position > 0) {
                long skipped = skip(position);
                if (skipped < 0) {
                    return (int) skipped;
                }
            }
        }

        // After a reopen currentPosition is still larger than position, so this branch only
        // handles a forward gap on the existing stream.
        if (position > currentPosition) {
            long toSkip = position - currentPosition;
            long skipped = skip(toSkip);
            if (skipped < 0) {
                return (int) skipped;
            }
        }

        // May return fewer than length bytes, or -1 at end of stream.
        return inputStream.read(buffer, offset, length);
    }

    @Override
    public void doSeek(long position) throws IOException {
        // Assumes available() reports the remaining bytes; with size 1000 and 700 available the
        // position is 300, so seeking to 200 reopens and skips 200, and seeking to 500 skips 200.
        long actualPosition = size - inputStream.available();
        if (actualPosition > position) {
            L.i(TAG, "[seek] re-create a input stream to seek to " + position);
            close();
            open();

            if (position > 0) {
                long skipped = skip(position);
                // Unlike doReadAt, a seek throws on any short skip instead of returning the
                // result.
                if (skipped != position) {
                    throw new IOException("failed to seek: skip returns: " + skipped);
                }
            }
        }

        if (position > actualPosition) {
            long toSkip = position - actualPosition;
            long skipped = skip(toSkip);
            if (skipped != toSkip) {
                throw new IOException("failed to seek: skip returns: " + skipped + ", expect: " + toSkip);
            }
        }
    }

    @Override
    protected long doSkip(long byteCount) {
        // Works on the currently open stream, so it needs a prior open.
        return skip(inputStream, byteCount);
    }

    @Override
    public AudioFormat.AudioType getAudioType() throws IOException {
        return FormatDetector.getAudioType(this);
    }

    @Override
    public long getSize() throws IOException {
        return size;
    }
}
