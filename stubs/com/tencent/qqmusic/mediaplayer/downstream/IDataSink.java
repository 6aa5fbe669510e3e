// Stand-in for the maker's audio player SDK: where loaded bytes are written, at any position.
package com.tencent.qqmusic.mediaplayer.downstream;

import java.io.Closeable;
import java.io.IOException;

public interface IDataSink extends Closeable {
    void open() throws IOException;

    /** Writes size bytes at position; the count written. */
    int write(long position, byte[] buffer, int offset, int size) throws IOException;
}
