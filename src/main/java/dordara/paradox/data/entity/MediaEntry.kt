/*
 * Holds one media item with its uri, duration, name, details and tags, and records in dirtyFlags
 * which parts have been set or changed.
 */
package dordara.paradox.data.entity

import app.flags.PlaybackFlags

class MediaEntry : Entity, Syncable {
  private var id: Long = 0
  var dirtyFlags: Long = 0

  lateinit var uri: String

  var duration: Long = 0

  var name: String? = null

  var details: PlaylistEntry? = null
    set(value) {
      field = value
      // Each setter ORs in its own bit, so the flags accumulate, and nothing here clears them.
      dirtyFlags = dirtyFlags or PlaybackFlags.DETAILS_FLAG
    }

  var tags: List<NamedEntity>? = null
    set(value) {
      field = value
      dirtyFlags = dirtyFlags or PlaybackFlags.TAGS_FLAG
    }

  private var cachedHash: Int = 0

  fun markChange(change: ChangeEvent) {
    dirtyFlags = dirtyFlags or PlaybackFlags.CHANGE_FLAG
  }

  fun onRankChanged(rank: Int) {

  }

  override fun onNameChanged(value: String) {

  }

  override fun onDescriptionChanged(value: String) {

  }

  override fun equals(other: Any?): Boolean {
    if (other !is MediaEntry) {
      return false
    }
    return id == other.id && uri.equals(other.uri)
  }

  override fun hashCode(): Int {
    var hash: Int
    // A stored 0 means the hash is not yet computed, so a hash that works out to 0 is recomputed
    // on every call. The value is the folded id times 31 plus the uri's hash.
    if (cachedHash == 0) {
      hash = (id xor (id ushr 32)).toInt() * 31
      hash += uri.hashCode()
      cachedHash = hash
    }
    return cachedHash
  }

  override fun toString(): String {
    return "name=$name, "
  }
}
