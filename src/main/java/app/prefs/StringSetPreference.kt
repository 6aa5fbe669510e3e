/*
 * Delegate for a nullable string set in a named SharedPreferences file, with name as the file
 * name; the default comes back whenever the key is absent.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

internal class StringSetPreference(
    contextProvider: () -> Context,
    name: String,
    defaultValue: Set<String?>,
    key: String
) : PreferenceProperty<Set<String?>?>(
    contextProvider = contextProvider,
    preferencesName = name,
    key = key,
    defaultValue = defaultValue,
    getter = SharedPreferences::getStringSet,
    setter = SharedPreferences.Editor::putStringSet
)
