// Stand-in for the maker's audio player SDK: a sink writing into a file with RandomAccessFile.
package com.tencent.qqmusic.mediaplayer.downstream;

import java.io.IOException;
import java.io.RandomAccessFile;

public class FileDataSink implements IDataSink {
    private final String path;
    private RandomAccessFile file;

    public FileDataSink(String path) {
        this.path = path;
    }

    @Override
    public synchronized void open() throws IOException {
        if (file == null) {
            file = new RandomAccessFile(path, "rw");
        }
    }

    @Override
    public synchronized int write(long position, byte[] buffer, int offset, int size) throws IOException {
        open();
        file.seek(position);
        file.write(buffer, offset, size);
        return size;
    }

    @Override
    public synchronized void close() throws IOException {
        if (file != null) {
            file.close();
            file = null;
        }
    }
}
