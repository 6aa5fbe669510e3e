/*
 * Forwards a Throwable to the manager's folder subject as a BuildFolderFailEvent, so failures
 * arrive there as events.
 */
package com.tencent.blackkey.backend.usecases.userdata

import io.reactivex.functions.Consumer

internal class ErrorEmitter(private val manager: CreateSongListManager) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        manager.createFolderSubject.onNext(CreateSongListManager.BuildFolderFailEvent(it))
    }
}
