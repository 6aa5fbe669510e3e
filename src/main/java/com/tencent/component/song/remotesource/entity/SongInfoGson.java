/*
 * Gson model of one song record: scalar values plus nested album, mv, file, pay, ksong, volume and
 * action objects, each parsed into its own Gson class. Key names come from SongFields and
 * SongExtraFields, which this class implements so their constants can be used unqualified in the
 * annotations. isSimpleData tests the data_type value, and toString renders the whole record back
 * to JSON.
 */
package com.tencent.component.song.remotesource.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tencent.component.song.remotesource.fields.SongExtraFields;
import com.tencent.component.song.remotesource.fields.SongFields;

import java.io.Serializable;
import java.util.List;

public class SongInfoGson implements SongFields, SongExtraFields, Serializable {

    private final static Gson sGson = new Gson();
    
    @Expose
    @SerializedName(SongFields.ID)
    public long id;
    
    @Expose
    @SerializedName(SongFields.MID)
    public String mid;
    
    @Expose
    @SerializedName(SongFields.TYPE)
    public int type;
    
    
    @Expose
    @SerializedName(SongFields.NAME)
    public String name;
    
    /**
     * Uses the literal "title", the same value as SongFields.TITLE.
     */
    @Expose
    @SerializedName("title")
    public String title;
    
    @Expose
    @SerializedName(SongFields.SUBTITILE)
    public String subtitle;

    @Expose
    @SerializedName(ALBUM)
    public SongAlbumGson album;
    
    @Expose
    @SerializedName(MV)
    public SongMvGson mv;
    
    @Expose
    @SerializedName(TJ_REPORT)
    public String tjReport;
    
    @Expose
    @SerializedName(SINGER)
    public List<SongSingerGson> singerList;
    
    @Expose
    @SerializedName(URL)
    public String url;
    
    @Expose
    @SerializedName(FILE)
    public SongFileGson file;

    @Expose
    @SerializedName(PAY)
    public SongPayGson pay;
    
    @Expose
    @SerializedName(STATUS)
    public int status;
    
    @Expose
    @SerializedName(TIME_PUBLIC)
    public String timePublic;
    
    @Expose
    @SerializedName(GENRE)
    public int genre;
    
    @Expose
    @SerializedName(TRACE)
    public String trace;
    
    @Expose
    @SerializedName(INTERVAL)
    public int interval;
    
    @Expose
    @SerializedName(LANGUAGE)
    public int language;
    
    @Expose
    @SerializedName(FNOTE)
    public String fNote;
    
    @Expose
    @SerializedName(VERSION)
    public int version;
    
    @Expose
    @SerializedName(DATA_TYPE)
    public long dataType;
    
    @Expose
    @SerializedName(IS_ONLY)
    public int isOnly;
    
    @Expose
    @SerializedName(KSONG)
    public SongKSongGson ksong;
    
    @Expose
    @SerializedName(VOLUME)
    public SongVolumeGson volume;

    /**
     * Read from "subTitle" (SMART_LABEL), not "subtitle", which fills subtitle above; Gson
     * compares key names case-sensitively.
     */
    @Expose
    @SerializedName(SMART_LABEL)
    public String smartLabelSwitch;
    
    @Expose
    @SerializedName(ACTION)
    public SongActionGson action;
    
    @Expose
    @SerializedName(INDEX_ALBUM)
    public int indexAlbum;
    
    @Expose
    @SerializedName(INDEX_CD)
    public int indexCd;
    
    @Expose
    @SerializedName(MODIFY_STAMP)
    public long modifyStamp;
    
    @Expose
    @SerializedName(PINGPONG)
    public String pingpong;
    
    @Expose
    @SerializedName(FAV_COUNT)
    public long favCount;
    
    @Expose
    @SerializedName(BPM)
    public long bpm;

    // extend
    
    @Expose
    @SerializedName(REPLACE_ID)
    public long replaceId;
    
    @Expose
    @SerializedName(ADD_TIME)
    public int addTime;
    
    @Expose
    @SerializedName(SUB_TYPE)
    public int subType;

    @Expose
    @SerializedName(RC_LINK)
    public String rcLink;
    
    @Expose
    @SerializedName(RC_REASON)
    public String rcReason;

    @Expose
    @SerializedName(RC_OUT_REASON)
    public String rcOutReason;

    @Expose
    @SerializedName(LONG_RADIO)
    public int longRadio;

    @Expose
    @SerializedName(RANK_VALUE)
    public String rankValue;
    
    @Expose
    @SerializedName(RANK_FLAG)
    public int rankFlag;
    
    @Expose
    @SerializedName(RANK_TYPE)
    public int rankType;

    @Expose
    @SerializedName(RANK_TYPE_URL)
    public String rankTypeUrl;

    /**
     * True only when data_type is exactly 1; a missing key leaves 0, which gives false, and so
     * does any other value such as 2.
     */
    public boolean isSimpleData() {
        return dataType == 1;
    }

    /**
     * Serializes through the shared sGson, so nested album, file, pay and the like appear as JSON
     * objects under their keys; e.g. a record with only id 5 set gives "id":5 with the other
     * numeric keys at 0 and no string or object keys.
     */
    @Override
    public String toString() {
        return sGson.toJson(this);
    }
}
