// Stand-in for the maker's audio player SDK: reading from a source failed; names the source.
package com.tencent.qqmusic.mediaplayer.upstream;

import java.io.IOException;

public class SourceReadException extends IOException {
    private final String source;

    public SourceReadException(String message, String source) {
        super(message);
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
