/*
 * Key names for extra song-record values, used by SongInfoGson through implementing this
 * interface; the rank keys are camelCase while the rest are lowercase, and Gson must match each
 * exactly.
 */
package com.tencent.component.song.remotesource.fields;

public interface SongExtraFields {

    String REPLACE_ID = "replaceid";
    String ADD_TIME = "addtime";
    String SUB_TYPE = "subtype";

    String RC_LINK = "rc_link";
    String RC_REASON = "rc_reason";
    String RC_OUT_REASON = "rc_out_reason";

    String LONG_RADIO = "longradio";

    String RANK_VALUE = "rankValue";
    String RANK_FLAG = "rankFlag";
    String RANK_TYPE = "rankType";
    String RANK_TYPE_URL = "rankTypeUrl";

    String BPM = "bpm";
}
