/*
 * Gson-mapped change-sync response: a string under "all" plus a list of change items, each with a
 * business type, long id and exType.
 */
package com.tencent.blackkey.changeset;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyncChangeResponse{

    public static class ChangeItem {
        @SerializedName("bizType")
        int bizType;

        @SerializedName("id")
        long itemId;

        @SerializedName("exType")
        int exType;
    }

    @SerializedName("all")
    public String fullSync;

    @SerializedName("changeList")
    public List<ChangeItem> changeList;
}
