package com.tencent.qqmusic.id3.parser.ogg;

import com.jcraft.jogg.StreamState;

/**
 * The packets of one logical Ogg stream (JOrbis' StreamState).
 */
public class OggStreamState extends StreamState {

    public int pageIn(OggPage page) {
        return pagein(page);
    }

    /** @return 1 when a packet was taken, 0 when the pages hold no more, -1 on a gap */
    public int packetOut(OggPacket packet) {
        int result = packetout(packet.packet);
        packet.update();
        return result;
    }
}
