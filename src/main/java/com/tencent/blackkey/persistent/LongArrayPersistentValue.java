/*
 * Stores a Long array under one key as a comma-joined string, e.g. {3, 10} as "3,10", and parses
 * it back on read.
 */
package com.tencent.blackkey.persistent;

import android.content.SharedPreferences;
import android.text.TextUtils;

public class LongArrayPersistentValue extends PersistentValue<Long[]> {
    public LongArrayPersistentValue(String key, SharedPreferences preferences, Long[] defaultValue) {
        super(key, preferences, defaultValue);
    }

    @Override
    protected Long[] read(SharedPreferences preferences, String key, Long[] defaultValue) {
        final String value = preferences.getString(key, null);
        // A missing or empty string gives the default, so an empty array, written as "", also
        // reads back as the default.
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }

        final String[] split = value.split(",");
        Long[] out = new Long[split.length];

        try {
            for (int i = 0; i < split.length; i++) {
                out[i] = Long.parseLong(split[i]);
            }
        } catch (Exception ex) {
            // One unparsable piece makes the whole read null, which PersistentValue.get turns into
            // the default.
            out = null;
        }

        return out;
    }

    @Override
    protected void write(SharedPreferences.Editor editor, String key, Long[] value) {
        editor.putString(key, TextUtils.join(",", value));
    }
}
