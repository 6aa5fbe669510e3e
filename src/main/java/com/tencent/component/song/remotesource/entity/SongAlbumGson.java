/*
 * Gson model of the album object nested in a song record, with its singers list parsed into
 * SongSingerGson items; absent keys leave strings and the list null and numbers 0.
 */
package com.tencent.component.song.remotesource.entity;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencent.component.song.remotesource.fields.SongAlbumFields;

import java.io.Serializable;
import java.util.List;

public class SongAlbumGson implements SongAlbumFields, Serializable {
    
    @Expose
    @SerializedName(SongAlbumFields.ID)
    public long id;
    

    @Expose
    @SerializedName(SongAlbumFields.MID)
    @Nullable
    public String mid;
    
    
    @Expose
    @SerializedName(SongAlbumFields.NAME)
    @Nullable
    public String name;
    
    
    @Expose
    @SerializedName(SongAlbumFields.TITLE)
    @Nullable
    public String title;


    public int tracks;
    
    
    @Expose
    @SerializedName(SongAlbumFields.SINGERS)
    @Nullable
    public List<SongSingerGson> singers;

    @SerializedName("publish_date")
    @Nullable
    public String publishDate;
}
