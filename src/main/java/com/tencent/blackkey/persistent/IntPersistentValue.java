/*
 * Integer preference bound to one key: it reads with getInt and falls back to the default when the
 * key is missing.
 */
package com.tencent.blackkey.persistent;

import android.content.SharedPreferences;

public class IntPersistentValue extends PersistentValue<Integer> {
    public IntPersistentValue(String key, SharedPreferences preferences, int defaultValue) {
        super(key, preferences, defaultValue);
    }

    @Override
    protected Integer read(SharedPreferences preferences, String key, Integer defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    @Override
    protected void write(SharedPreferences.Editor editor, String key, Integer value) {
        // Unboxes value, so set(null) throws a NullPointerException, which the base class catches
        // and logs.
        editor.putInt(key, value);
    }
}
