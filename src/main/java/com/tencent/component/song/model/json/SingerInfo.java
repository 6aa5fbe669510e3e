/*
 * A Gson model of one singer: numeric id, mid, name, title and an int type. It is used in the
 * singer lists of both AlbumInfo and SongInfo.
 */
package com.tencent.component.song.model.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencent.component.song.events.SongMsgListener;

import java.io.Serializable;

public class SingerInfo implements SongMsgListener, Serializable {
    @Expose
    @SerializedName("id")
    public long singerId;

    @Expose
    @SerializedName("mid")
    public String singerMid;

    @Expose
    @SerializedName("name")
    public String singerName;

    @Expose
    @SerializedName("title")
    public String singerTitle;

    /**
     * The JSON key is "singertype", all in lower case. Gson matches it exactly, so "singerType" in
     * the JSON would not fill this field.
     */
    @Expose
    @SerializedName("singertype")
    public int singerType;
}
