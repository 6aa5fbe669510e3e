/*
 * Concatenates both lists of the Pair and orders the items by where their extracted id sits in
 * idList. For example, idList [b, a] puts b's item before a's.
 */
package com.tencent.blackkey.task.pool

import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Sort the result according to the order of idList
 */
internal class ResultSorter<ID, DATA>(
    private val taskPool: TaskPool<ID, DATA>,
    private val idList: List<ID>,
    work: (List<ID>) -> Single<List<DATA>>
) : Function<Pair<List<DATA>, List<DATA>>, List<DATA>> {
    override fun apply(data: Pair<List<DATA>, List<DATA>>): List<DATA> {
        return (data.first + data.second).sortedWith(IdOrderComparator())
    }

    inner class IdOrderComparator : Comparator<DATA> {
        override fun compare(o1: DATA, o2: DATA): Int {
            // An id missing from idList yields -1 and sorts first. Items at equal positions keep
            // their concatenated order because sortedWith is stable.
            val first = idList.indexOf(taskPool.idExtractor(o1))
            val second = idList.indexOf(taskPool.idExtractor(o2))
            return compareValues<Int>(first, second)
        }
    }
}
