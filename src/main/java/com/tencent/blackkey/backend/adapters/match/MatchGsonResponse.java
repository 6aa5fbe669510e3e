/*
 * Decodes a song-matching reply with Gson and turns it into a map from key id to song info. parse
 * turns raw bytes into this object, returning null on any failure. getSongMap then keeps only
 * items whose result is a full rewrite, whose key id is non-zero and whose song id is positive.
 */
package com.tencent.blackkey.backend.adapters.match;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.tencent.blackkey.component.logger.L;
import com.tencent.component.song.remotesource.entity.SongInfoGson;

import java.util.HashMap;
import java.util.List;

public class MatchGsonResponse {
    private static final String TAG = "MatchManager.MatchGson";

    private static final int RESULT_REWRITE         = 0;            //需要回写歌曲信息
    private static final int RESULT_ALBUM_REWRITE   = 1;            //只需要回写专辑信息
    private static final int RESULT_FAIL            = -1;           //匹配失败

    @SerializedName("code")
    public long code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public List<MatchItem> matchItems;

    /**
     * One matched entry: the caller's key id, the matched song and a result flag compared against
     * the RESULT_ constants.
     */
    private static class MatchItem {
        @SerializedName("keyid")
        public long keyId;
        @SerializedName("songinfo")
        public SongInfoGson songInfoGson;
        @SerializedName("result")
        public int result;
    }

    @Nullable
    private static SongInfoGson getSongInfoByGson(MatchItem item) {
        // only a full rewrite result carries a usable song
        if (item.result != RESULT_REWRITE) {
            return null;
        }
        return item.songInfoGson;
    }

    @Nullable
    public HashMap<Long, SongInfoGson> getSongMap() {
        if (matchItems == null) {
            // Null means the reply had no data list, unlike an empty map, which means every item
            // was filtered out.
            return null;
        }

        HashMap<Long, SongInfoGson> songInfoGsonHashMap = new HashMap<>();

        for (MatchItem item : matchItems) {
            long keyId = item.keyId;
            SongInfoGson songInfoGson = getSongInfoByGson(item);
            // A key id of 0 is treated as no key, so the item cannot be mapped back.
            if (keyId == 0 || songInfoGson == null) {
                continue;
            }

            // For example, a rewrite item with keyId 5 but song id 0 is dropped.
            if (songInfoGson.id <= 0) {
                continue;
            }

            // If two items share a key id, the later one replaces the earlier.
            songInfoGsonHashMap.put(keyId, songInfoGson);
        }

        return songInfoGsonHashMap;
    }

    @Nullable
    public static MatchGsonResponse parse(byte[] data) {
        try {
            // new String(data) decodes with the platform default charset, and catching Throwable
            // turns bad JSON or null data into a null result.
            return new Gson().fromJson(new String(data), MatchGsonResponse.class);
        } catch (Throwable throwable) {
            L.e(TAG, "[parse] error ", throwable);
            return null;
        }
    }
}
