/*
 * Sink for key-value writes of int, String and long values.
 */
package com.tencent.blackkey.media.download;

public interface PreferenceEditor {
    void putInt(String key, int value);
    void putString(String key, String value);
    void putLong(String key, long value);
}
