package dordara.paradox.modules.media.event

/**
 * An event of a play session; id orders the events (their creation time).
 */
interface MediaEvent {
    val id: Long
}
