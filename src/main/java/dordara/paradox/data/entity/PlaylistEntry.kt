/*
 * A playlist record whose equality and hash rest on an id computed from its name and items.
 */
package dordara.paradox.data.entity

import app.flags.ExtraFlags

class PlaylistEntry : Entity, Syncable {
  var name: String? = null

  private var id: Long = 0
  private var dirtyFlags: Long = 0

  private var items: List<NamedEntity>? = null

  override fun onNameChanged(value: String) {

  }

  override fun onDescriptionChanged(value: String) {

  }

  fun setItems(items: List<NamedEntity>?) {
    this.items = items
    this.dirtyFlags = dirtyFlags or ExtraFlags.FLAG
  }

  /**
   * Call this after name is set, or !! throws. The sum uses Int arithmetic and wraps on overflow;
   * for a name hash of 5 and an items hash of 2, id becomes 5 + 31·2 = 67.
   */
  fun computeHash() {
    id = name!!.hashCode().toLong()
    if (items != null) {
      id = (id.toInt() + 31 * items!!.hashCode()).toLong()
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || PlaylistEntry::class != other::class) return false
    if (id != (other as PlaylistEntry).id) return false
    return true
  }

  override fun hashCode(): Int {
    return (id xor (id ushr 32)).toInt()
  }
}
