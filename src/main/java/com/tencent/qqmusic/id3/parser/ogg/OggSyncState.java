package com.tencent.qqmusic.id3.parser.ogg;

import com.jcraft.jogg.SyncState;

/**
 * Ogg page framing of the tag parser, over JOrbis' SyncState: bytes are written into data at the
 * index buffer() gives, pages are taken out whole.
 */
public class OggSyncState extends SyncState {

    /** @return 1 when a page was taken, 0 when more data is needed, -1 when bytes were skipped */
    public int pageOut(OggPage page) {
        return pageout(page);
    }
}
