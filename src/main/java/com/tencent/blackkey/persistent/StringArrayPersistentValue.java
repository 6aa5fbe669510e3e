/*
 * Stores a String array under one key as one string joined with a separator the caller chooses,
 * and splits it back on read.
 */
package com.tencent.blackkey.persistent;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class StringArrayPersistentValue extends PersistentValue<String[]> {

    private final String separator;

    public StringArrayPersistentValue(String key, SharedPreferences preferences, String separator, String[] defaultValue) {
        super(key, preferences, defaultValue);
        this.separator = separator;
    }

    @Override
    protected String[] read(SharedPreferences preferences, String key, String[] defaultValue) {
        final String json = preferences.getString(key, null);
        // Only a missing key falls back to the default.
        if (json == null) {
            return defaultValue;
        } else {
            // split reads separator literally, as join writes it.
            // Trailing empty elements are kept, and "" reads back as {""}.
            return json.split(Pattern.quote(separator), -1);
        }
    }

    @Override
    protected void write(SharedPreferences.Editor editor, String key, String[] value) {
        // An element that contains the separator splits into extra pieces on read, e.g. {"a,b",
        // "c"} with "," reads back as {"a", "b", "c"}.
        editor.putString(key, TextUtils.join(separator, value));
    }
}
