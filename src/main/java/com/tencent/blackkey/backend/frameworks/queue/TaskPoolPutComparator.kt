package com.tencent.blackkey.backend.frameworks.queue

/**
 * Orders items by where their ID, obtained through the pool's idGetter, sits in the sorter's
 * idList; an ID missing from idList gets index -1 and sorts first.
 */
internal class TaskPoolPutComparator<ID, DATA : Any> constructor(private val sorter: TaskPoolPutSorter<ID, DATA>) : Comparator<DATA> {
    override fun compare(a: DATA, b: DATA): Int {
        val aid = sorter.pool.idGetter(a)
        val bid = sorter.pool.idGetter(b)
        val aIndex = sorter.idList.indexOf(aid)
        val bIndex = sorter.idList.indexOf(bid)
        return compareValues(aIndex, bIndex)
    }
}
