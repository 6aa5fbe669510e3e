// Stand-in for the maker's audio player SDK: loaded bytes could not be written to the cache sink.
package com.tencent.qqmusic.mediaplayer.upstream;

import java.io.IOException;

public class SinkWriteException extends IOException {
    public SinkWriteException(String message) {
        super(message);
    }
}
