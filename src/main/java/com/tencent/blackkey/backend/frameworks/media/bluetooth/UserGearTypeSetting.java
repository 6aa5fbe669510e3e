/*
 * Persists per-device AudioGearInfo as JSON in a private SharedPreferences file keyed by device
 * code, and records in the same file that the user has changed a gear type.
 */
package com.tencent.blackkey.backend.frameworks.media.bluetooth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonSyntaxException;
import com.tencent.blackkey.common.utils.GsonHelper;

public class UserGearTypeSetting {

    private static final String USER_GEAR_TYPE_SETTING = "UserGearTypeSetting";
    private static final String USE_HAS_CHANGED_GEAR_TYPE = "useHasChangedGearType";

    private final SharedPreferences sharedPreferences;

    UserGearTypeSetting(@NonNull Context context) {
        sharedPreferences = context.getSharedPreferences(USER_GEAR_TYPE_SETTING, Context.MODE_PRIVATE);
    }

    /**
     * The flag key lives in the same file, so it also counts as present.
     */
    public boolean contains(@NonNull String deviceCode) {
        return sharedPreferences.contains(deviceCode);
    }

    @Nullable
    public AudioGearInfo get(@NonNull String deviceCode) {
        // Missing, empty or unparsable values all return null.
        String value = sharedPreferences.getString(deviceCode, null);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return GsonHelper.parseFromJson(value, AudioGearInfo.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * The changed flag is set on every save, even when uniqueId is empty and no info is stored;
     * apply writes asynchronously.
     */
    public void save(@NonNull AudioGearInfo info) {
        SharedPreferences.Editor edit = sharedPreferences.edit()
                .putBoolean(USE_HAS_CHANGED_GEAR_TYPE, true);

        if (!TextUtils.isEmpty(info.uniqueId)) {
            edit = edit.putString(info.uniqueId, GsonHelper.toJson(info));
        }

        edit.apply();
    }
}
