/*
 * Gson fills each field of one singer from the key SongSingerFields gives it; all six fields carry
 * @Expose, so a Gson that keeps only exposed fields still maps every one.
 */
package com.tencent.component.song.remotesource.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencent.component.song.remotesource.fields.SongSingerFields;

import java.io.Serializable;

/**
 * Maps one object of a song's "singer" list.
 */
public class SongSingerGson implements SongSingerFields, Serializable {

    @Expose
    @SerializedName(SongSingerFields.ID)
    public long id;

    @Expose
    @SerializedName(SongSingerFields.MID)
    public String mid;

    @Expose
    @SerializedName(SongSingerFields.NAME)
    public String name;

    @Expose
    @SerializedName(SongSingerFields.TITLE)
    public String title;

    /**
     * A response without this key leaves the int at 0.
     */
    @Expose
    @SerializedName(SongSingerFields.TYPE)
    public int type;

    @Expose
    @SerializedName(SongSingerFields.UIN)
    public String uin;
}
