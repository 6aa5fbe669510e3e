package app.net.status.listener

/**
 * The status listener that ThreadPools' uncaught-exception handler notifies.
 */
typealias ExceptionListener = app.net.cyclone.status.monitor.StatusEvent
