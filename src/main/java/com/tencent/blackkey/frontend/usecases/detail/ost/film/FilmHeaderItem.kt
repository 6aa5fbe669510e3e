package com.tencent.blackkey.frontend.usecases.detail.ost.film

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The header of a film's soundtrack list: the film's title.
 */
class FilmHeaderItem(id: Long, @JvmField val title: String?) : IItemViewModel(id)
