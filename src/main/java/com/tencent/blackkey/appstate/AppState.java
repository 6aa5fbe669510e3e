/*
 * Names the three states the app can be in: initiating, running in the foreground and running in
 * the background.
 */
package com.tencent.blackkey.appstate;

public enum AppState {
    Initiating,
    ForegroundRunning,
    BackgroundRunning
}
