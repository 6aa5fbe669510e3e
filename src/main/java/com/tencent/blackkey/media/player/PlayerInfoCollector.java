/*
 * Sink for keyed values of five types, Uri, long, int, boolean and String, each with its own put
 * method.
 */
package com.tencent.blackkey.media.player;

import android.net.Uri;

public interface PlayerInfoCollector {
    void putUri(String key, Uri value);

    void putLong(String key, long value);

    void putInt(String key, int value);

    void putBoolean(String key, boolean value);

    void putString(String key, String value);
}
