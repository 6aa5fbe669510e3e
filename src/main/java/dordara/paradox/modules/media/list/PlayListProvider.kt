package dordara.paradox.modules.media.list

/**
 * Tells a play session which session was played last.
 */
interface PlayListProvider {
    fun recentSessionId(): Long
}
