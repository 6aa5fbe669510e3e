/*
 * Registers the app's native library loader and log adapter with the audio player SDK once per
 * process, and later calls return at once.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.sdk

import android.content.Context
import com.tencent.qqmusic.mediaplayer.AudioPlayerConfigure

internal object PlayerSdkInitializer {
    private var initialized = false
    /**
     * Synchronizing on the object makes the flag check and assignment atomic, so concurrent first
     * calls configure the SDK only once.
     */
    @Synchronized
    fun initialize(context: Context) {
        if (initialized) {
            return
        }
        initialized = true
        AudioPlayerConfigure.setSoLibraryLoader(
            SoLibraryLoader(
                context
            )
        )
        AudioPlayerConfigure.setLog(SdkLogAdapter())
    }
}
