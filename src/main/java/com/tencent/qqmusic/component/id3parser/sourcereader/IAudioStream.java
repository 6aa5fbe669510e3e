/*
 * Keeps the current position for subclasses. open and close reset it to 0, while readAt, seek and
 * skip move it only after their do* call returns. The sequential reads all go through readAt at
 * that position: readFully loops over read until the buffer is full, and readByte and readBuffer
 * build on those.
 */
package com.tencent.qqmusic.component.id3parser.sourcereader;

import com.tencent.qqmusic.id3.parser.ShortReadException;
import com.tencent.qqmusic.id3.parser.source.DataSource;

import java.io.IOException;

/**
 * A source of audio bytes that the tag parser (Id3Reader) reads: it keeps the current position and
 * hands each open, close, read at a position, seek and skip to the subclass's do* method.
 */
public abstract class IAudioStream implements DataSource {

    /**
     * Changes only after a do* call returns, so a call that throws leaves it unchanged.
     */
    private long currentPosition = 0;

    protected abstract void doOpen() throws IOException;

    protected abstract void doClose() throws IOException;

    protected abstract int doReadAt(long currentPosition, long position, byte[] buffer, int offset, int length)
            throws IOException;

    protected abstract void doSeek(long position) throws IOException;

    protected abstract long doSkip(long byteCount) throws IOException;

    @Override
    public void open() throws IOException {
        currentPosition = 0;
        doOpen();
    }

    @Override
    public void close() throws IOException {
        doClose();
        currentPosition = 0;
    }

    /** Reads up to length bytes at position; the count read, or -1 at the end. */
    public int readAt(long position, byte[] buffer, int offset, int length) throws IOException {
        int read = doReadAt(currentPosition, position, buffer, offset, length);
        // For example, readAt(100, …) returning 16 leaves the position at 116, while 0 or -1
        // leaves it at 100.
        currentPosition = read > 0 ? position + read : position;
        return read;
    }

    @Override
    public void seek(long position) throws IOException {
        doSeek(position);
        currentPosition = position;
    }

    @Override
    public long skip(long count) throws IOException {
        long skipped = doSkip(count);
        // A zero or negative result leaves the position as it was.
        if (skipped > 0) {
            currentPosition += skipped;
        }
        return skipped;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return readAt(currentPosition, buffer, offset, length);
    }

    @Override
    public void readFully(byte[] buffer, int offset, int length) throws IOException {
        int total = 0;
        while (total < length) {
            int read = read(buffer, offset + total, length - total);
            // A count of 0 ends the loop just as -1 does, so a source returning 0 cannot spin
            // here; the exception gets the wanted count and the count read so far.
            if (read <= 0) {
                throw new ShortReadException(length, total);
            }
            total += read;
        }
    }

    @Override
    public byte readByte() throws IOException {
        byte[] one = new byte[1];
        readFully(one, 0, 1);
        return one[0];
    }

    @Override
    public int readBuffer(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }
}
