/*
 * String preference bound to one key, read with getString and written with putString.
 */
package com.tencent.blackkey.persistent;

import android.content.SharedPreferences;

public class StringPersistentValue extends PersistentValue<String> {
    public StringPersistentValue(String key, SharedPreferences preferences, String defaultValue) {
        super(key, preferences, defaultValue);
    }

    @Override
    protected String read(SharedPreferences preferences, String key, String defaultValue) {
        // The default goes to getString, so a missing key returns it directly.
        return preferences.getString(key, defaultValue);
    }

    @Override
    protected void write(SharedPreferences.Editor editor, String key, String value) {
        editor.putString(key, value);
    }
}
