// Stand-in for the maker's audio player SDK: a source of audio bytes that is read at any position.
package com.tencent.qqmusic.mediaplayer.upstream;

import com.tencent.qqmusic.mediaplayer.AudioFormat;

import java.io.Closeable;
import java.io.IOException;

public interface IDataSource extends Closeable {
    void open() throws IOException;

    /** Reads up to size bytes at position into buffer; the count read, or -1 at the end. */
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    AudioFormat.AudioType getAudioType() throws IOException;
}
