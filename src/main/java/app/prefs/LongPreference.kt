/*
 * Delegate for a Long under a fixed key in a named SharedPreferences file; because key is non-null
 * here, the property-name fallback never applies.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

internal class LongPreference(
    contextProvider: () -> Context,
    preferencesName: String,
    defaultValue: Long,
    key: String
) : PreferenceProperty<Long>(
    contextProvider = contextProvider,
    preferencesName = preferencesName,
    key = key,
    defaultValue = defaultValue,
    getter = SharedPreferences::getLong,
    setter = SharedPreferences.Editor::putLong
)
