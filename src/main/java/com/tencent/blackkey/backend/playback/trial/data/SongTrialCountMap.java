package com.tencent.blackkey.backend.playback.trial.data;

import com.google.gson.m_2;

public final class SongTrialCountMap {
    /**
     * Gson reads this field from the "countMap" key. It stays null when the JSON has no such key.
     */
    @com.google.gson.v.c_2("countMap")
    private m_2 countMap;

    public final m_2 getCountMap() {
        return this.countMap;
    }
}
