/*
 * Plays audio with the default settings, but counts a path as a downloaded file whenever it
 * contains the download storage directory path anywhere, not only as a prefix.
 */
package com.tencent.blackkey.backend.adapters.playback

import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.backend.frameworks.download.IDownloadManagerConfig
import com.tencent.blackkey.backend.frameworks.streaming.audio.DefaultQQMusicAudioPlayConfig

class MOOAudioPlayConfig : DefaultQQMusicAudioPlayConfig() {
    override fun isDownloadFile(filePath: String): Boolean {
        return filePath.contains(BaseContext.get().getConfig(IDownloadManagerConfig::class.java).getDownloadStorage(BaseContext.get()).path())
    }
}
