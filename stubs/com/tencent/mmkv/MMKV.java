// Stand-in for MMKV (the maker's key-value store). The values are kept for real: they are handed on
// to the SharedPreferences of the Context given to initialize.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps each value in a private SharedPreferences file through a synchronous commit, unlike MMKV,
 * which writes to its own memory-mapped files.
 */
public class MMKV {
    private static final String DEFAULT_ID = "mmkv.default";
    private static Context appContext;
    private static MMKV defaultInstance;

    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Returns the folder the store keeps its files in. */
    public static String initialize(Context context, MMKVLogLevel logLevel) {
        // The log level is ignored here, unlike MMKV, which applies it.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static synchronized MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultInstance == null) {
            defaultInstance = new MMKV(appContext.getSharedPreferences(DEFAULT_ID, Context.MODE_PRIVATE));
        }
        return defaultInstance;
    }

    public static synchronized void onExit() {
        defaultInstance = null;
    }

    public boolean containsKey(String key) {
        return preferences.contains(key);
    }

    public boolean contains(String key) {
        return containsKey(key);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public MMKV putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
        return this;
    }

    public void removeValueForKey(String key) {
        preferences.edit().remove(key).commit();
    }

    public MMKV remove(String key) {
        removeValueForKey(key);
        return this;
    }
}
