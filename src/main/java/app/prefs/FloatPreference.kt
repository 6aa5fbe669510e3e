/*
 * Delegate for a Float kept under a fixed key in a named SharedPreferences file; the constructor's
 * name argument is the file name, not the key.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

internal class FloatPreference(
    contextProvider: () -> Context,
    name: String,
    defaultValue: Float,
    key: String
) : PreferenceProperty<Float>(
    contextProvider = contextProvider,
    preferencesName = name,
    key = key,
    defaultValue = defaultValue,
    getter = SharedPreferences::getFloat,
    setter = SharedPreferences.Editor::putFloat
)
