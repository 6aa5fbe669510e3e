/*
 * Contract for list entries that expose an id and an optional parent ListItem that receives
 * delegated clicks.
 */
package com.tencent.blackkey.item

import android.view.View

interface ViewItem {
    val parent: ListItem?
    fun getId(): Long

    // 默认交由父项处理点击，没有父项时返回false
    fun onItemClick(view: View?, position: Int): Boolean {
        return parent?.onItemClick(view, position, this) ?: false
    }
}
