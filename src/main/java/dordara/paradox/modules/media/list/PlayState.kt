package dordara.paradox.modules.media.list

import app.playlist.control.PrepareState

/**
 * The preparation state of a play session: PrepareState, which PlaySessionStateEvent carries, under
 * the name the session controls use.
 */
typealias PlayState = PrepareState
