/*
 * Receives a named event along with its data, both as strings.
 */
package com.tencent.xrouter.callback;

public interface IEventCallback {
    void onEvent(String event, String data);
}
