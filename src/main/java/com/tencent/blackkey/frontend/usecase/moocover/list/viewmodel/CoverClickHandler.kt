/*
 * Handles taps on the cover list. A tap on a MooCoverItemCell with view type 99 opens the cover
 * detail page for that item's id and returns true. Any other tap returns false, so the tap is not
 * consumed.
 */
package com.tencent.blackkey.frontend.usecase.moocover.list.viewmodel

import android.view.View
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.route.FlutterPageRouter
import com.tencent.blackkey.adapter.ItemList
import com.tencent.blackkey.item.ViewItem

object CoverClickHandler : (ItemList, View, Int, ViewItem) -> Boolean {
    override fun invoke(list: ItemList, v: View, viewType: Int, item: ViewItem): Boolean {
        when {
            viewType == 99 && item is MooCoverItemCell -> {
                val view = v.findViewById<View>(R.id.moo_cover_image)!!
                // The same id names the image's transition and is passed as the page's id
                // parameter.
                view.transitionName = item.getId().toString()
                FlutterPageRouter.openPageByUrl(
                    "native_moo_cover_detail",
                    mapOf("params" to mapOf("id" to item.getId()))
                )
                return true
            }
            else -> {
            }
        }
        return false
    }
}
