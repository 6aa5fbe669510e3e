/*
 * Gson fills the mv's numeric id and its vid string from the keys SongMvFields defines; both
 * fields carry @Expose, so both are read and written.
 */
package com.tencent.component.song.remotesource.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencent.component.song.remotesource.fields.SongMvFields;

import java.io.Serializable;

/**
 * Maps the "mv" object of a song.
 */
public class SongMvGson implements SongMvFields, Serializable {

    @Expose
    @SerializedName(SongMvFields.ID)
    public long id;

    @Expose
    @SerializedName(SongMvFields.VID)
    public String vid;
}
