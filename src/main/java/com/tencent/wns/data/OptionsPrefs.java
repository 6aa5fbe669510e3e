/*
 * Static facade over one SharedPreferences file named after the app package. Getters read the file
 * directly, while putString, putInt and remove stage changes on a single shared editor and return
 * it. Nothing here commits that editor, so changes persist only after a caller runs commit or
 * apply on the returned editor, and reads here do not see them before that.
 */
package com.tencent.wns.data;

import android.content.SharedPreferences;

import com.tencent.base.AppContext;

public final class OptionsPrefs {
    private static SharedPreferences.Editor editor;
    private static final String PREFS_NAME = ("options.for." + AppContext.getPackageName());
    /**
     * Mode 0 is Context.MODE_PRIVATE; the name is built before this field because static
     * initializers run in textual order.
     */
    private static SharedPreferences prefs = AppContext.getSharedPreferences(PREFS_NAME, 0);

    static {
        // One editor is created for the class's lifetime, so every put or remove lands in the same
        // pending batch until committed.
        editor = prefs.edit();
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static SharedPreferences.Editor putString(String key, String value) {
        return editor.putString(key, value);
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static SharedPreferences.Editor putInt(String key, int value) {
        return editor.putInt(key, value);
    }

    public static long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public static SharedPreferences.Editor remove(String key) {
        return editor.remove(key);
    }
}
