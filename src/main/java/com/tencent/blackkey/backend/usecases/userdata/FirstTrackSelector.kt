/*
 * Returns a list's first TrackItem; the list must be non-empty, or the indexing throws.
 */
package com.tencent.blackkey.backend.usecases.userdata

import com.tencent.blackkey.backend.usecases.jsbridge.plugin.actions.other.utils.TrackItem

object FirstTrackSelector : Function1<List<TrackItem>, TrackItem> {
    override fun invoke(it: List<TrackItem>) = it[0]
}
