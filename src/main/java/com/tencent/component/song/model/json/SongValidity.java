/*
 * Gson reads the string "0" as Invalid, and "1" or "100" as Valid. When writing, Valid is always
 * written as "1".
 */
package com.tencent.component.song.model.json;

import com.google.gson.annotations.SerializedName;

public enum SongValidity {
    @SerializedName("0")
    Invalid,        //无效
    @SerializedName(value = "1", alternate = "100")
    Valid           //有效
}
