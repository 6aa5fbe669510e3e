/*
 * Wraps one SharedPreferences key with a default value: subclasses supply the typed read and the
 * editor write, while this base class holds the key, the preferences and the default. get() falls
 * back to the default when the subclass returns null or throws. put() stages the write and applies
 * it asynchronously. set() commits synchronously and logs any exception, and remove() commits a
 * removal and returns false on failure.
 */
package com.tencent.blackkey.common.frameworks.sp.persistent;

import android.content.SharedPreferences;

import com.tencent.blackkey.component.logger.L;

public abstract class PersistentValue<T> {
    private static final String TAG = "PersistentValue";
    private final String name;
    private final SharedPreferences sharedPreferences;
    private final T defaultValue;

    protected PersistentValue(String name, SharedPreferences sp, T defaultValue) {
        this.name = name;
        this.sharedPreferences = sp;
        this.defaultValue = defaultValue;
    }

    public T get() {
        // Set to the default before the call, so an exception from the subclass read still returns
        // the default.
        T result = defaultValue;
        try {
            result = get(sharedPreferences, name, defaultValue);
            if (result == null && defaultValue == null) {
                return null;
            }
            if (result == null) {
                result = defaultValue;
            }
        } catch (Exception e) {
            L.e(TAG, "[get] failed.", e);
        }
        return result;
    }

    protected abstract T get(SharedPreferences sharedPreferences, String key, T defaultValue);

    /**
     * Checks only that the key exists, even if its stored value would read back as the default.
     */
    public boolean isPresent() {
        return sharedPreferences.contains(name);
    }

    public void put(T t) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        set(editor, name, t);
        editor.apply();
    }

    public boolean remove() {
        try {
            return sharedPreferences.edit().remove(name).commit();
        } catch (Throwable throwable) {
            L.i(TAG, "[remove] failed!", throwable);
            return false;
        }
    }

    protected abstract void set(SharedPreferences.Editor editor, String key, T value);

    public void set(T t) {
        try {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            set(editor, name, t);
            editor.commit();
        } catch (Exception e) {
            L.e(TAG, "[set] failed.", e);
        }
    }
}
