/*
 * A Gson model of a linked item that holds a numeric id and a string mid read from the keys "id"
 * and "mid". It is Serializable so it can travel inside a serialized SongInfo.
 */
package com.tencent.component.song.model.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencent.component.song.events.SongShareListener;

import java.io.Serializable;

public class KSongInfo implements SongShareListener, Serializable {
    @Expose
    @SerializedName("id")
    public long id;
    @Expose
    @SerializedName("mid")
    public String mid;
}
