package dordara.paradox.modules.media.event

/**
 * A value stamped with the time it was made, so that older ones can be dropped.
 */
interface TimedEvent {
    val timestamp: Long
}
