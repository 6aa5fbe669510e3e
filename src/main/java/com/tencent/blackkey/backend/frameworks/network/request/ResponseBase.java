/*
 * Gson-mapped base of CGI responses: code and data come from the JSON fields of those names, and
 * CgiRequestCallback fills extra from the CommonResponse after parsing.
 */
package com.tencent.blackkey.backend.frameworks.network.request;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseBase<T> implements Serializable {

    protected static boolean shouldRetry() {
        return false;
    }

    protected static void checkValid() throws ResponseInvalidException {
    }

    @SerializedName("code")
    public int code = 100;

    @SerializedName("data")
    public T data = null;

    @Nullable
    public Bundle extra;

    public static String getMessage() {
        return "";
    }
}
