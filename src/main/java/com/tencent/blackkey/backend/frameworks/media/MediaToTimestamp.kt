/*
 * Keys an Optional media by its id, with 0 for an empty value; MediaPlayEventManager uses it to
 * suppress repeated media.
 */
package com.tencent.blackkey.backend.frameworks.media

import com.tencent.blackkey.optional.Optional
import io.reactivex.functions.Function
import dordara.paradox.data.entity.PlayMediaInfo

object MediaToTimestamp : Function<Optional<PlayMediaInfo>, Long> {
    override fun apply(t: Optional<PlayMediaInfo>) = t.value?.id ?: 0L
}
