package app.playlist.control

/**
 * The preparation state of a play session's list, sent by name in PlaySessionStateEvent.
 */
enum class PrepareState {
    UNINITIALIZED,
    PREPARING,
    PREPARED
}
