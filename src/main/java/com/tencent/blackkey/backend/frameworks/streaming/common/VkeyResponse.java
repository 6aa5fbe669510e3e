/*
 * Gson-mapped response that holds a return code, a message, an expiration, and a list of
 * SongUrlInfo entries; msg has no getter.
 */
package com.tencent.blackkey.backend.frameworks.streaming.common;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class VkeyResponse {
    /**
     * Starts as an empty list, so the getter returns an empty list when the key is absent; the
     * getter returns the list itself, not a copy.
     */
    @SerializedName("midurlinfo")
    private List<SongUrlInfo> midUrlInfos = new ArrayList<>();

    @SerializedName("retcode")
    private int retCode;

    @SerializedName("expiration")
    private long expiration;

    @SerializedName("msg")
    private String msg = "";

    public final long getExpiration() {
        return this.expiration;
    }

    public final int getRetCode() {
        return this.retCode;
    }

    public final List<SongUrlInfo> getMidUrlInfos() {
        return midUrlInfos;
    }
}
