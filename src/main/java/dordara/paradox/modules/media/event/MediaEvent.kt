package dordara.paradox.modules.media.event

/**
 * An event of a play session; id orders the events (their creation time, also read as timestamp).
 */
interface MediaEvent : TimedEvent {
    val id: Long
}
