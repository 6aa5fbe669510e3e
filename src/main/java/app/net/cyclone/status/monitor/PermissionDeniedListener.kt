package app.net.cyclone.status.monitor

/**
 * Told when sockets keep failing with "Permission denied" (the system blocks this app's network),
 * see PermissionDeniedMonitor.
 */
interface PermissionDeniedListener {
    fun onPermissionDenied()
}
