/*
 * Gson-mapped response of the favourites list: parallel lists of extended song types and ids.
 */
package com.tencent.blackkey.backend.userdata.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ListFavResponse {
    @SerializedName("exSongTypeList")
    public ArrayList<Integer> typeList;

    @SerializedName("idList")
    public ArrayList<Long> idList;
}
