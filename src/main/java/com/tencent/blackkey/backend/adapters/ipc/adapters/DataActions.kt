package com.tencent.blackkey.backend.adapters.ipc.adapters

/**
 * Broadcast actions that DataActionReceiver handles.
 */
object DataActions {
    const val SONG_FAV = "com.tencent.blackkey.SONG_FAV"
}
