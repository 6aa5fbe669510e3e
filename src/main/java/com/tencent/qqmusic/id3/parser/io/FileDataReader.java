package com.tencent.qqmusic.id3.parser.io;

import com.tencent.qqmusic.id3.parser.source.SeekableInputBySystemInput;

import java.io.File;
import java.io.IOException;

/**
 * A local file that the tag parsers read and the player reads at any position: readAt gives the
 * bytes at a file position, which is also their position in the song's data; a subclass that
 * transforms the bytes (a decrypting one) keys on that position.
 */
public class FileDataReader extends SeekableInputBySystemInput {

    public FileDataReader(File file) {
        super(file);
    }

    /** Reads up to size bytes at position; the count read, or -1 at the end of the file. */
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        return readAt(position, position, buffer, offset, size);
    }

    /**
     * Reads up to len bytes at the file position offset into buffer at off; startOffset is the
     * position of those bytes in the song's data. The count read, or -1 at the end of the file.
     */
    protected int readAt(long offset, long startOffset, byte[] buffer, int off, int len) throws IOException {
        if (offset >= getSize()) {
            return -1;
        }
        seek(offset);
        return read(buffer, off, len);
    }
}
