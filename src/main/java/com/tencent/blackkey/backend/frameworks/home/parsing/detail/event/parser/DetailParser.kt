package com.tencent.blackkey.backend.frameworks.home.parsing.detail.event.parser

/**
 * The parsed parts of an event's detail page; the session cells show an event's tags.
 */
object DetailParser {
    /**
     * One tag of an event, as its session header lists it.
     */
    class EventTag(@JvmField val id: Long, @JvmField val title: String)
}
