package com.lordaren.component.safemode

/**
 * What the host app tells the safe mode: the text it shows (also its notification channel) and
 * where the songs are kept.
 */
interface SafeModeSetting {
    fun getSafeModeText(): String

    fun getSongPath(): String
}
