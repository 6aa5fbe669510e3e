// Stand-in for the maker's audio player SDK: a range of the upstream for a loader to load, from
// start, size bytes (-1 to the end), in reads of bufferSize.
package com.tencent.qqmusic.mediaplayer.upstream;

public class Chunk {
    public final int bufferSize;
    public final long start;
    public final long size;

    public Chunk(int bufferSize, long start, long size) {
        this.bufferSize = bufferSize;
        this.start = start;
        this.size = size;
    }

    @Override
    public String toString() {
        return "Chunk{start=" + start + ", size=" + size + ", bufferSize=" + bufferSize + "}";
    }
}
