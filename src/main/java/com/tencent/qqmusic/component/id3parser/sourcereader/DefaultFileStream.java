/*
 * Reads a local file for the tag parser by backing IAudioStream's do* hooks with a
 * RandomAccessFile. doOpen creates the file handle and doClose releases it, so open must come
 * before any read, seek or skip.
 */
package com.tencent.qqmusic.component.id3parser.sourcereader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * An audio stream over a local file, read at any position through a RandomAccessFile.
 */
public class DefaultFileStream extends IAudioStream {

    private final File file;
    private RandomAccessFile randomAccessFile;

    public DefaultFileStream(File file) {
        this.file = file;
    }

    @Override
    protected void doOpen() throws IOException {
        randomAccessFile = new RandomAccessFile(file, "r");
    }

    @Override
    protected void doClose() throws IOException {
        if (randomAccessFile != null) {
            randomAccessFile.close();
            randomAccessFile = null;
        }
    }

    @Override
    protected int doReadAt(long currentPosition, long position, byte[] buffer, int offset, int length)
            throws IOException {
        // Seeks only when the file pointer differs from position, so back-to-back reads need no
        // seek.
        if (randomAccessFile.getFilePointer() != position) {
            randomAccessFile.seek(position);
        }
        return randomAccessFile.read(buffer, offset, length);
    }

    @Override
    protected void doSeek(long position) throws IOException {
        randomAccessFile.seek(position);
    }

    @Override
    protected long doSkip(long byteCount) throws IOException {
        // Clamps the target between the pointer and the length. A negative count skips nothing,
        // and pointer 90, length 100, count 50 gives target 100 and returns 10.
        long target = Math.min(randomAccessFile.getFilePointer() + Math.max(byteCount, 0), randomAccessFile.length());
        long skipped = target - randomAccessFile.getFilePointer();
        randomAccessFile.seek(target);
        return skipped;
    }

    @Override
    public long getSize() throws IOException {
        // Takes the length from the File itself, so it works before open.
        return file.length();
    }
}
