/*
 * Delegate for an Int under a fixed key in a named SharedPreferences file; a missing entry reads
 * back as defaultValue through getInt.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

internal class IntPreference(
    contextProvider: () -> Context,
    preferencesName: String,
    defaultValue: Int,
    key: String
) : PreferenceProperty<Int>(
    contextProvider = contextProvider,
    preferencesName = preferencesName,
    key = key,
    defaultValue = defaultValue,
    getter = SharedPreferences::getInt,
    setter = SharedPreferences.Editor::putInt
)
