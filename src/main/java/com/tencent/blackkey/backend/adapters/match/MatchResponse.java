/*
 * Gson model of a match reply: parse turns raw bytes into a MatchResponse, and toSongMap turns its
 * data list into a map from key id to SongInfo. An item is kept only when its result is 0, its key
 * id is non-zero and its song id is positive.
 */
package com.tencent.blackkey.backend.adapters.match;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.tencent.blackkey.component.logger.L;
import com.tencent.component.song.model.json.SongInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 搜索SongInfo返回结果
 * <p/>
 */
public class MatchResponse {

    private static final String TAG = "MatchManager.MatchGson";

    @SerializedName("code")
    public long code;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public List<MatchItem> data;

    /**
     * 解析匹配返回结果
     *
     * @param response 服务器返回的response，Json格式
     * @return 解析后的结果
     */
    public static MatchResponse parse(byte[] response) {
        try {
            Gson gson = new Gson();
            String json = new String(response);
            return gson.fromJson(json, MatchResponse.class);
        } catch (Throwable e) {
            L.e(TAG, "[parse] error ", e);
            return null;
        }
    }

    /**
     * 返回匹配成功的 歌曲 map
     *
     * @return 匹配完后，key->SongInfo 的 map
     */
    public HashMap<Long, SongInfo> toSongMap() {
        // Null when the reply had no data array, unlike an empty map when nothing matched.
        if (data == null) {
            return null;
        }

        HashMap<Long, SongInfo> songMap = new HashMap<>();
        for (MatchItem item : data) {
            final long key = item.keyId;
            final SongInfo s = getSong(item);
            // A later item with the same key id overwrites an earlier one.
            if (key != 0 && s != null && s.songId > 0) {
                songMap.put(key, s);
                Object[] logArgs = {key, s, item.result};
            }
        }

        return songMap;
    }

    private static SongInfo getSong(final MatchItem m) {
        // Any non-zero result means no match, whatever songinfo holds.
        if (m.result != 0) {
            return null;
        }
        return m.songInfo;
    }

    private static class MatchItem {

        @SerializedName("result")
        public int result;

        @SerializedName("keyid")
        public long keyId;

        @SerializedName("songinfo")
        public SongInfo songInfo;// 服务器端返回的SongInfo信息

    }
}
