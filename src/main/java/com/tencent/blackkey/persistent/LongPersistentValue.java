/*
 * Long preference bound to one key: it reads with getLong and falls back to the default when the
 * key is missing.
 */
package com.tencent.blackkey.persistent;

import android.content.SharedPreferences;

public class LongPersistentValue extends PersistentValue<Long> {
    public LongPersistentValue(String key, SharedPreferences preferences, long defaultValue) {
        super(key, preferences, defaultValue);
    }

    @Override
    protected Long read(SharedPreferences preferences, String key, Long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    @Override
    protected void write(SharedPreferences.Editor editor, String key, Long value) {
        // Unboxes value, so set(null) throws a NullPointerException, which the base class catches
        // and logs.
        editor.putLong(key, value);
    }
}
