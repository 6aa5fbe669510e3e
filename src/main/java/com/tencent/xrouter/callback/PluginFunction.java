/*
 * Wraps a PluginFunctionHandler so that native code can invoke it through onPluginFunction, which
 * logs the call and returns the handler's XFuture.
 */
package com.tencent.xrouter.callback;

import androidx.annotation.Keep;

import com.tencent.xrouter.future.XFuture;
import com.tencent.xrouter.trace.Logger;

import org.json.JSONException;

@Keep
public class PluginFunction {

  private static final String TAG  = "PluginFunction";
  private final PluginFunctionHandler mFunction;

  public PluginFunction(PluginFunctionHandler function) {
    mFunction = function;
  }

  /** The other version's plug-in interface: its request(plugin, method, params) takes the same three arguments. */
  public PluginFunction(IPluginFunction function) {
    // The cast gives the method reference a target type, so it becomes a PluginFunctionHandler
    // that delegates to request.
    this((PluginFunctionHandler) function::request);
  }

  @Keep
  private XFuture onPluginFunction(String plugin_name, String url, String request) throws JSONException {
    Logger.debug(TAG, String.format("Plugin function on call. url:%s, request:%s", url, request));
    // A JSONException thrown by the handler propagates to the native caller.
    return mFunction.invoke(plugin_name, url, request);
  }
}
