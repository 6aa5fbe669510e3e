/*
 * Joins a song's or list's singer names with "/", for example "A/B". A null song or null list
 * gives "". Each singer contributes its displayName, or its name when displayName is empty.
 */
package com.tencent.blackkey.frontend.utils

import com.tencent.component.song.SongHandle
import com.tencent.component.song.definition.Singer

object SingerUtils {
    @JvmStatic
    fun joinSingers(song: SongHandle?) : String {
        return if (song == null) {
            ""
        } else
            joinSingers(song.singers)
    }

    @JvmStatic
    fun joinSingers(singers: List<Singer>?): String {
        return if (singers == null) {
            ""
        } else
            singers.joinToString(separator = "/", transform = SingerNameSelector)
    }

    /**
     * One shared stateless instance serves as the joinToString transform for every call.
     */
    private object SingerNameSelector : (Singer) -> CharSequence {
        override fun invoke(singer: Singer): CharSequence {
            return singer.displayName.let {
                if (it.isEmpty()) {
                    singer.name
                } else {
                    it
                }
            }
        }
    }
}
