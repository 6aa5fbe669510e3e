/*
 * Wraps a response's "songlist" array as SongInfoGson records; null if the key is missing.
 */
package com.tencent.component.song.remotesource.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SongListGson {
    
    @SerializedName("songlist")
    public List<SongInfoGson> songList;
}
