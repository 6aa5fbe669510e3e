/*
 * Gson maps a JSON push payload onto these fields: a string under "all" and a list of change
 * records.
 */
package com.tencent.blackkey.backend.push;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SongRightPushEntity {
    @SerializedName("all")
    public String all;

    @SerializedName("changeList")
    public List<SongRightChangeEntity> changeList;

    /**
     * Its fields are package-private, so only code in this package can read them directly.
     */
    public static class SongRightChangeEntity {
        @SerializedName("id")
        long id;

        @SerializedName("bizType")
        int bizType;

        @SerializedName("exType")
        int exType;
    }
}
