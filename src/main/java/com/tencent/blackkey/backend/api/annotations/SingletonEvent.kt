package com.tencent.blackkey.backend.api.annotations

import com.tencent.blackkey.event.annotation.EventPoster

/**
 * The API event hosts' name for the event poster annotation: the event a process-wide host posts,
 * read by BaseApiEventHost.
 */
typealias SingletonEvent = EventPoster
