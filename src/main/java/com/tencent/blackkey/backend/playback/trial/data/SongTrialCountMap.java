/*
 * Gson-mapped holder for a countMap JSON object, kept as an untyped JsonObject for callers to
 * read.
 */
package com.tencent.blackkey.backend.playback.trial.data;

import com.google.gson.JsonObject;

public final class SongTrialCountMap {
    @com.google.gson.annotations.SerializedName("countMap")
    private JsonObject countMap;

    public final JsonObject getCountMap() {
        return this.countMap;
    }
}
