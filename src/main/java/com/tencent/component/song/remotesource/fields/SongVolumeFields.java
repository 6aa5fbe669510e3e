/*
 * Key names for the volume object read by SongVolumeGson.
 */
package com.tencent.component.song.remotesource.fields;

public interface SongVolumeFields {

    String FIELD_NAME = "volume";

    String GAIN = "gain";

    String LRA = "lra";

    String PEAK = "peak";
}
