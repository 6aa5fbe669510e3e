package com.tencent.qqmusic.module.common.cache;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.preference.SimplePreference;

import org.jetbrains.annotations.Nullable;

/**
 * A string cached in memory and backed by a SimplePreference key. Null or empty strings count as missing,
 * so get() then falls back to generate().
 */
public abstract class SPStringProxy extends CacheValueProxy<String> {

    private final String spKey;
    private final SimplePreference sp;
    private final String defVal;

    public SPStringProxy(@Nullable String defVal, @NonNull String spFileName, @NonNull String key) {
        super(defVal);
        this.sp = SimplePreference.getMultiProcessInstance(spFileName);
        this.spKey = key;
        this.defVal = defVal;
    }

    @Override
    protected boolean isValidate(String val) {
        return !TextUtils.isEmpty(val);
    }

    @Nullable
    @Override
    protected String getFile() {
        // A missing key yields defVal. If defVal is null or empty, the value is generated instead.
        return sp.getString(spKey, defVal);
    }

    @Override
    protected void setFile(String val) {
        sp.setString(spKey, val);
    }
}
