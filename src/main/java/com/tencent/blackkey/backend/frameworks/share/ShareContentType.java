package com.tencent.blackkey.backend.frameworks.share;

/**
 * Share content kinds. Values run from 1 to 15 with no gaps and are listed by name, not by value,
 * so a new kind needs a number not yet used.
 */
public @interface ShareContentType {
    public static final int Album = 3;
    public static final int Artist = 8;
    public static final int CreatorCollections = 13;
    public static final int GeneralImage = 15;
    public static final int JukeboxImage = 9;
    public static final int JukeboxVideo = 10;
    public static final int MooCover = 11;
    public static final int MooDaily = 12;
    public static final int MusicList = 2;
    public static final int Song = 1;
    public static final int SongStory = 14;
    public static final int Tag = 7;
    public static final int Video = 4;
    public static final int VideoList = 5;
    public static final int WebLink = 6;
}
