// Stand-in for the maker's audio player SDK: a data source over input streams from a factory. A
// read behind the stream's position opens a new stream and skips to it.
package com.tencent.qqmusic.mediaplayer.upstream;

import com.tencent.qqmusic.mediaplayer.AudioFormat;
import com.tencent.qqmusic.mediaplayer.formatdetector.FormatDetector;

import java.io.IOException;
import java.io.InputStream;

public class InputStreamDataSource implements IDataSource {
    public interface InputStreamFactory {
        InputStream create() throws IOException;
    }

    private final InputStreamFactory factory;
    private InputStream stream;
    private long position;
    private long size = -1;

    public InputStreamDataSource(InputStreamFactory factory) {
        this.factory = factory;
    }

    @Override
    public synchronized void open() throws IOException {
        if (stream == null) {
            reopen();
        }
    }

    private void reopen() throws IOException {
        if (stream != null) {
            stream.close();
        }
        stream = factory.create();
        if (stream == null) {
            throw new IOException("no input stream: " + factory);
        }
        position = 0;
    }

    @Override
    public synchronized int readAt(long at, byte[] buffer, int offset, int size) throws IOException {
        open();
        if (at < position) {
            reopen();
        }
        while (position < at) {
            long skipped = stream.skip(at - position);
            if (skipped <= 0) {
                return -1;
            }
            position += skipped;
        }
        int read = stream.read(buffer, offset, size);
        if (read > 0) {
            position += read;
        }
        return read;
    }

    /** Counts the bytes of a fresh stream once. */
    @Override
    public synchronized long getSize() throws IOException {
        if (size < 0) {
            InputStream counting = factory.create();
            long total = 0;
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = counting.read(buffer)) > 0) {
                    total += n;
                }
            } finally {
                counting.close();
            }
            size = total;
        }
        return size;
    }

    @Override
    public AudioFormat.AudioType getAudioType() throws IOException {
        return FormatDetector.getAudioType(this);
    }

    @Override
    public synchronized void close() throws IOException {
        if (stream != null) {
            stream.close();
            stream = null;
        }
    }

    @Override
    public String toString() {
        return factory.toString();
    }
}
