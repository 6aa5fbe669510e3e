package com.tencent.blackkey.backend.frameworks.queue

import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Joins the zipped pair, running-fetch results before new ones, and sorts everything into the
 * caller's idList order; sortedWith is stable, so items with equal index keep their joined order.
 */
internal class TaskPoolPutSorter<ID, DATA : Any> constructor(val pool: TaskPool<ID, DATA>, val idList: List<ID>, val taskCreator: (List<ID>) -> Single<List<DATA>>) : Function<Pair<List<*>, List<*>>, List<DATA>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Pair<List<*>, List<*>>): List<DATA> {
        return ((t.first + t.second) as List<DATA>)
                .sortedWith(TaskPoolPutComparator(this))
    }
}
