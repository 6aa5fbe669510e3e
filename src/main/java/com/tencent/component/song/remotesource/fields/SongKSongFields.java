/*
 * Key names for the ksong object parsed by SongKSongGson.
 */
package com.tencent.component.song.remotesource.fields;

public interface SongKSongFields {

    String FIELD_NAME = "ksong";

    String ID = "id";

    String MID = "mid";
}
