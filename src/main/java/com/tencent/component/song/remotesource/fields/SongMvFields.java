/*
 * Key names for the mv object, found under FIELD_NAME.
 */
package com.tencent.component.song.remotesource.fields;

public interface SongMvFields {
    String FIELD_NAME = "mv";

    String ID = "id";

    String VID = "vid";
}
