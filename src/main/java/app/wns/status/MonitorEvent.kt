package app.wns.status

/**
 * Listener of a WnsAdapter's monitor: told when the WNS service binds and when WNS requests fail.
 */
interface MonitorEvent {
    fun onBinder(binder: Any?) {
    }

    fun report(failCodes: Any?) {
    }
}
