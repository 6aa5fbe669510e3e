package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity.MusicListTag
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A tag shown as a button (in a detail list, the home page or a folder's tag editor): its title
 * and the tag it stands for; a tap goes to the list as an operation, and in the editor it can be
 * selected.
 */
class TagItemViewModel(id: Long, val title: CharSequence?, val tag: MusicListTag?) : IItemViewModel(id)
