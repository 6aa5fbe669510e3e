package com.tencent.blackkey.backend.frameworks.media.audio.dispatcher.filters

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import com.tencent.blackkey.backend.frameworks.media.audio.dispatcher.MediaButtonEventHandler

/**
 * MediaSessionSource's first ignore filter: while a call rings or is under way the media button
 * belongs to the call, so the player ignores it.
 */
class PhoneStateFilter : MediaButtonEventHandler.IIgnoreMediaButton {

    override fun ignoreMediaButton(context: Context, intent: Intent): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return false
        return when (audioManager.mode) {
            AudioManager.MODE_RINGTONE, AudioManager.MODE_IN_CALL, AudioManager.MODE_IN_COMMUNICATION -> true
            else -> false
        }
    }
}
