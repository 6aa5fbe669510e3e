package com.tencent.blackkey.backend.frameworks.songinfo.event

import i.b.v
import i.b.w0.b

class SongInfoEventDispatcher : ISongInfoEvent {

    /**
     * Only firePropertyChanged, internal to this module, feeds events into propertyChanged.
     */
    private val _propertyChanged = b.b<PropertyChangedEvent>()
    override val propertyChanged: v<PropertyChangedEvent> = _propertyChanged

    internal fun firePropertyChanged(event: PropertyChangedEvent) {
        _propertyChanged.onNext(event)
    }

}
