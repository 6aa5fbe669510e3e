package com.tencent.blackkey.backend.frameworks.songinfo.events

import i.b.t
import io.reactivex.subjects.PublishSubject

class PropertyChangedPublisher : SongInfoQuery {
    /**
     * Subscribers see only events published after subscribing; observeResults hides the subject
     * itself.
     */
    private val subject = PublishSubject.m<PropertyChangedEvent>()
    private val events: t<PropertyChangedEvent> = subject

    override fun observeResults(): t<PropertyChangedEvent> = events

    fun publish (event:PropertyChangedEvent){
        subject.a(event)
    }
}
