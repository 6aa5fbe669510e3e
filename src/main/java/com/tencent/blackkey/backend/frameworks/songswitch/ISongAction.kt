package com.tencent.blackkey.backend.frameworks.songswitch

import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.component.song.SongInfo

import java.io.Serializable

interface ISongAction : Serializable {

    companion object {
        @Suppress("unused")
        val NULL = object : ISongAction {
            override val category: SongActionCategories
                get() = SongActionCategories.Unknown

            override fun enable(context: ModularContext, song: SongInfo): Boolean = false

            override val localizedName: String
                get() = "NULL"
        }
    }

    val localizedName: String

    val category: SongActionCategories

    /**
     * Decides per song whether this action is available in the given context.
     */
    fun enable(context: ModularContext, song: SongInfo): Boolean
}
