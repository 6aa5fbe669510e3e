/*
 * Pairs a raw player state code with the track duration; MediaSessionNotificationView maps the
 * code to a session state.
 */
package com.tencent.blackkey.frontend.usecases.media.notification

data class PlayStateChangedEvent(
        val state: Int,
        val duration: Long
)
