package app.wns.callback.pref

import cyclone.prefs.CyclonePrefs

/**
 * A long kept under [key] in the cyclone preferences; [default] until one is set.
 */
class PreferenceStore(private val key: String, private val default: Long = 0L) : Preference<Long> {
    override fun get(): Long = CyclonePrefs.getPrefs().getLong(key, default)

    override fun set(value: Long) = CyclonePrefs.getPrefs().putLong(key, value)
}
