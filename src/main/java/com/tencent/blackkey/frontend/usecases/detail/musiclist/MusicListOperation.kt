package com.tencent.blackkey.frontend.usecases.detail.musiclist

import com.tencent.blackkey.frontend.frameworks.cell.interaction.OperationId

/**
 * The operations that the buttons of a music list's recommendation cells send to the list: play,
 * favor, add to a list, the extra menu, the item's own action, and the open list's tag tip.
 */
object MusicListOperation {
    private val PLAY = OperationId.id()
    private val FAVORITE = OperationId.id()
    private val ADD_TO = OperationId.id()
    private val EXTRA = OperationId.id()
    private val ACTION = OperationId.id()
    private val OPEN_SONG_LIST_TAG = OperationId.id()

    @JvmStatic
    fun play(): Int = PLAY

    @JvmStatic
    fun favorite(): Int = FAVORITE

    @JvmStatic
    fun addTo(): Int = ADD_TO

    @JvmStatic
    fun extra(): Int = EXTRA

    @JvmStatic
    fun action(): Int = ACTION

    @JvmStatic
    fun openSongListTag(): Int = OPEN_SONG_LIST_TAG
}
