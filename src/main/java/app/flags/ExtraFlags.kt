package app.flags

/**
 * Dirty flags of a playlist entry.
 */
object ExtraFlags {
    /** The entry's items were set. */
    const val FLAG = 1L
}
