/*
 * A Gson model of an album: id, mid, name, title, its singers and a publish date, each read from
 * the JSON key named in @SerializedName.
 */
package com.tencent.component.song.model.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencent.component.song.events.SongOrderListener;

import java.io.Serializable;
import java.util.List;

public class AlbumInfo implements SongOrderListener, Serializable {
    @Expose
    @SerializedName("id")
    public long albumId;

    @Expose
    @SerializedName("mid")
    public String albumMid;

    @Expose
    @SerializedName("name")
    public String albumName;

    @Expose
    @SerializedName("title")
    public String albumTitle;

    @Expose
    @SerializedName("singers")
    public List<SingerInfo> singers;

    @SerializedName("publish_date")
    public String publishDate;
}
