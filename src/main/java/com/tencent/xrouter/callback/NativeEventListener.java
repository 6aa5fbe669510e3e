/*
 * Listener for a topic and message delivered by EventCallback.
 */
package com.tencent.xrouter.callback;

public interface NativeEventListener {
  void onEvent(String topic, String message);
}
