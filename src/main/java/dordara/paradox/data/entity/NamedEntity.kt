/*
 * A named item whose equality and hash depend only on an id derived from its name.
 */
package dordara.paradox.data.entity

class NamedEntity : Entity, Syncable {
  var name: String? = null

  private var id: Long = 0

  override fun onNameChanged(value: String) {

  }

  override fun onDescriptionChanged(value: String) {

  }

  /**
   * Must run after name is set, or !! throws. Until it runs, id stays 0.
   */
  fun computeHash() {
    id = name!!.hashCode().toLong()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || javaClass != other.javaClass) return false
    return id == (other as NamedEntity).id
  }

  override fun hashCode(): Int {
    return (id xor (id ushr 32)).toInt()
  }
}
