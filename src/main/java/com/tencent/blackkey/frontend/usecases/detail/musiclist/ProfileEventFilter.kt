/*
 * Matches list items removed by a profile event. It returns true only for a SongListItem whose id
 * is among the event's songIds.
 */
package com.tencent.blackkey.frontend.usecases.detail.musiclist

import com.tencent.blackkey.backend.usecases.userdata.ProfileEvent
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.songlist.SongListItem
import kotlin.jvm.functions.Function1

class ProfileEventFilter(private val profileEvent: ProfileEvent) : Function1<IItemViewModel, Boolean> {
    override fun invoke(it: IItemViewModel): Boolean {
        val deletedSongsBeforeDelete = profileEvent.songIds
        return if (it is SongListItem) {
            deletedSongsBeforeDelete.contains(it.id)
        } else {
            // Items that are not songs never match, whatever the event holds.
            false
        }
    }
}
