/*
 * Supplies local songs to the song-info layer by taking them from a LocalSongManager created
 * through the given ModularContext.
 */
package com.tencent.blackkey.backend.frameworks.local

import android.content.Context
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.component.song.SongHandle
import com.tencent.tme.platform.inject.contracts.Injector

@Injector
class LocalSongInject : com.tencent.blackkey.backend.frameworks.songinfo.LocalSongInject {
    override fun loadLocalSongs(modularContext: ModularContext): List<SongHandle> {
        return modularContext.createManager(
            LocalSongManager::class.java
        ).songs()
    }
    /**
     * Needs no setup when injected.
     */
    override fun onInjected(context: Context) {
    }
}
