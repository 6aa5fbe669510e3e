/*
 * Broadcasts property-change events. firePropertyChanged pushes into a PublishSubject exposed
 * read-only as propertyChanged, so subscribers see only events fired after they subscribe.
 */
package com.tencent.blackkey.backend.frameworks.songinfo.event

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class SongInfoEventDispatcher : ISongInfoEvent {

    private val _propertyChanged = PublishSubject.create<PropertyChangedEvent>()
    override val propertyChanged: Observable<PropertyChangedEvent> = _propertyChanged

    internal fun firePropertyChanged(event: PropertyChangedEvent) {
        _propertyChanged.onNext(event)
    }

}
