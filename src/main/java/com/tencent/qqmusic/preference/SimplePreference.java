/*
 * Thin wrapper over SharedPreferences that caches one SharedPreferences per file name in a static
 * map, so every wrapper opened for the same name shares it. Each getter and setter catches any
 * exception, logs it and falls back instead of throwing. Writes go through apply, so they are
 * committed asynchronously.
 */
package com.tencent.qqmusic.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qqmusic.base.context.AppContext;

import app.logging.Logger;

import java.util.HashMap;
import java.util.Map;

public class SimplePreference {

    /**
     * Shared by all wrappers and guarded by its own monitor in bind. Because the key is the file
     * name only, the mode of the first open wins: getInstance("a") followed by
     * getMultiProcessInstance("a") gives both wrappers the MODE_PRIVATE object.
     */
    private static final Map<String, SharedPreferences> instances = new HashMap<String, SharedPreferences>();

    private SharedPreferences preferences;

    private SimplePreference() {
    }

    private void bind(String packageName, int mode) {
        synchronized (instances) {
            preferences = instances.get(packageName);
            if (preferences == null) {
                // AppContext.getContext() must return a context by the first open of a name;
                // lookup and insert share one lock, so two threads opening the same name cannot
                // create two instances.
                preferences = AppContext.getContext().getSharedPreferences(packageName, mode);
                instances.put(packageName, preferences);
            }
        }
    }

    public static SimplePreference getInstance(String fileName) {
        return openInstance(fileName, Context.MODE_PRIVATE);
    }

    public static SimplePreference getMultiProcessInstance(String fileName) {
        return openInstance(fileName, Context.MODE_MULTI_PROCESS);
    }

    public String getString(String key, String defValue) {
        try {
            // On failure this returns null rather than defValue, unlike the other getters.
            return preferences.getString(key, defValue);
        } catch (Exception e) {
            Logger.error("SimplePreference", e);
        }
        return null;
    }

    public void putString(String key, String value) {
        try {
            // apply schedules the disk write and returns at once; a failure here is only logged,
            // so the caller is never told.
            preferences.edit().putString(key, value).apply();
        } catch (Exception e) {
            Logger.error("SimplePreference", e);
        }
    }

    public int getInt(String key, int defValue) {
        try {
            return preferences.getInt(key, defValue);
        } catch (Exception e) {
            Logger.error("SimplePreference", e);
        }
        return defValue;
    }

    public void putInt(String key, int value) {
        try {
            preferences.edit().putInt(key, value).apply();
        } catch (Exception e) {
            Logger.error("SimplePreference", e);
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        try {
            return preferences.getBoolean(key, defValue);
        } catch (Exception e) {
            Logger.error("SimplePreference", e);
        }
        return defValue;
    }

    public void putBoolean(String key, boolean value) {
        try {
            preferences.edit().putBoolean(key, value).apply();
        } catch (Exception e) {
            Logger.error("SimplePreference", e);
        }
    }

    public long getLong(String key, long defValue) {
        try {
            return preferences.getLong(key, defValue);
        } catch (Exception e) {
            Logger.error("SimplePreference", e);
        }
        return defValue;
    }

    public void putLong(String key, long value) {
        try {
            preferences.edit().putLong(key, value).apply();
        } catch (Exception e) {
            Logger.error("SimplePreference", e);
        }
    }

    public void remove(String key) {
        try {
            preferences.edit().remove(key).apply();
        } catch (Exception e) {
            Logger.error("SimplePreference", e);
        }
    }

    public Map<String, ?> getAll() {
        try {
            return preferences.getAll();
        } catch (Exception e) {
            Logger.error("SimplePreference", e);
        }
        // Returns null on failure, so callers must handle a missing map.
        return null;
    }

    public void clear() {
        try {
            preferences.edit().clear().apply();
        } catch (Exception e) {
            Logger.error("SimplePreference", e);
        }
    }

    /**
     * Every call yields a new wrapper object; only the underlying SharedPreferences is shared.
     */
    public static SimplePreference openInstance(String fileName, int mode) {
        SimplePreference simplePreference = new SimplePreference();
        simplePreference.bind(fileName, mode);
        return simplePreference;
    }
}
