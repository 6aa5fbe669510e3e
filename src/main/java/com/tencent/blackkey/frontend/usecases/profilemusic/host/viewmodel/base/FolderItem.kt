package com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base

import android.os.Bundle
import android.view.View
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.portal.Portal

/**
 * A row of a folder (or album) list (folder_cell): its cover, title and a line under it. A tap
 * opens the page at [url] with [params].
 */
open class FolderItem(
    id: Long,
    val title: CharSequence?,
    val picture: String?,
    @JvmField val summary: CharSequence?,
    private val url: String,
    private val params: Bundle
) : IItemViewModel(id) {

    override fun onOperation(view: View, operation: Int): Boolean {
        if (operation == 99) {
            Portal.from(view.context).url(url).paramAll(params).go()
            return true
        }
        return super.onOperation(view, operation)
    }
}
