/*
 * Holds one origin host and its debug, test, regional, connection-test and custom variants.
 * Equality and hashing compare all six fields, and two nulls count as equal. Most fields are
 * mutable vars, so changing one while the item sits in a hash-based collection changes its hash
 * code.
 */
package domain.switcher

class DomainSwitchItem(
    @JvmField val origin: String,
    @JvmField var debug: String? = null,
    @JvmField var test: String? = null,
    @JvmField val area: Map<String, String?>? = null,
    @JvmField var conTest: String? = null,
    @JvmField var custom: Map<String, String?>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DomainSwitchItem) return false

        if (origin != other.origin) return false
        if (debug != other.debug) return false
        if (test != other.test) return false
        if (area != other.area) return false
        if (conTest != other.conTest) return false
        if (custom != other.custom) return false

        return true
    }

    /**
     * Combines the fields with the usual multiplier of 31, and a null field adds 0.
     */
    override fun hashCode(): Int {
        var result = origin.hashCode()
        result = 31 * result + (debug?.hashCode() ?: 0)
        result = 31 * result + (test?.hashCode() ?: 0)
        result = 31 * result + (area?.hashCode() ?: 0)
        result = 31 * result + (conTest?.hashCode() ?: 0)
        result = 31 * result + (custom?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DomainSwitchItem(origin=$origin, debug=$debug, test=$test, area=$area, conTest=$conTest, custom=$custom)"
    }
}
