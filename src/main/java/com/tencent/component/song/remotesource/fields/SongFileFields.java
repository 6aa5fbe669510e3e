package com.tencent.component.song.remotesource.fields;

/**
 * Keys of the "file" object of a song (SongFileGson).
 */
public interface SongFileFields {
    /**
     * Same key as SongFields.FILE.
     */
    String FIELD_NAME = "file";
}
