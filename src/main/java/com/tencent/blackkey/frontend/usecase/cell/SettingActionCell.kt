package com.tencent.blackkey.frontend.usecase.cell

import android.view.View
import com.tencent.blackkey.adapter.SelectableItem

/**
 * A settings row that runs an action when clicked: the route called with [params] (the list's
 * click interceptor calls it), or the row's own [onItemAction]. [enabled] is how the callers build
 * every row: enabled.
 */
open class SettingActionCell(
    val title: String,
    val route: String,
    val params: String,
    enabled: Boolean
) : SelectableItem() {

    fun hasTitle(): Boolean = title.isNotEmpty()

    /**
     * The row's own handling of action [id] (99 a click); true when handled. A row has none of its
     * own, so the click goes on to the list.
     */
    open fun onItemAction(v: View, id: Int): Boolean = false

    override fun onItemClick(view: View?, i: Int): Boolean =
        (view != null && onItemAction(view, i)) || super.onItemClick(view, i)
}
