/*
 * An RxJava consumer that ignores the boolean it receives and, on each emission, sends the stored
 * request to the report method that matches its subtype.
 */
package com.tencent.blackkey.backend.usecases.userdata.usecase

import io.reactivex.functions.Consumer

class OperationDispatcher(private val operation: FolderOperation, private val request: FolderOperation.Request) : Consumer<Boolean> {
    private fun dispatch() {
        // The three specific subtypes are checked first, and any other request type falls through
        // to reportEvent.
        when (request) {
            is FolderOperation.Request.SongIdRequest -> operation.reportSongIds(request)
            is FolderOperation.Request.SongRequest -> operation.reportSongs(request)
            is FolderOperation.Request.MvRequest -> operation.reportMvs(request)
            else -> operation.reportEvent(request)
        }
    }

    override fun accept(it: Boolean) {
        dispatch()
    }
}
