/*
 * Gson model of the song's "pay" object: seven int values read from the keys in SongPayFields,
 * each left at 0 when its key is absent. SongInfoGson holds it in pay and writes it as a nested
 * object in its toString.
 */
package com.tencent.component.song.remotesource.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencent.component.song.remotesource.fields.SongPayFields;

import java.io.Serializable;

public class SongPayGson implements SongPayFields, Serializable {
    
    @Expose
    @SerializedName(SongPayFields.PAY_DOWN)
    public int payDown;
    
    @Expose
    @SerializedName(SongPayFields.PAY_PLAY)
    public int payPlay;
    
    @Expose
    @SerializedName(SongPayFields.PAY_STATUS)
    public int payStatus;
    
    @Expose
    @SerializedName(SongPayFields.PAY_MONTH)
    public int payMonth;
    
    @Expose
    @SerializedName(SongPayFields.PRICE_TRACK)
    public int priceTrack;
    
    @Expose
    @SerializedName(SongPayFields.PRICE_ALBUM)
    public int priceAlbum;
    
    @Expose
    @SerializedName(SongPayFields.TIME_FREE)
    public int timeFree;
}
