/*
 * Turns a batch favourite-change response into a per-song success map and uses it to filter the
 * caller's song list. Gson fills resultList; filterSuccessSongInfo then builds resultMap once,
 * lazily, keyed by song type and id, keeping only entries whose bizType is the song business type.
 * Songs are kept only when their key maps to true, so anything missing from the response counts as
 * failed.
 */
package com.tencent.blackkey.backend.userdata.entity;

import android.util.Pair;

import com.google.gson.annotations.SerializedName;
import com.tencent.blackkey.backend.config.BizType;
import com.tencent.blackkey.component.logger.L;
import com.tencent.component.song.SongInfo;
import com.tencent.component.song.definition.SongType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SetFavResponse {
    public static class SetFavResultObjectEntity {
        @SerializedName("bizType")
        int bizType;

        @SerializedName("exType")
        int exType;

        @SerializedName("id")
        long id;
    }

    public static class SetFavResultEntity {
        @SerializedName("errCode")
        public int errCode;

        @SerializedName("obj")
        public SetFavResultObjectEntity obj;

        @SerializedName("success")
        public String success;
    }

    @SerializedName("resultList")
    public List<SetFavResultEntity> resultList;

    /**
     * Built on first use and never cleared, so later changes to resultList are not reflected once
     * the map has entries.
     */
    private final HashMap<Pair<SongType, Long>, Boolean> resultMap = new HashMap<>();

    private void generateResultMap() {
        // If the previous build kept no entries, the map stays empty and is rebuilt on the next
        // call.
        if (!this.resultMap.isEmpty()) {
            return;
        }

        if (resultList == null) {
            return;
        }

        for (int i = 0; i < resultList.size(); i++) {
            SetFavResultEntity result = resultList.get(i);
            if (result == null) {
                continue;
            }

            if (result.obj == null || result.obj.bizType != BizType.SONG.getId()) {
                continue;
            }

            Pair<SongType, Long> key = new Pair<>(SongType.of(result.obj.exType), result.obj.id);
            // Case-insensitive match, so "TRUE" and "True" count as success while null or any
            // other text counts as failure; a repeated key keeps the last entry's state.
            boolean state = result.success != null && result.success.toLowerCase(Locale.getDefault()).equals("true");
            if (!state) {
                L.i("APIHub#ModifyFavSongListExecutor", "[generateResultMap] found unsuccessful case " + result.obj.exType + ", " + result.obj.id + ": " + result.errCode + ". ");
            }
            resultMap.put(key, state);
        }
    }

    /**
     * Returns a new list in input order; for example three songs where two are reported "true" log
     * "from 3 to 2".
     */
    public List<SongInfo> filterSuccessSongInfo(List<SongInfo> songInfoList) {
        List<SongInfo> ret = new ArrayList<>();

        if (resultList == null || songInfoList == null) {
            return ret;
        }

        generateResultMap();

        for (int i = 0; i < songInfoList.size(); i++) {
            SongInfo songInfo = songInfoList.get(i);
            if (songInfo == null) {
                continue;
            }

            // Pair compares both parts with equals, so the type from SongType.of(exType) and the
            // boxed id must both match the response entry.
            Pair<SongType, Long> key = new Pair<>(songInfo.type(), songInfo.id());
            Boolean state = resultMap.get(key);
            if (state != null && state) {
                ret.add(songInfo);
            }
        }

        L.i("APIHub#ModifyFavSongListExecutor", "[filterSuccessSongInfo] from "+songInfoList.size()+" to "+ret.size()+". ");
        return ret;
    }
}
