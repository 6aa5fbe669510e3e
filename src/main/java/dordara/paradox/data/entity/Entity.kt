package dordara.paradox.data.entity

/**
 * A scanned entry that the local library stores: a media entry, its album (PlaylistEntry) or one
 * of its artists (NamedEntity).
 */
interface Entity
