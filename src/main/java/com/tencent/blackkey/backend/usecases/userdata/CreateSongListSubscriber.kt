/*
 * Reacts to the Long id of a created folder by starting a cover update, reporting an import
 * statistic and then publishing an ImportFolderEvent with the id and track items on the manager's
 * subject.
 */
package com.tencent.blackkey.backend.usecases.userdata

import com.tencent.blackkey.backend.frameworks.statistics.report
import com.tencent.blackkey.backend.usecases.statistics.events.EventId
import com.tencent.blackkey.backend.usecases.jsbridge.plugin.actions.other.utils.TrackItem
import io.reactivex.functions.Consumer

class CreateSongListSubscriber
internal constructor(private val manager: CreateSongListManager,
                     private val cover: String,
                     private val count: Int,
                     private val map: Map<IntRange, Int>,
                     private val trackItems: ArrayList<TrackItem>) : Consumer<Long> {

    override fun accept(songId: Long) {
        // The cover update runs on an io thread and is not awaited, so the report and the event
        // below go out without waiting for it.
        manager.updateCover(songId, cover)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe()

        // result 0: the folder was created
        report(EventId.ImportFolder(count, 0, map.size, trackItems.size, map.keys.toList()))
        manager.createFolderSubject
                .onNext(CreateSongListManager.ImportFolderEvent(songId, trackItems))
    }
}
