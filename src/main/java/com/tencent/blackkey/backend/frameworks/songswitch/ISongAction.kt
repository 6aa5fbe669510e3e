/*
 * Contract for a categorized song action that gives a display name and says whether it is enabled
 * for a song in a modular context. NULL is a placeholder implementation.
 */
package com.tencent.blackkey.backend.frameworks.songswitch

import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.category.Categorized
import com.tencent.blackkey.category.SongAction as Category
import com.tencent.component.song.SongHandle

interface ISongAction : Categorized {

    companion object {
        @Suppress("unused")
        val NULL = object : ISongAction {
            override val category: Category
                get() = Category.Unknown

            // The placeholder is never enabled, for any context or song.
            override fun enable(context: ModularContext, song: SongHandle): Boolean = false

            override val localizedName: String
                get() = "NULL"
        }
    }

    val localizedName: String

    override val category: Category

    fun enable(context: ModularContext, song: SongHandle): Boolean
}
