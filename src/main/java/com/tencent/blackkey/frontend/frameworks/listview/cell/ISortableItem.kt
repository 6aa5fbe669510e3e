package com.tencent.blackkey.frontend.frameworks.listview.cell

/** A row of a list that can be sorted: [index] is its place in the list's own order. */
interface ISortableItem {
    var index: Int
}
