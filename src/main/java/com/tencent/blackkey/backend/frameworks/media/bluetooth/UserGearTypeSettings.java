/*
 * Persists device types the user chose in private SharedPreferences, keyed by device address with
 * each AudioGearInfo stored as JSON, plus a flag recording that any change was made.
 */
package com.tencent.blackkey.backend.frameworks.media.bluetooth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.tencent.blackkey.common.utils.GsonHelper;

public class UserGearTypeSettings {

    private final SharedPreferences prefs;

    UserGearTypeSettings(Context context) {
        this.prefs = context.getSharedPreferences("UserGearTypeSetting", Context.MODE_PRIVATE);
    }

    /**
     * The flag is set on every save; the JSON is written only when the info has an address, and
     * apply writes it in the background.
     */
    public void save(AudioGearInfo userSetGearInfo) {
        SharedPreferences.Editor editor = prefs.edit()
                .putBoolean("useHasChangedGearType", true);
        if (!TextUtils.isEmpty(userSetGearInfo.address)) {
            editor.putString(userSetGearInfo.address, GsonHelper.toJson(userSetGearInfo));
        }

        editor.apply();
    }

    /**
     * AudioRouteManager passes the address, the same key save used; a missing, empty or malformed
     * entry gives null.
     */
    public AudioGearInfo load(String deviceName) {
        String json = prefs.getString(deviceName, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GsonHelper.fromJson(json, AudioGearInfo.class);
        } catch (JsonSyntaxException e) {
            // ignore.
            return null;
        }
    }

    /**
     * Checks the key only, without parsing the stored value.
     */
    public boolean contains(String deviceName) {
        return prefs.contains(deviceName);
    }
}
