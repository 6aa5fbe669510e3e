/*
 * Backs Kotlin delegated properties with SharedPreferences: each get or set calls contextProvider
 * and opens the named private file anew, then runs the getter or setter a subclass supplied.
 * Nothing is cached between accesses.
 */
package app.prefs

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import kotlin.reflect.KProperty

abstract class PreferenceProperty<T>(
    private val contextProvider: () -> Context,
    private val preferencesName: String,
    private val key: String?,
    private val defaultValue: T,
    private val getter: SharedPreferences.(key: String, defaultValue: T) -> T,
    private val setter: SharedPreferences.Editor.(key: String, value: T) -> SharedPreferences.Editor
) {

    // Falls back to the property name when no explicit key is given
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T =
        contextProvider
            .invoke()
            .getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
            .run { getter(key ?: property.name, defaultValue) }


    /**
     * Lint can't see that the editor from edit() is finished by the chained apply(), which updates
     * memory at once and writes to disk in the background.
     */
    @SuppressLint("CommitPrefEdits")
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        contextProvider.invoke().getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit()
            .run { setter(key ?: property.name, value) }
            .apply()
    }
}
