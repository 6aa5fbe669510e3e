/*
 * Gson model of the song's "volume" object, with gain, lra and peak as doubles read from the
 * SongVolumeFields keys; a JSON integer such as 3 parses as 3.0, and a missing key leaves 0.0.
 */
package com.tencent.component.song.remotesource.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencent.component.song.remotesource.fields.SongVolumeFields;

import java.io.Serializable;

public class SongVolumeGson implements SongVolumeFields, Serializable {
    
    @Expose
    @SerializedName(SongVolumeFields.GAIN)
    public double gain;
    
    @Expose
    @SerializedName(SongVolumeFields.LRA)
    public double lra;
    
    @Expose
    @SerializedName(SongVolumeFields.PEAK)
    public double peak;

}
