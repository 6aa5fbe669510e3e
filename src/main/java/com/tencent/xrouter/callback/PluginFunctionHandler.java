/*
 * Handler a plugin implements; it returns an XFuture through which it supplies its result.
 */
package com.tencent.xrouter.callback;

import com.tencent.xrouter.future.XFuture;

import org.json.JSONException;

public interface PluginFunctionHandler {
  XFuture invoke(String plugin_name, String url, String request) throws JSONException;
}
