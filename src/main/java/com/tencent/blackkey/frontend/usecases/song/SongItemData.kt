package com.tencent.blackkey.frontend.usecases.song

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * A song shown simply: its name and a line under it (such as the singer).
 */
class SongItemData(id: Long, @JvmField val name: String?, @JvmField val subtitle: String?) : IItemViewModel(id)
