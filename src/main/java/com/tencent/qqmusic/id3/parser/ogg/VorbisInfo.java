package com.tencent.qqmusic.id3.parser.ogg;

import com.jcraft.jorbis.Info;
import com.tencent.qqmusic.id3.parser.Id3Tag;

/**
 * The Vorbis headers (JOrbis' Info). Each header packet read fills the comment; the title, artist
 * and album it names are set on the tag.
 */
public class VorbisInfo extends Info {

    /** @return 0 when the packet is a Vorbis header, below 0 when it is not */
    public int synthesisHeaderIn(VorbisComment comment, OggPacket packet, Id3Tag tag) {
        int result = synthesis_headerin(comment, packet.packet);
        if (result == 0 && comment.comments > 0) {
            String title = comment.query("TITLE");
            String artist = comment.query("ARTIST");
            String album = comment.query("ALBUM");
            if (title != null) {
                tag.setTitle(title);
            }
            if (artist != null) {
                tag.setArtist(artist);
            }
            if (album != null) {
                tag.setAlbum(album);
            }
        }
        return result;
    }
}
