/*
 * Gives PersistentValue its long read and write: reading calls getLong with the fallback passed
 * in, and writing puts the value on the given editor, where it waits for a commit or apply.
 */
package com.tencent.blackkey.common.frameworks.sp.persistent;

import android.content.SharedPreferences;

/**
 * A long kept in SharedPreferences under its key.
 */
public class PersistentLong extends PersistentValue<Long> {
    public PersistentLong(String key, SharedPreferences sharedPreferences, long defaultValue) {
        super(key, sharedPreferences, defaultValue);
    }

    @Override
    protected Long get(SharedPreferences sharedPreferences, String key, Long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    @Override
    protected void set(SharedPreferences.Editor editor, String key, Long value) {
        editor.putLong(key, value);
    }
}
