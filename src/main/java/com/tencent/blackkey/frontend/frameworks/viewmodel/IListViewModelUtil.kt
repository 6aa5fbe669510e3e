package com.tencent.blackkey.frontend.frameworks.viewmodel

import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.cell.ICellContainer

/**
 * Clears every item when any selectable item is selected, otherwise selects every item; returns
 * the value applied.
 */
fun IListViewModel.toggleSelectionForAll(): Boolean {
    val state = isAnyItemSelected()
    setSelectedForAll(!state)
    return !state
}

fun IListViewModel.setSelectedForAll(value: Boolean) {
    for (it in items) {
        if (it is IItemViewModel) {
            it.selected = value
        }
    }
}

fun IListViewModel.isAnyItemSelected() = items.asSequence()
    .filterIsInstance<IItemViewModel>()
    .filter { it.selectable }
    .any { it.selected }

fun IListViewModel.getSelectedItems() = items.asSequence()
    .filterIsInstance<IItemViewModel>()
    .filter { it.selected }
    .toList()

inline fun <reified T : IItemViewModel> IListViewModel.setItemsSelected(value: Boolean) {
    items.filterIsInstance<T>().forEach {
        it.selected = value
    }
}

inline fun <reified T> IListViewModel.firstIndexOf(predicate: (T) -> Boolean = { true }) =
    items.indexOfFirst {
        it is T && predicate(it)
    }

// Returns the index of the first item (@param T matches && @param predicate returns true) in a itemsList,
// and the index after the last one (equal to the first index if only one item matches)
// If not found, return (-1, -1)
inline fun <reified T : ICell> IListViewModel.findSuccessiveSubListIndexes(noinline predicate: (T) -> Boolean = { true }): Pair<Int, Int> {
    var before = -1
    // The fold carries the index of the latest match, so it ends on the last matching index or -1.
    val last = items.foldIndexed(-1) { index, seq, it ->
        if (it is T && predicate(it)) {
            if (before == -1) {
                before = index
            }
            index
        } else {
            seq
        }
    }
    // Matches at 2, 3 and 4 give (2, 5); a single match at 2 gives (2, 2).
    val after = if (last == before || last == -1) last else last + 1
    return Pair(before, after)
}

inline fun <reified T> IListViewModel.firstOrNull(predicate: (T) -> Boolean = { true }) =
        items.firstOrNull {
            it is T && predicate(it)
        } as? T

inline fun <reified T> IListViewModel.firstIsInstanceOrNull(): T? =
    asSequence().filterIsInstance<T>().firstOrNull()

fun <T> IListViewModel.firstIsInstanceOrNull(clazz: Class<T>): T? =
    asSequence().filterIsInstance(clazz).firstOrNull()


/**
 * sum the entry of all item in iterable, if meet the composite cell, will traverse it recursively
 * */
fun Iterable<ICell>.sumAllEntry(): Int {
    return sumBy {
        when (it) {
            is ICellContainer -> it.items.sumAllEntry()
            is ICompositeCell -> it.list.sumAllEntry()
            else -> 1
        }
    }
}

/**
 * Children go in front of the first item matching the predicate, or at defaultIndex when none
 * matches; returns the index used.
 */
fun IListViewModel.addAllAt(children: Collection<IItemViewModel>, defaultIndex: Int, predicate: (IItemViewModel) -> Boolean): Int {
    val at = indexOfFirst {
        predicate(it)
    }.let {
        if (it == -1) defaultIndex else it
    }
    addAll(at, children)
    return at
}

/**
 * check if we need order for source items that they are not aligned with ordered
 * */
fun checkNeedOrder(source: List<ICell>, ordered: List<ICell>): Boolean {
    // Lists of different sizes always give false; equal sizes give true when any position holds a
    // different id.
    return source.size == ordered.size && source.withIndex().any { ordered[it.index].id != it.value.id }
}

inline fun <reified T : ICell> ICell.collectDeep(): List<T> {
    val list = mutableListOf<T>()
    collectRecursive(list, T::class.java)
    return list
}

/**
 * recursively traverses all containers including [ICellContainer]s and [ICompositeCell]s
 * */
fun <T : ICell> ICell.collectRecursive(to: MutableList<T>, clazz: Class<T>) {
    // A container is added before its children, so results come in pre-order.
    if (clazz.isAssignableFrom(javaClass)) {
        to += this as T
    }
    when (this) {
        is ICellContainer -> {
            items.forEach {
                it.collectRecursive(to, clazz)
            }
        }
        is ICompositeCell -> {
            list.forEach {
                it.collectRecursive(to, clazz)
            }
        }
    }
}
