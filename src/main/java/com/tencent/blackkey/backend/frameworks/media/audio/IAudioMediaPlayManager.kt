/*
 * Declares the audio play manager contract, which @Import resolves to AudioMediaPlayManager by
 * default; @Keep stops ProGuard from stripping or renaming it.
 */
package com.tencent.blackkey.backend.frameworks.media.audio

import com.tencent.blackkey.backend.frameworks.media.IMediaPlayManager
import com.tencent.blackkey.backend.frameworks.media.MediaPlayResponse
import com.tencent.blackkey.backend.frameworks.media.audio.radio.IRadioEventDispatcher
import com.tencent.blackkey.common.frameworks.moduler.Import
import proguard.annotation.Keep

@Keep
@Import(defaultImpl = AudioMediaPlayManager::class)
interface IAudioMediaPlayManager : IMediaPlayManager {

    /**
     * Radio play requests return a MediaPlayResponse, while the overload that changes a radio
     * action returns nothing.
     */
    fun mediaRequest(request: RadioPlayRequest): MediaPlayResponse

    fun mediaRequest(request: ChangeRadioActionRequest)

    /**
     * May return null, so callers must handle a missing dispatcher.
     */
    fun getRadioEventDispatcher(): IRadioEventDispatcher?
}
