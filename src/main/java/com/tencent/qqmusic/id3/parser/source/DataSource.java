package com.tencent.qqmusic.id3.parser.source;

import com.tencent.qqmusic.id3.parser.io.SeekableInput;

import java.io.Closeable;
import java.io.IOException;

/**
 * A seekable input that is opened before the parsers read it and closed after.
 */
public interface DataSource extends SeekableInput, Closeable {

    void open() throws IOException;

    @Override
    void close() throws IOException;
}
