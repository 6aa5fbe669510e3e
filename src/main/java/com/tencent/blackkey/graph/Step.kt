/*
 * A named startup action plus the steps it depends on. single emits the name once the action
 * completes and is built lazily, only once. Equality and hashing use only the name, so steps with
 * the same name count as one graph node.
 */
package com.tencent.blackkey.graph

import io.reactivex.Completable
import io.reactivex.Single

class Step(val name: String, val action: Completable, vararg val dependencies: Step) {

    constructor(name: String, block: () -> Unit, vararg dependencies: Step) : this(
        name,
        Completable.fromCallable {
            block()
        },
        *dependencies
    )

    val single: Single<String> by lazy {
        action.toSingleDefault(name)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Step
        return name == other.name
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return name
    }
}
