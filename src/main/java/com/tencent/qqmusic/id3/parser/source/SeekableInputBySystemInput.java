/*
 * Reads a local file for the tag parsers through a RandomAccessFile that exists only between
 * open() and close(). Every size, seek and read call goes through input(), which throws an
 * IOException naming the file while it is closed.
 */
package com.tencent.qqmusic.id3.parser.source;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A file read through java.io.RandomAccessFile.
 */
public class SeekableInputBySystemInput implements DataSource {

    private final File file;
    private RandomAccessFile input;

    public SeekableInputBySystemInput(File file) {
        this.file = file;
    }

    @Override
    public void open() throws IOException {
        // Opening twice keeps the first handle instead of opening a second one.
        if (input == null) {
            input = new RandomAccessFile(file, "r");
        }
    }

    @Override
    public void close() throws IOException {
        if (input != null) {
            input.close();
            input = null;
        }
    }

    private RandomAccessFile input() throws IOException {
        if (input == null) {
            throw new IOException("not open: " + file);
        }
        return input;
    }

    @Override
    public long getSize() throws IOException {
        return input().length();
    }

    @Override
    public void seek(long position) throws IOException {
        input().seek(position);
    }

    @Override
    public long skip(long count) throws IOException {
        RandomAccessFile in = input();
        long from = in.getFilePointer();
        // Clamps the target to 0..length, so the return is the distance actually moved. At
        // position 90 of a 100-byte file, skip(30) moves to 100 and returns 10, while skip(-100)
        // moves to 0 and returns -90.
        long to = Math.max(0, Math.min(from + count, in.length()));
        in.seek(to);
        return to - from;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = input().read(buffer, offset, length);
        // RandomAccessFile returns -1 at end of file; this turns it into 0, while readBuffer below
        // passes the -1 through.
        return Math.max(read, 0);
    }

    @Override
    public void readFully(byte[] buffer, int offset, int length) throws IOException {
        input().readFully(buffer, offset, length);
    }

    @Override
    public byte readByte() throws IOException {
        int value = input().read();
        if (value < 0) {
            throw new EOFException();
        }
        return (byte) value;
    }

    @Override
    public int readBuffer(byte[] buffer) throws IOException {
        return input().read(buffer, 0, buffer.length);
    }

    @Override
    public String toString() {
        return file.getPath();
    }
}
