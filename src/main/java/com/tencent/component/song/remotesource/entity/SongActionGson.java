/*
 * Gson model for the song's "action" object, held by SongInfoGson in its action field; each int is
 * filled from the JSON key named by the matching SongActionFields constant and stays 0 when that
 * key is absent.
 */
package com.tencent.component.song.remotesource.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencent.component.song.remotesource.fields.SongActionFields;

import java.io.Serializable;

public class SongActionGson implements SongActionFields, Serializable {
    
    /**
     * Named switchValue because switch is a Java keyword; the JSON key is still "switch", as set
     * by SongActionFields.SWITCH.
     */
    @Expose
    @SerializedName(SongActionFields.SWITCH)
    public int switchValue;
    
    @Expose
    @SerializedName(SongActionFields.ALERT)
    public int alert;
    
    @Expose
    @SerializedName(SongActionFields.ICONS)
    public int icons;
    
    @Expose
    @SerializedName(SongActionFields.MSG_ID)
    public int msgid;
    
    @Expose
    @SerializedName(SongActionFields.MSG_PAY)
    public int msgpay;
    
    @Expose
    @SerializedName(SongActionFields.MSG_FAV)
    public int msgfav;
    
    @Expose
    @SerializedName(SongActionFields.MSG_SHARE)
    public int msgshare;
    
    @Expose
    @SerializedName(SongActionFields.MSG_DOWN)
    public int msgdown;
}
