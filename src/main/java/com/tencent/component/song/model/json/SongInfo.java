/*
 * A Gson model of a song. It holds identity and display fields, rank and recommendation strings,
 * and nested objects for files, volume, pay, action settings, singers, album, mv and ksong.
 * toString writes the whole object back to JSON through one shared Gson instance.
 */
package com.tencent.component.song.model.json;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencent.component.song.events.SongFavorListener;
import com.tencent.component.song.events.SongPlayListener;

import java.io.Serializable;
import java.util.List;

public class SongInfo implements SongFavorListener, SongPlayListener, Serializable {
    /**
     * Read from the JSON key "file". This nested SongFiles holds the per-format sizes.
     */
    @Expose
    @SerializedName("file")
    public SongFiles fileInfo;

    /**
     * A nested VolumeInfo object with gain, peak and lra, read from the key "volume".
     */
    @Expose
    @SerializedName("volume")
    public VolumeInfo volume;

    @Expose
    @SerializedName("pay")
    public PayInfo pay;

    /**
     * The JSON key "action" fills a SongMessageConfig with the switch and message settings.
     */
    @Expose
    @SerializedName("action")
    public SongMessageConfig action;

    @Expose
    @SerializedName("subtype")
    public int subtype;

    /**
     * The rank fields come as a flag, a type code, a text value and a link string, each under its
     * own camelCase key.
     */
    @Expose
    @SerializedName("rankFlag")
    public int rankFlag;

    @Expose
    @SerializedName("rankType")
    public int rankType;

    @Expose
    @SerializedName("rankValue")
    public String rankValue;

    @Expose
    @SerializedName("rankTypeUrl")
    public String rankTypeUrl;

    /**
     * The recommendation reason, an outer reason and a link are kept as three plain strings.
     */
    @Expose
    @SerializedName("rc_reason")
    public String rcReason;

    @Expose
    @SerializedName("rc_out_reason")
    public String rcOutReason;

    @Expose
    @SerializedName("rc_link")
    public String rcLink;

    @Expose
    @SerializedName("longradio")
    public int longRadio;

    /**
     * A long read from "replaceid". It is stored as given and not resolved to a song here.
     */
    @Expose
    @SerializedName("replaceid")
    public long replaceId;

    @Expose
    @SerializedName("addtime")
    public int addTime;

    @Expose
    @SerializedName("bpm")
    public long bpm; //bpm

    @Expose
    @SerializedName("version")
    public int version; //版本号

    @Expose
    @SerializedName("trace")
    public String trace; //trace

    @Expose
    @SerializedName("tj_report")
    public String tjReport;

    /**
     * The numeric id comes from "id" and the string form comes from "mid" below, so a song carries
     * both.
     */
    @Expose
    @SerializedName("id")
    public long songId;
    @Expose
    @SerializedName("type")
    public int type;
    @Expose
    @SerializedName("mid")
    public String mid;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("title")
    public String title;
    /**
     * "subtitle" and the "subTitle" key below differ only in case. Gson matches names exactly, so
     * both can be filled from the same JSON.
     */
    @Expose
    @SerializedName("subtitle")
    public String subtitle;
    @Expose
    @SerializedName("interval")
    public int interval;
    @Expose
    @SerializedName("isonly")
    public int isOnly;
    @Expose
    @SerializedName("language")
    public int language;
    @Expose
    @SerializedName("genre")
    public int genre;
    @Expose
    @SerializedName("index_cd")
    public int indexCd;
    @Expose
    @SerializedName("index_album")
    public int indexAlbum;
    @Expose
    @SerializedName("status")
    public int status;
    @Expose
    @SerializedName("fnote")
    public String fnote;
    @Expose
    @SerializedName("url")
    public String url;
    @Expose
    @SerializedName("time_public")
    public String timePublic;
    @Expose
    @SerializedName("pingpong")
    public String pingpong;
    @Expose
    @SerializedName("subTitle")
    public String subTitle;
    /**
     * The count, modify stamp and data type are longs, so values beyond the int range fit.
     */
    @Expose
    @SerializedName("favcount")
    public long favCount;

    @Expose
    @SerializedName("modify_stamp")
    public long modifyStamp;

    @Expose
    @SerializedName("data_type")
    public long dataType;

    /**
     * The JSON key is "singer", singular, yet it holds a list of SingerInfo.
     */
    @Expose
    @SerializedName("singer")
    public List<SingerInfo> singers;

    @Expose
    @SerializedName("album")
    public AlbumInfo album;

    @Expose
    @SerializedName("mv")
    public VideoInfo mv;

    @Expose
    @SerializedName("ksong")
    public KSongInfo ksong;

    /**
     * Static, so neither Gson nor Java serialization includes it. One Gson instance can be shared
     * across threads.
     */
    private static final Gson gson = new Gson();

    @Override
    public String toString() {
        // A plain Gson ignores @Expose, so every non-static field appears, including unexposed
        // ones in nested objects such as publishDate, and null fields are left out.
        return gson.toJson(this);
    }
}
