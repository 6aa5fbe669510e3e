package com.tencent.blackkey.backend.frameworks.media.audio.dispatcher.listener

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import com.tencent.blackkey.backend.frameworks.media.audio.dispatcher.MediaButtonReceiver2

/**
 * The media session's first media button listener: while a call rings or is under way the button
 * belongs to the call, so the event is taken here and does not reach the player.
 */
class DefaultMediaButtonListener : MediaButtonReceiver2.MediaButtonListener {

    override fun onMediaButton(context: Context, intent: Intent): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return false
        return when (audioManager.mode) {
            AudioManager.MODE_RINGTONE, AudioManager.MODE_IN_CALL, AudioManager.MODE_IN_COMMUNICATION -> true
            else -> false
        }
    }
}
