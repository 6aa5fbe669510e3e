package com.tencent.qqmusic.id3.parser.io;

import java.io.IOException;

/**
 * An input the tag parsers read at any position: the size, a position to seek to or skip from, and
 * reads from the current position.
 */
public interface SeekableInput {

    /** @return the whole length in bytes */
    long getSize() throws IOException;

    /** Moves to the given position from the start. */
    void seek(long position) throws IOException;

    /** Moves on from the current position; returns how far it moved (less at the end). */
    long skip(long count) throws IOException;

    /** Reads up to length bytes; returns how many were read, 0 at the end of the input. */
    int read(byte[] buffer, int offset, int length) throws IOException;

    /** Reads exactly length bytes; throws EOFException when the input ends first. */
    void readFully(byte[] buffer, int offset, int length) throws IOException;

    /** Reads one byte; throws EOFException at the end. */
    byte readByte() throws IOException;

    /** Fills the buffer; returns -1 at the end of the input, else the number of bytes read. */
    int readBuffer(byte[] buffer) throws IOException;
}
