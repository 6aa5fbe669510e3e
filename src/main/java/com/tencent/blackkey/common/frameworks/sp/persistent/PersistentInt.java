/*
 * Gives PersistentValue its int read and write: reading calls getInt with the fallback passed in,
 * and writing puts the value on the given editor, where it waits for a commit or apply.
 */
package com.tencent.blackkey.common.frameworks.sp.persistent;

import android.content.SharedPreferences;

/**
 * An int kept in SharedPreferences under its key.
 */
public class PersistentInt extends PersistentValue<Integer> {
    public PersistentInt(String key, SharedPreferences sharedPreferences, int defaultValue) {
        super(key, sharedPreferences, defaultValue);
    }

    @Override
    protected Integer get(SharedPreferences sharedPreferences, String key, Integer defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    @Override
    protected void set(SharedPreferences.Editor editor, String key, Integer value) {
        editor.putInt(key, value);
    }
}
