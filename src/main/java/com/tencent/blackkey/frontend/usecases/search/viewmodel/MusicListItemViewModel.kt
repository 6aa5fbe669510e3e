package com.tencent.blackkey.frontend.usecases.search.viewmodel

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A music list among search results: its cover, title (with the query marked) and a line under it.
 */
class MusicListItemViewModel(
    id: Long,
    @JvmField val cover: String?,
    val title: CharSequence?,
    @JvmField val subtitle: CharSequence?
) : IItemViewModel(id)
