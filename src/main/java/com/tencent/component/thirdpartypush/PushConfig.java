package com.tencent.component.thirdpartypush;

/**
 * Switches of the third-party push component: debug logs the app ids and keys it registers with.
 */
public class PushConfig {
    public static boolean debug = false;
}
