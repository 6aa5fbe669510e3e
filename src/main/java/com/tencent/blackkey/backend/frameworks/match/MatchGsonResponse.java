/*
 * Decodes a JSON match reply with Gson into a message, a code and a list of items, then turns the
 * items into a map from key id to matched song info. parse builds the object from raw bytes, and
 * getSongMap filters the items, keeping only those marked with result 0 that carry a positive song
 * id.
 */
package com.tencent.blackkey.backend.frameworks.match;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.tencent.blackkey.component.logger.L;
import com.tencent.component.song.remotesource.entity.SongInfoGson;

import java.util.HashMap;
import java.util.List;

public class MatchGsonResponse {
    private static final String TAG = "MatchManager" + ".MatchGson";

    private static final int RESULT_REWRITE = 0;
    private static final int RESULT_FAIL = -1;
    private static final int RESULT_ALBUM_REWRITE = 1;

    @SerializedName("message")
    public String message;

    @SerializedName("code")
    public long code;

    @SerializedName("data")
    public List<MatchItem> matchItems;

    @Nullable
    public static MatchGsonResponse parse(byte[] updateCgiResponse) {
        MatchGsonResponse response = null;

        try {
            // The bytes are decoded with the platform default charset; any failure here or in Gson
            // is logged and parse returns null.
            String jsonData = new String(updateCgiResponse);
            Gson gson = new Gson();
            response = gson.fromJson(jsonData, MatchGsonResponse.class);
        } catch (Throwable tr) {
            L.e(TAG, "[parse] error ", tr);
        }

        return response;
    }

    @Nullable
    private static SongInfoGson getSongInfoByGson(final MatchItem matchItem) {
        // Only result 0 yields a song, so items with -1 or with the album-rewrite value 1 give
        // null and are dropped from the map.
        if (matchItem.result != RESULT_REWRITE) {
            return null;
        }

        return matchItem.songInfoGson;
    }

    @Nullable
    HashMap<Long, SongInfoGson> getSongMap() {
        // A missing data list gives null, not an empty map.
        if (null == matchItems) {
            return null;
        }

        HashMap<Long, SongInfoGson> songInfoMap = new HashMap<>();
        SongInfoGson songInfoGson;

        for (MatchItem matchItem : matchItems) {
            long keyId = matchItem.keyId;
            songInfoGson = getSongInfoByGson(matchItem);
            // Items with key id 0, no song, or a song id of 0 or less are skipped; a repeated key
            // id keeps the last such item.
            if (keyId != 0 && songInfoGson != null && songInfoGson.id > 0) {
                songInfoMap.put(keyId, songInfoGson);
                Object[] objArray = new Object[]{keyId, songInfoGson, matchItem.result};
            }
        }

        return songInfoMap;
    }

    private static class MatchItem {
        @SerializedName("keyid")
        public long keyId;

        @SerializedName("result")
        public int result;

        @SerializedName("songinfo")
        public SongInfoGson songInfoGson;
    }
}
