/*
 * Base for a typed value kept in SharedPreferences under a fixed key. Subclasses only convert
 * through read and write, while get and set add the fallback and error handling. get returns the
 * default when read gives null or throws. set writes through a fresh editor and commits, logging
 * and swallowing any failure.
 */
package com.tencent.blackkey.persistent;

import android.content.SharedPreferences;

import com.tencent.blackkey.component.logger.L;

@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class PersistentValue<T> {

    private final String key;
    private final T defaultValue;
    private final SharedPreferences preferences;

    protected PersistentValue(String key, SharedPreferences preferences, T defaultValue) {
        this.key = key;
        this.preferences = preferences;
        this.defaultValue = defaultValue;
    }

    public T get() {
        try {
            final T value = read(preferences, key, defaultValue);
            if (value == null) {
                if (defaultValue == null) {
                    return null;
                } else {
                    return defaultValue;
                }
            } else {
                return value;
            }
        } catch (Exception e) {
            L.e("PersistentValue", "[get] failed.", e);
            // Exceptions from read land here, such as a ClassCastException when the key holds a
            // value of another type.
            return defaultValue;
        }
    }

    public void set(T value) {
        try {
            final SharedPreferences.Editor edit = preferences.edit();
            write(edit, key, value);
            // commit writes before returning, on the calling thread; its boolean result is
            // ignored.
            edit.commit();
        } catch (Exception e) {
            L.e("PersistentValue", "[set] failed.", e);
        }
    }

    protected abstract T read(SharedPreferences preferences, String key, T defaultValue);

    protected abstract void write(SharedPreferences.Editor editor, String key, T value);
}
