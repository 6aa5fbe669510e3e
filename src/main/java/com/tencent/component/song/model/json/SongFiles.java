/*
 * A Gson model of a song's media files: a media mid, one long size per format, trial and 30-second
 * clip bounds, and hires sample rate and bit depth. DefinitionSelectorKt passes a SongFiles to
 * SongQualityUtils.getFormatMask to find which formats a song has.
 */
package com.tencent.component.song.model.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencent.component.song.events.SongDownloadListener;

import java.io.Serializable;

public class SongFiles implements SongDownloadListener, Serializable {
    @Expose
    @SerializedName("media_mid")
    public String mediaMid;

    /**
     * Each size field is a long read from its own "size_*" key. A key missing from the JSON leaves
     * the field at 0.
     */
    @Expose
    @SerializedName("size_24aac")
    public long size24Aac;

    @Expose
    @SerializedName("size_48aac")
    public long size48Aac;

    @Expose
    @SerializedName("size_96aac")
    public long size96Aac;

    @Expose
    @SerializedName("size_128mp3")
    public long size128Mp3;

    @Expose
    @SerializedName("size_192aac")
    public long size192Aac;

    @Expose
    @SerializedName("size_192ogg")
    public long size192Ogg;

    @Expose
    @SerializedName("size_320mp3")
    public long size320Mp3;

    @Expose
    @SerializedName("size_ape")
    public long sizeApe;

    @Expose
    @SerializedName("size_flac")
    public long sizeFlac;

    @Expose
    @SerializedName("size_hires")
    public long sizeHires;

    @Expose
    @SerializedName("size_dts")
    public long sizeDts;

    @Expose
    @SerializedName("size_try")
    public long sizeTry;

    /**
     * The trial start here and the trial end below are ints, kept apart from sizeTry, which is the
     * size of the trial file.
     */
    @Expose
    @SerializedName("try_begin")
    public int tryBegin;

    @Expose
    @SerializedName("try_end")
    public int tryEnd;

    /**
     * The JSON keys are the short "b_30s" and "e_30s", which are mapped here to begin30s and
     * end30s.
     */
    @Expose
    @SerializedName("b_30s")
    public int begin30s;

    @Expose
    @SerializedName("e_30s")
    public int end30s;

    /**
     * The class has an implicit no-arg constructor that Gson uses, so this 96000 stays when the
     * JSON has no "hires_sample" key, and a value in the JSON replaces it.
     */
    @Expose
    @SerializedName("hires_sample")
    public int hiresSample = 96000;

    /**
     * Like the sample rate, 24 stays when "hires_bitdepth" is missing from the JSON.
     */
    @Expose
    @SerializedName("hires_bitdepth")
    public int hiresBitDepth = 24;
}
