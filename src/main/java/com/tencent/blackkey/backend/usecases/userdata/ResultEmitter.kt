/*
 * Turns a Throwable into the event built by the manager's getImportFailEvent and publishes it on
 * the folder subject.
 */
package com.tencent.blackkey.backend.usecases.userdata

import io.reactivex.functions.Consumer

internal class ResultEmitter(private val manager: CreateSongListManager)
    : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        manager.createFolderSubject.onNext(manager.getImportFailEvent(error))
    }
}
