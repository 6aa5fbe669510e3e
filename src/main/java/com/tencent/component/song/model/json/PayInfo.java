/*
 * A Gson model of a song's pay fields. Each is an int read from the snake_case key in its
 * @SerializedName, and a key missing from the JSON leaves the field at 0.
 */
package com.tencent.component.song.model.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencent.component.song.events.SongPayListener;

import java.io.Serializable;

/**
 * All seven fields are ints, so flags and prices are read as whole numbers, and a fractional JSON
 * value fails to parse.
 */
public class PayInfo implements SongPayListener, Serializable {
    @Expose
    @SerializedName("pay_month")
    public int payMonth;
    @Expose
    @SerializedName("price_track")
    public int priceTrack;
    @Expose
    @SerializedName("price_album")
    public int priceAlbum;
    @Expose
    @SerializedName("pay_play")
    public int payPlay;
    @Expose
    @SerializedName("pay_down")
    public int payDown;
    @Expose
    @SerializedName("time_free")
    public int timeFree;
    @Expose
    @SerializedName("pay_status")
    public int payStatus;
}
