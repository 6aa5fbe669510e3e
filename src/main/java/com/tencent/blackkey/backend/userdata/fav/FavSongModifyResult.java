/*
 * Holds the per-item results Gson reads from a favourite-songs change response and uses them to
 * narrow the caller's songs to those the change succeeded for. filterSuccessSongs first builds a
 * lookup map from the song-type items, keyed by song source and id, then keeps each input song
 * whose key maps to true. The map is filled only once per instance, so the operation passed on the
 * call that fills it decides which error codes count as success.
 */
package com.tencent.blackkey.backend.userdata.fav;

import android.util.Pair;

import com.google.gson.annotations.SerializedName;
import com.tencent.blackkey.backend.config.ContentType;
import com.tencent.blackkey.backend.userdata.UserFavSongManager;
import com.tencent.blackkey.component.logger.L;
import com.tencent.component.song.SongHandle;
import com.tencent.component.song.definition.SongSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Modify fav result
 */

public class FavSongModifyResult {
    @SerializedName("resultList")
    public List<ModifyResultItem> resultList;

    public int pendingCount = 0;

    /**
     * Caches a success flag per (source, id) pair. android.util.Pair compares both elements, so a
     * song matches only when its type and its id both agree.
     */
    private final HashMap<Pair<SongSource, Long>, Boolean> resultMap = new HashMap<>();

    public List<SongHandle> filterSuccessSongs(List<SongHandle> songInfos, UserFavSongManager.FavOperation op) {
        List<SongHandle> result = new ArrayList<>();
        // With no response items or no input songs the result is an empty list, never null.
        if (resultList != null && songInfos != null) {
            generateResultMap(op);
            for (int i = 0; i < songInfos.size(); i++) {
                SongHandle song = songInfos.get(i);
                if (song != null) {
                    Pair<SongSource, Long> mid = new Pair<>(song.getType(), song.getId());
                    Boolean b = resultMap.get(mid);
                    // Songs missing from the map or mapped to false are dropped, and null entries
                    // in the input are skipped.
                    if (b != null && b) {
                        result.add(song);
                    }
                }
            }


            L.i("APIHub#ModifyFavSongListExecutor", "[filterSuccessSongInfo] from " + songInfos.size() + " to " + result.size() + ". ");
        }

        return result;
    }

    private void generateResultMap(UserFavSongManager.FavOperation op) {
        // A non-empty map means it was already built. If the results hold no song items, the map
        // stays empty and the loop runs again, to no effect, on every call.
        if (!resultMap.isEmpty()) {
            return;
        }
        if (resultList == null) {
            return;
        }

        for (int i = 0; i < resultList.size(); i++) {
            ModifyResultItem item = resultList.get(i);
            // Only items whose bizType equals the song content type id are mapped; items of any
            // other type are ignored.
            if (item != null && item.obj != null && item.obj.bizType == ContentType.SONG.getId()) {
                Pair<SongSource, Long> mid = new Pair<>(SongSource.of(item.obj.exType), item.obj.id);

                // The success field is a string compared in lower case with true, so True and TRUE
                // pass, while null or any other text fails.
                boolean success = item.success != null && item.success.toLowerCase(Locale.getDefault()).equals("true");

                // errCode 1 on ADD and errCode 5 on REMOVE count as success whatever the success
                // field says, matching the log wording for adding a song already present or
                // removing one already absent.
                if (item.errCode == 1 && op == UserFavSongManager.FavOperation.ADD) {
                    L.i("APIHub#ModifyFavSongListExecutor", "[generateResultMap] to add an existed song, mark success. " + item.obj.exType + ", " + item.obj.id + ": " + item.errCode + ". ");
                    success = true;
                }
                if (item.errCode == 5 && op == UserFavSongManager.FavOperation.REMOVE) {
                    L.i("APIHub#ModifyFavSongListExecutor", "[generateResultMap] to remove a absent song, mark success. " + item.obj.exType + ", " + item.obj.id + ": " + item.errCode + ". ");
                    success = true;
                }

                if (!success) {
                    L.i("APIHub#ModifyFavSongListExecutor", "[generateResultMap] found unsuccessful case " + item.obj.exType + ", " + item.obj.id + ": " + item.errCode + ". ");
                }

                // A later item with the same key overwrites an earlier one.
                resultMap.put(mid, success);
            }
        }
    }

    /**
     * Identifies a changed item; exType goes through SongSource.of so that it can be compared with
     * SongHandle.getType.
     */
    public static class SongKey {
        @SerializedName("bizType")
        int bizType;
        @SerializedName("id")
        long id;
        @SerializedName("exType")
        int exType;
    }

    public static class ModifyResultItem {
        @SerializedName("obj")
        public SongKey obj;
        @SerializedName("success")
        public String success;
        @SerializedName("errCode")
        public int errCode;
    }
}
