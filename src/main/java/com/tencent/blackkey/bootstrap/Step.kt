/*
 * Wraps a startup task as a Completable with an id and prerequisite steps; equality and hashing
 * use only the id, so two steps that share an id count as the same vertex.
 */
package com.tencent.blackkey.bootstrap

import io.reactivex.Completable
import java.util.concurrent.Callable

class Step(
    val id: String,
    val block: Completable,
    vararg val dependencies: Step
) {
    constructor(id: String, block: () -> Unit, vararg dependencies: Step) : this(id, Completable.fromCallable(Callable { block() }), *dependencies)

    /**
     * Emits the id once the block completes.
     */
    val single by lazy {
        block.toSingleDefault(id)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Step

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int = id.hashCode()
    override fun toString(): String = id
}
