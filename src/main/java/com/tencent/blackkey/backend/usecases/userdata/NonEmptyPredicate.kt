/*
 * True when a TrackItem list has at least one element, which FirstTrackSelector requires.
 */
package com.tencent.blackkey.backend.usecases.userdata

import com.tencent.blackkey.backend.usecases.jsbridge.plugin.actions.other.utils.TrackItem

object NonEmptyPredicate : Function1<List<TrackItem>, Boolean> {
    override fun invoke(it: List<TrackItem>) = it.isNotEmpty()
}
