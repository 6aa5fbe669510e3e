/*
 * Pushes one boolean favor state into the list so that the header and the info cell show the same
 * value.
 */
package com.tencent.blackkey.frontend.usecases.detail.musiclist

import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.CreatorHeaderViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicListInfoCell
import io.reactivex.functions.Consumer

class ApplyStateConsumer(private val items: IListViewModel) : Consumer<Boolean> {
    override fun accept(b: Boolean) {
        // Only the first match of each type is set; if no such item is in the list, it is skipped.
        items.filterIsInstance<CreatorHeaderViewModel>().firstOrNull()?.favorState?.set(b)
        items.filterIsInstance<MusicListInfoCell>().firstOrNull()?.favor?.set(b)
    }
}
