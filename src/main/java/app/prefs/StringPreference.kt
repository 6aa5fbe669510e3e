/*
 * Delegate for a nullable String in a named SharedPreferences file, with name as the file name; a
 * null default makes absent keys read as null.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

internal class StringPreference(
    contextProvider: () -> Context,
    name: String,
    defaultValue: String?,
    key: String
) : PreferenceProperty<String?>(
    contextProvider = contextProvider,
    preferencesName = name,
    key = key,
    defaultValue = defaultValue,
    getter = SharedPreferences::getString,
    setter = SharedPreferences.Editor::putString
)
