/*
 * A Gson model nested under SongInfo's "volume" key with three doubles: gain, peak and lra. A key
 * missing from the JSON leaves its field at 0.0.
 */
package com.tencent.component.song.model.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencent.component.song.events.SongTraceListener;

import java.io.Serializable;

public class VolumeInfo implements SongTraceListener, Serializable {
    @Expose
    @SerializedName("gain")
    public double gain;

    @Expose
    @SerializedName("peak")
    public double peak;

    @Expose
    @SerializedName("lra")
    public double lra;
}
