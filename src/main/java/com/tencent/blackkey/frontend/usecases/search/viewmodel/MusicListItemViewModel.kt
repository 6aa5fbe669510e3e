package com.tencent.blackkey.frontend.usecases.search.viewmodel

import com.tencent.blackkey.backend.frameworks.home.parsing.entity.ContentType
import com.tencent.blackkey.frontend.frameworks.navigation.adapters.cell.DetailJump
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A music list among search results: its cover, title (with the query marked) and a line under it.
 */
class MusicListItemViewModel(
    id: Long,
    @JvmField val cover: String?,
    val title: CharSequence?,
    @JvmField val subtitle: CharSequence?
) : IItemViewModel(id), DetailJump {
    override val detailType: Int get() = ContentType.DetailMusicList

    override val detailId: Long get() = id
}
