package com.tencent.blackkey.persistent;

import android.content.SharedPreferences;
import android.text.TextUtils;

public class StringArrayPersistentValue extends PersistentValue<String[]> {

    private final String separator;

    public StringArrayPersistentValue(String key, SharedPreferences preferences, String separator, String[] defaultValue) {
        super(key, preferences, defaultValue);
        this.separator = separator;
    }

    @Override
    protected String[] read(SharedPreferences preferences, String key, String[] defaultValue) {
        final String json = preferences.getString(key, null);
        if (json == null) {
            return defaultValue;
        } else {
            // split reads separator as a regular expression while join writes it literally.
            // Trailing empty elements are dropped, and "" reads back as {""}.
            return json.split(separator);
        }
    }

    @Override
    protected void write(SharedPreferences.Editor editor, String key, String[] value) {
        editor.putString(key, TextUtils.join(separator, value));
    }
}
