// Stand-in for the maker's audio player SDK: maps a play time to the byte position to read from.
package com.tencent.qqmusic.mediaplayer.seektable;

public interface SeekTable {
    /** The byte position for timeMs, or -1 when it is not known. */
    long seek(long timeMs);
}
