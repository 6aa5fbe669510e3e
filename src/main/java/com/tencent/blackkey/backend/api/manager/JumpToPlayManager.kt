/*
 * Switches audio playback to a given media id. It gets the audio play manager from the modular
 * context as a Single, looks up the item by its play media id, and sends a ChangeIndexRequest for
 * that item. When no item is found it sends no request.
 */
package com.tencent.blackkey.backend.api.manager

import com.tencent.blackkey.backend.frameworks.media.ChangeIndexRequest
import com.tencent.blackkey.backend.frameworks.media.MediaPlayResponse
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import io.reactivex.Single

class JumpToPlayManager : IManager {

    fun jumpToPlay(mediaId: Long): Single<MediaPlayResponse?> {
        return BaseContext.instance.findModularContext()
            .createRemoteManager(IAudioMediaPlayManager::class.java)
            .map {
                val info = it.findByPlayMediaId(mediaId)
                if (info != null) it.mediaRequest(ChangeIndexRequest(info, null)) else null
            }
    }

    /**
     * Both lifecycle hooks do nothing because the manager holds no state.
     */
    override fun onCreate(context: ModularContext) = Unit

    override fun onDestroy(context: ModularContext) = Unit
}
