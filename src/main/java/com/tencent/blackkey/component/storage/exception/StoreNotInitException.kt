package com.tencent.blackkey.component.storage.exception

/**
 * Thrown by StoreContext when the asked-for storage root is not known.
 */
class StoreNotInitException(message: String) : RuntimeException(message)
