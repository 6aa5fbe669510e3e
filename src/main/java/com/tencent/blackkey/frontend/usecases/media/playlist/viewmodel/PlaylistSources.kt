package com.tencent.blackkey.frontend.usecases.media.playlist.viewmodel

import com.tencent.blackkey.frontend.frameworks.cell.interaction.OperationId

/**
 * The operations of a play queue row's swipe menu (playlist_content_list_swipe_container): its
 * first and its second button.
 */
object PlaylistSources {
    @JvmStatic
    val source: Int = OperationId.id()

    @JvmStatic
    val secondaryOperation: Int = OperationId.id()
}
