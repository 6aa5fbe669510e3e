/*
 * Gson model of the song's "ksong" object, held in SongInfoGson.ksong; id and mid are read from
 * the SongKSongFields keys and stay 0 and null when absent.
 */
package com.tencent.component.song.remotesource.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencent.component.song.remotesource.fields.SongKSongFields;

import java.io.Serializable;

public class SongKSongGson implements  SongKSongFields, Serializable {
    
    @Expose
    @SerializedName(SongKSongFields.ID)
    public long id;
    
    @Expose
    @SerializedName(SongKSongFields.MID)
    public String mid;
}
