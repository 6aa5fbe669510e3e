/*
 * Receives a plugin's result along with the plugin's name and URL.
 */
package com.tencent.xrouter.callback;

public interface PluginResultListener {
  void onResult(String plugin_name, String url, String result);
}
