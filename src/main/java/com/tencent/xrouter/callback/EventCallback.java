/*
 * Receives events from native code through onNativeEvent and forwards them to a
 * NativeEventListener, either on the calling thread or posted to a given Looper.
 */
package com.tencent.xrouter.callback;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import com.tencent.xrouter.trace.Logger;

@Keep
public class EventCallback {

  private static final String TAG = "EventCallback";
  private final NativeEventListener mCallback;
  private Handler mHandler = null;

  public EventCallback(NativeEventListener callback) {
    mCallback = callback;
  }

  public EventCallback(NativeEventListener callback, Looper looper) {
    mCallback = callback;
    mHandler = new Handler(looper);
  }

  @Keep
  private void onNativeEvent(String topic, String message) {
    if (mCallback == null) {
      Logger.error(TAG, "Invalid event callback!");
      return;
    }

    // Without a Looper the listener runs on the thread that delivered the event; with one,
    // delivery is asynchronous and follows that queue's order.
    if (mHandler == null) {
      mCallback.onEvent(topic, message);
    } else {
      mHandler.post(() -> mCallback.onEvent(topic, message));
    }
  }
}
