package app.wns.callback.pref

/**
 * A stored value of the WNS adapter (such as the cached WNS id).
 */
interface Preference<T> {
    fun get(): T

    fun set(value: T)
}
