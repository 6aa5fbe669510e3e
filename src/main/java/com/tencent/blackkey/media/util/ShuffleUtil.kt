/*
 * Returns a shuffled copy of the list, with head, if given, moved to the front.
 */
package com.tencent.blackkey.media.util

import java.util.Collections

import dordara.paradox.data.entity.PlayMediaInfo

object ShuffleUtil {

    fun shuffle(mediaInfoList: List<PlayMediaInfo>, head: PlayMediaInfo?): ArrayList<PlayMediaInfo> {
        val shuffled = ArrayList(mediaInfoList)
        Collections.shuffle(shuffled)
        if (head != null) {
            // Only the first equal item is removed, and a head that was absent is still added.
            shuffled.remove(head)
            shuffled.add(0, head)
        }
        return shuffled
    }
}
