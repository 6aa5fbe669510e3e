/*
 * A property delegate that keeps one value under a fixed key in the Cyclone preference store.
 * Reads and writes choose the store's accessor by the runtime type of the default or assigned
 * value, so only Long, String, Int and Boolean work and other types throw. The store is opened
 * lazily on first access and then reused.
 */
package cyclone.prefs

import com.tencent.qqmusic.preference.SimplePreference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class PrefDelegate<T>(private val key: String, private val defaultValue: T) : ReadWriteProperty<Any?, T> {
    private val prefsLazy = lazy { CyclonePrefs.getPrefs() }

    override operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return readValue(key, defaultValue)
    }

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        writeValue(key, value)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <U> readValue(key: String, default: U): U = with(getPrefs()) {
        // The default's runtime type picks the getter, and a null default falls to the else branch
        // and throws.
        val res: Any = when (default) {
            is Long -> getLong(key, default)
            is String -> getString(key, default)
            is Int -> getInt(key, default)
            is Boolean -> getBoolean(key, default)
            else -> throw IllegalArgumentException("This type can not be saved into Preferences")
        }
        res as U
    }

    private fun <U> writeValue(key: String, value: U) = with(getPrefs()) {
        when (value) {
            is Long -> putLong(key, value)
            is String -> putString(key, value)
            is Int -> putInt(key, value)
            is Boolean -> putBoolean(key, value)
            else -> throw IllegalArgumentException("This type can be saved into Preferences")
        }
    }

    private fun getPrefs(): SimplePreference = prefsLazy.value
}
