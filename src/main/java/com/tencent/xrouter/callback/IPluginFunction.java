/*
 * Sends a method call with string parameters to a named plugin and returns a non-null XFuture.
 */
package com.tencent.xrouter.callback;

import androidx.annotation.NonNull;

import com.tencent.xrouter.future.XFuture;

import org.json.JSONException;

public interface IPluginFunction {
    @NonNull
    XFuture request(@NonNull String plugin, @NonNull String method, @NonNull String params) throws JSONException;
}
