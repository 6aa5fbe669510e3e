package app.net.cyclone.status.monitor

/**
 * Listener of CallbackRegistry.statusListeners: told of an exception that escaped a network
 * thread (see ThreadPools.uncaughtHandler).
 */
interface StatusEvent {
    fun onUncaughtException(thread: Thread, e: Throwable)
}
