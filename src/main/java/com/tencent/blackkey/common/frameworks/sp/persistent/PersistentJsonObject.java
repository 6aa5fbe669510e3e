package com.tencent.blackkey.common.frameworks.sp.persistent;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.blackkey.component.logger.L;

/**
 * 这是一个可以利用json字符串获取对象的持久化能力类，构建对象的时候需要传入 className
 */
public class PersistentJsonObject<T> extends PersistentValue<T> {
    private static final String TAG = "PersistentJsonObject";
    protected static final Gson gson = new Gson();
    private final Class<T> klass;

    public PersistentJsonObject(String key, SharedPreferences sharedPreferences, Class<T> klass, T defaultValue) {
        super(key, sharedPreferences, defaultValue);
        this.klass = klass;
    }

    @Override
    protected T get(SharedPreferences sharedPreferences, String key, T defValue) {
        // A missing key and an empty stored string both give defValue, since the lookup defaults
        // to "". JsonSyntaxException parse failures also give defValue, and other exceptions fall back in
        // PersistentValue.get.
        try {
            String jsonStr = sharedPreferences.getString(key, "");
            if (TextUtils.isEmpty(jsonStr)) {
                L.i(TAG, "[get] empty string. return default!");
                return defValue;
            }
            // A stored JSON null yields null here, which PersistentValue.get replaces with the
            // default.
            return gson.fromJson(jsonStr, klass);
        } catch (JsonSyntaxException e) {
            L.i(TAG, "[get] failed to parse!", e);
            return defValue;
        }
    }

    @Override
    protected void set(SharedPreferences.Editor editor, String key, T value) {
        editor.putString(key, gson.toJson(value)).commit();
    }
}
