/*
 * Receives a plugin result from native code and posts it to a PluginResultListener through a
 * Handler, which uses the main Looper by default or the one supplied.
 */
package com.tencent.xrouter.callback;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import com.tencent.xrouter.trace.Logger;

@Keep
public class PluginCallback {

  private static final String TAG= "PluginCallback";
  private final PluginResultListener mCallback;

  private final Handler mHandler;

  public PluginCallback(PluginResultListener callback) {
    mCallback = callback;
    mHandler = new Handler(Looper.getMainLooper());
  }

  public PluginCallback(PluginResultListener callback, Looper looper) {
    mCallback = callback;
    mHandler = new Handler(looper);
  }

  @Keep
  private void onPluginCallback(String plugin_name, String url, String result) {

    Logger.debug(TAG, String.format("Plugin callback with url:%s, result:%s", url, result));

    // Delivery is always posted, never run inline, even on the target thread; with a null listener
    // the result is dropped after logging.
    mHandler.post(() -> {
      if (mCallback != null) {
        mCallback.onResult(plugin_name, url, result);
      }
    });
  }

}
