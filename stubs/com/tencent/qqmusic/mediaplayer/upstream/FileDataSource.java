// Stand-in for the maker's audio player SDK: a data source over a file, read with RandomAccessFile.
package com.tencent.qqmusic.mediaplayer.upstream;

import com.tencent.qqmusic.mediaplayer.AudioFormat;
import com.tencent.qqmusic.mediaplayer.formatdetector.FormatDetector;

import java.io.IOException;
import java.io.RandomAccessFile;

public class FileDataSource implements IDataSource {
    private final String path;
    private RandomAccessFile file;

    public FileDataSource(String path) {
        this.path = path;
    }

    @Override
    public void open() throws IOException {
        if (file == null) {
            file = new RandomAccessFile(path, "r");
        }
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        open();
        file.seek(position);
        return file.read(buffer, offset, size);
    }

    @Override
    public long getSize() throws IOException {
        open();
        return file.length();
    }

    @Override
    public AudioFormat.AudioType getAudioType() throws IOException {
        return FormatDetector.getAudioType(this);
    }

    @Override
    public void close() throws IOException {
        if (file != null) {
            file.close();
            file = null;
        }
    }
}
