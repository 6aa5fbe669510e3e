/*
 * True for a TrackItem whose songId is negative, the exact complement of PairsPredicate.
 */
package com.tencent.blackkey.backend.usecases.userdata

import com.tencent.blackkey.backend.usecases.jsbridge.plugin.actions.other.utils.TrackItem

object FailedSongsPredicate : Function1<TrackItem, Boolean> {
    override fun invoke(it: TrackItem) = it.songId < 0
}
