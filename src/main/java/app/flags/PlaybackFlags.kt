package app.flags

/**
 * Bits of a media entry: its dirty flags (what changed since it was last synced) and its own flags.
 */
object PlaybackFlags {
    /** Dirty flag: the entry's details (its album) were set. */
    const val DETAILS_FLAG = 1L
    /** Dirty flag: the entry's tags (its artists) were set. */
    const val TAGS_FLAG = 1L shl 1
    /** Dirty flag: a change event was marked on the entry. */
    const val CHANGE_FLAG = 1L shl 2

    /** Entry flag: the scanner built the entry's album and artists itself from the tags it read. */
    const val USE_NEW_AB_SYNTHESIS = 1L
}
