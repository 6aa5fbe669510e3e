package com.tencent.qqmusic.id3.parser.ogg;

import com.jcraft.jogg.Page;

/**
 * One Ogg page (JOrbis' Page).
 */
public class OggPage extends Page {

    public int serialNo() {
        return serialno();
    }
}
