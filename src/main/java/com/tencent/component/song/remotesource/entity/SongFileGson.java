/*
 * Gson model of a song's "file" object: the size of each encoded variant of the audio as a long,
 * plus preview bounds and Hi-Res parameters. Its JSON keys are written as literal strings rather
 * than constants, and a key missing from the JSON leaves a long or int at 0.
 */
package com.tencent.component.song.remotesource.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencent.component.song.remotesource.fields.SongFileFields;

import java.io.Serializable;

public class SongFileGson implements SongFileFields, Serializable {
    
    /**
     * Null when the key is absent from the JSON.
     */
    @Expose
    @SerializedName("media_mid")
    public String mediaMid;
    
    @Expose
    @SerializedName("size_128mp3")
    public long size128mp3;
    
    @Expose
    @SerializedName("size_320mp3")
    public long size320mp3;
    
    @Expose
    @SerializedName("size_flac")
    public long sizeFlac;
    
    @Expose
    @SerializedName("size_dts")
    public long sizeDts;
    
    @Expose
    @SerializedName("size_ape")
    public long sizeApe;

    @Expose
    @SerializedName("size_192aac")
    public long size192Aac;
    
    @Expose
    @SerializedName("size_192ogg")
    public long size192Ogg;
    
    @Expose
    @SerializedName("size_96aac")
    public long size96aac;
    
    @Expose
    @SerializedName("size_48aac")
    public long size48aac;
    
    @Expose
    @SerializedName("size_24aac")
    public long size24aac;
    
    @Expose
    @SerializedName("size_hires")
    public long sizeHiRes;
    
    @Expose
    @SerializedName("size_try")
    public long sizeTry;
    
    @Expose
    @SerializedName("try_begin")
    public int tryBegin;
    
    @Expose
    @SerializedName("try_end")
    public int tryEnd;

    // Hi-Res 音质的 抽样频率；默认 96khz
    @Expose
    @SerializedName("hires_sample")
    public int hrSampleRate = 96000;

    // Hi-Res 音质的 深度；默认 24bit
    @Expose
    @SerializedName("hires_bitdepth")
    public int hrDepth = 24;

    /**
     * The 96000 and 24 defaults on the Hi-Res fields above survive only when their keys are
     * absent, because Gson builds this class through its no-arg constructor, which runs the
     * initializers; an explicit 0 in the JSON overwrites them.
     */
    @Expose
    @SerializedName("b_30s")
    public int try2PlayBeginTime;

    @Expose
    @SerializedName("e_30s")
    public int try2PlayEndTime;
}
