package dordara.paradox.data.store.model

abstract class Identifiable(var id: Long) {
    // Equal only to instances of the exact same class with the same id
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Subclasses never equal their parent, even with the same id; null yields false.
        if (javaClass != other?.javaClass) return false

        other as Identifiable

        return id == other.id
    }

    /**
     * id is a var, so changing it changes the hash of a stored instance.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }
}
