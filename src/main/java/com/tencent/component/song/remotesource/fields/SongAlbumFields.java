/*
 * Key names for the album object, used in SongAlbumGson annotations; FIELD_NAME equals
 * SongFields.ALBUM.
 */
package com.tencent.component.song.remotesource.fields;

public interface SongAlbumFields {
    String FIELD_NAME = "album";

    String ID = "id";

    String MID = "mid";

    String NAME = "name";

    String TITLE = "title";

    String SINGERS = "singers";

    String SUBTITLE = "subtitle";
}
