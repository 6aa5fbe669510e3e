package com.tencent.blackkey.frontend.usecases.search.viewmodel

import com.tencent.blackkey.backend.frameworks.home.parsing.entity.ContentType
import com.tencent.blackkey.frontend.frameworks.navigation.adapters.cell.DetailJump
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * An album among search results: its cover, title (with the query marked) and a line under it; a
 * tap goes to the list as an operation.
 */
class AlbumItemViewModel(
    id: Long,
    val picture: String?,
    val title: CharSequence?,
    @JvmField val subtitle: CharSequence?
) : IItemViewModel(id), DetailJump {
    override val detailType: Int get() = ContentType.DetailAlbum

    override val detailId: Long get() = id
}
