package com.tencent.blackkey.frontend.usecases.detail.list.artist.cell

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The "more" cell of an artist's content list; a tap goes to the list as an operation.
 */
class ArtistContentItem(id: Long, @JvmField val title: String?) : IItemViewModel(id)
