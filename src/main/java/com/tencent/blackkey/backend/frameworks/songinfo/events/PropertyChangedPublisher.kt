/*
 * Passes each published PropertyChangedEvent on to the subscribers of observeResults; because a
 * PublishSubject keeps no replay, a subscriber gets only the events published after it subscribes.
 */
package com.tencent.blackkey.backend.frameworks.songinfo.events

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class PropertyChangedPublisher : SongInfoQuery {
    private val subject = PublishSubject.create<PropertyChangedEvent>()
    /**
     * Typed as Observable, so callers of observeResults cannot push events without a cast.
     */
    private val events: Observable<PropertyChangedEvent> = subject

    override fun observeResults(): Observable<PropertyChangedEvent> = events

    fun publish (event:PropertyChangedEvent){
        subject.onNext(event)
    }
}
