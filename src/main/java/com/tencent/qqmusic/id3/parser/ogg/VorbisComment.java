package com.tencent.qqmusic.id3.parser.ogg;

import com.jcraft.jorbis.Comment;

/**
 * The Vorbis comment header (JOrbis' Comment): the stream's TITLE, ARTIST, ALBUM ... fields.
 */
public class VorbisComment extends Comment {
}
