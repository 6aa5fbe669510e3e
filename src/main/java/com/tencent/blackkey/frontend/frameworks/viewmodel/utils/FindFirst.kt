package com.tencent.blackkey.frontend.frameworks.viewmodel.utils

import com.tencent.blackkey.frontend.frameworks.cell.ICellContainer

/**
 * The first cell of type [clazz] under [root], its nested containers included, nearest level
 * first; null when there is none.
 */
fun <T> findFirst(root: ICellContainer, clazz: Class<T>): T? {
    var level = root.items
    while (level.isNotEmpty()) {
        level.firstOrNull { clazz.isInstance(it) }?.let { return clazz.cast(it) }
        level = level.flatMap { (it as? ICellContainer)?.items ?: emptyList() }
    }
    return null
}
