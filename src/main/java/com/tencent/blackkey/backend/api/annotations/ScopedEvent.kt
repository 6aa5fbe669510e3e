package com.tencent.blackkey.backend.api.annotations

import com.tencent.blackkey.event.annotation.EventSubscriber

/**
 * The API event hosts' name for the event subscriber annotation: the event of a host bound to a
 * runtime scope, read by BaseApiEventHost.
 */
typealias ScopedEvent = EventSubscriber
