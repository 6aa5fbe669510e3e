/*
 * A Gson model of the "action" block of SongInfo: eight int settings, one for each key.
 */
package com.tencent.component.song.model.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencent.component.song.events.SongChangeListener;

import java.io.Serializable;

public class SongMessageConfig implements SongChangeListener, Serializable {

    @Expose
    @SerializedName("switch")
    public int switchFlag;

    @Expose
    @SerializedName("msgid")
    public int msgId;

    @Expose
    @SerializedName("alert")
    public int alert;

    @Expose
    @SerializedName("msgshare")
    public int msgShare;

    @Expose
    @SerializedName("msgfav")
    public int msgFav;

    @Expose
    @SerializedName("msgdown")
    public int msgDown;

    @Expose
    @SerializedName("icons")
    public int icons;

    @Expose
    @SerializedName("msgpay")
    public int msgPay;
}
