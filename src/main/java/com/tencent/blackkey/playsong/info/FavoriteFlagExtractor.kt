/*
 * Reduces the favorite lookup to one flag: the first pair's value, or false when the list is
 * empty.
 */
package com.tencent.blackkey.playsong.info

import com.tencent.component.song.SongId
import io.reactivex.functions.Function
import kotlin.Pair

internal object FavoriteFlagExtractor : Function<List<Pair<SongId, Boolean>>, Boolean> {
    override fun apply(it: List<Pair<SongId, Boolean>>): Boolean {
        return it.getOrNull(0)?.second ?: false
    }
}
