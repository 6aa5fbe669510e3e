/*
 * True when a TrackItem's songId is zero or greater, so a songId of zero passes.
 */
package com.tencent.blackkey.backend.usecases.userdata

import com.tencent.blackkey.backend.usecases.jsbridge.plugin.actions.other.utils.TrackItem

object PairsPredicate : Function1<TrackItem, Boolean> {
    override fun invoke(it: TrackItem) = it.songId >= 0
}
