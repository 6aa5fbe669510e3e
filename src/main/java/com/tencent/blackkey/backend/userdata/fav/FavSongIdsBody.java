/*
 * Body that Gson writes with a list of song ids under idList and a list of song types under
 * exSongTypeList.
 */
package com.tencent.blackkey.backend.userdata.fav;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FavSongIdsBody {
    @SerializedName("idList")
    public ArrayList<Long> songIds;

    @SerializedName("exSongTypeList")
    public ArrayList<Integer> exSongTypes;
}
