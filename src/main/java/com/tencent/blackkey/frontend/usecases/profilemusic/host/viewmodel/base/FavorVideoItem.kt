package com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base

import android.os.Bundle
import android.view.View
import com.tencent.blackkey.backend.frameworks.media.video.MvInfo
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.usecases.media.cine.CineActivity
import com.tencent.portal.Portal

/**
 * A collected video (favor_video_cell): its title, the singers under it, and the video mark shown
 * when [mvInfo] has a video to play. A tap plays the list's videos on the video page, from this
 * one.
 */
class FavorVideoItem(@JvmField val mvInfo: MvInfo) : IItemViewModel(mvInfo.id) {

    val title: CharSequence = mvInfo.title

    @JvmField
    val summary: CharSequence = mvInfo.singers.joinToString("/") { it.name }

    /** The same line, as the no-copyright recommendation cell reads it. */
    @JvmField
    val subtitle: CharSequence = summary

    override fun onOperation(view: View, operation: Int): Boolean {
        if (operation == 99) {
            val videos = (parent as? IListViewModel)?.filterIsInstance<FavorVideoItem>() ?: listOf(this)
            Portal.from(view.context).url("portal://blackkey/cine").paramAll(Bundle().apply {
                putInt(CineActivity.ARG_ACTION, CineActivity.NEW_SESSION)
                putLongArray(CineActivity.ARG_KEY_LIST, videos.map { MvInfo.key(it.mvInfo.id, it.mvInfo.type.value) }.toLongArray())
                putInt(CineActivity.ARG_START_POSITION, videos.indexOf(this@FavorVideoItem).coerceAtLeast(0))
            }).go()
            return true
        }
        return super.onOperation(view, operation)
    }
}
