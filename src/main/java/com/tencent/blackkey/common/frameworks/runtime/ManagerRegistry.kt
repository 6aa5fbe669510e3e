package com.tencent.blackkey.common.frameworks.runtime

/**
 * The objects a context's managers were handed to, as its callers name it: a view model
 * unregisters itself and its children when it is cleared, a player releases its native player.
 * Here an object reaches a manager through the context's lookups and observeManager
 * subscriptions, which its owner disposes, so no object is registered and dropping one leaves
 * nothing to undo.
 */
class ManagerRegistry {
    fun unregister(owner: Any) {
    }

    fun release(owner: Any) {
    }
}
