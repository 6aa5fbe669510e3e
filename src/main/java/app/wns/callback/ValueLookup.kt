/*
 * Returns null for every key unless an implementer overrides load.
 */
package app.wns.callback

/**
 * 数值查询
 *
 */
interface ValueLookup {
    fun load(key: String): Long? = null
}
