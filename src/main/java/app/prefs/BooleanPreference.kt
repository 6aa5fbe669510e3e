/*
 * Delegate for a Boolean stored under a fixed key in a named SharedPreferences file, read with
 * getBoolean and written with putBoolean.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

internal class BooleanPreference(
    contextProvider: () -> Context,
    preferencesName: String,
    defaultValue: Boolean,
    key: String
) : PreferenceProperty<Boolean>(
    contextProvider = contextProvider,
    preferencesName = preferencesName,
    key = key,
    defaultValue = defaultValue,
    getter = SharedPreferences::getBoolean,
    setter = SharedPreferences.Editor::putBoolean
)
