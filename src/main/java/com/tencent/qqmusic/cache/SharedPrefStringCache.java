/*
 * Backs the string proxy with one entry under key in a multi-process SimplePreference file;
 * subclasses still supply generate.
 */
package com.tencent.qqmusic.cache;

import android.text.TextUtils;

import com.tencent.qqmusic.preference.SimplePreference;

/**
 * 缓存值代理器
 */
public abstract class SharedPrefStringCache extends CacheValueProxy<String> {
    private final SimplePreference prefs;
    private final String key;
    private final String defaultValue;

    public SharedPrefStringCache(String dft, String prefsName, String key) {
        super(dft);
        this.prefs = SimplePreference.getMultiProcessInstance(prefsName);
        this.key = key;
        this.defaultValue = dft;
    }

    @Override
    protected void store(String data) {
        this.prefs.putString(this.key, data);
    }

    @Override
    protected boolean isValid(String data) {
        // Null and empty strings are invalid, so update neither keeps nor stores them, and get
        // does not accept them from load.
        return !TextUtils.isEmpty(data);
    }

    @Override
    protected String load() {
        // A missing entry yields the constructor default, so a non-empty default always passes
        // isValid and generate is never reached, while a null default lets a missing entry fall
        // through to generate.
        return this.prefs.getString(this.key, this.defaultValue);
    }
}
