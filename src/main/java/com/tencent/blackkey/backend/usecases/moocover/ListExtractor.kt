/*
 * A mapping function that takes the items list from a cover response and gives an empty list when
 * items is null.
 */
package com.tencent.blackkey.backend.usecases.moocover

import io.reactivex.functions.Function

internal object ListExtractor : Function<MooCoverManager.MooCoverResponseGson, List<MooCoverManager.MooCoverGson>> {
    override fun apply(data: MooCoverManager.MooCoverResponseGson) = data.items ?: emptyList()
}
