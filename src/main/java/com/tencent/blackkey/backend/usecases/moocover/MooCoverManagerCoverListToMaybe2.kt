/*
 * Turns a list of MooCoverGson into a Maybe: an empty list completes with no value, and any other
 * list emits whatever u.dX returns for it.
 */
package com.tencent.blackkey.backend.usecases.moocover

import io.reactivex.Maybe
import io.reactivex.functions.Function
import kotlin.collections.u

object MooCoverManagerCoverListToMaybe2 : Function<List<MooCoverManager.MooCoverGson>, Maybe<MooCoverManager.MooCoverGson>> {
    override fun apply(it: List<MooCoverManager.MooCoverGson>): Maybe<MooCoverManager.MooCoverGson> {
        // Maybe.just throws on null, so u.dX must return a non-null value for a non-empty list.
        if (it.isEmpty()) {
            return Maybe.empty<MooCoverManager.MooCoverGson>()
        } else {
            return Maybe.just(u.dX(it))
        }
    }
}
