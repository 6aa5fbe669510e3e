/*
 * Wraps a possibly null value and compares and hashes by that value alone, so any two from empty()
 * are equal.
 */
package com.tencent.blackkey.optional

class Optional<M : Any?>(val value: M?) {
	companion object OptionalCompanion {
		fun <I> empty() =
				Optional<I>(
						null
				)
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is Optional<*>) {
			return false
		}
		return value == other.value
	}

	override fun hashCode() = value?.hashCode() ?: 0

	override fun toString() = "Optional(value=$value)"

}
