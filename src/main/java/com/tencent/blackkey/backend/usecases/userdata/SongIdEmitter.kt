/*
 * Publishes each Long it receives on the manager's folder subject, wrapped in a BuildFolderEvent.
 */
package com.tencent.blackkey.backend.usecases.userdata

import io.reactivex.functions.Consumer

internal class SongIdEmitter(private val manager: CreateSongListManager) : Consumer<Long> {
    override fun accept(it: Long) {
        manager.createFolderSubject.onNext(CreateSongListManager.BuildFolderEvent(it))
    }
}
