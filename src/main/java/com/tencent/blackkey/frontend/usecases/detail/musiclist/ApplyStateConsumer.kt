package com.tencent.blackkey.frontend.usecases.detail.musiclist

import com.tencent.blackkey.frontend.frameworks.viewmodel.ItemViewModelGroup
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicListInfoCell
import io.reactivex.functions.Consumer

class ApplyStateConsumer(private val items: ItemViewModelGroup) : Consumer<Boolean> {
    override fun accept(b: Boolean) {
        // Mirrors one favor flag into the header and info cells; only the first of each type is
        // updated, and absent cells are skipped.
        items.filterIsInstance<MusicListHeaderCell>().firstOrNull()?.headerBinding?.favorState?.set(b)
        items.filterIsInstance<MusicListInfoCell>().firstOrNull()?.favor?.set(b)
    }
}
