/*
 * Marks serializable objects that carry a SongAction category; none always reports
 * SongAction.Unknown.
 */
package com.tencent.blackkey.category

import java.io.Serializable

interface Categorized : Serializable {
    val category: SongAction

    companion object {
        val none: Categorized = object : Categorized {
            override val category: SongAction
                get() = SongAction.Unknown
        }
    }
}
