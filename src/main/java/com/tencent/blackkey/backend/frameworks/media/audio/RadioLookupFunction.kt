/*
 * Maps a radio id to its RadioSource by creating a RadioManager from the context on each call and
 * asking it for the radio.
 */
package com.tencent.blackkey.backend.frameworks.media.audio

import com.tencent.blackkey.backend.frameworks.media.audio.radio.RadioManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.player.session.radio.RadioSource

class RadioLookupFunction(val context: ModularContext) : (Long) -> RadioSource {

    override fun invoke(input: Long): RadioSource {
        return context.createManager(RadioManager::class.java).getRadio(input)
    }
}
