/*
 * Extracts the trackList of a VecTrack, which may be null, so callers must handle null before
 * checking emptiness.
 */
package com.tencent.blackkey.backend.usecases.userdata

import com.tencent.blackkey.backend.usecases.jsbridge.plugin.actions.other.utils.TrackItem
import com.tencent.blackkey.backend.usecases.jsbridge.plugin.actions.other.utils.VecTrack

object TrackItemsSelector : Function1<VecTrack, List<TrackItem>?> {
    override fun invoke(it: VecTrack) = it.trackList
}
