/*
 * Declares one method, loadLocalSongs, which returns song handles for a ModularContext; the
 * interface extends IInjectMulti and carries the NeedInject annotation.
 */
package com.tencent.blackkey.backend.frameworks.songinfo

import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.component.song.SongHandle
import com.tencent.tme.platform.inject.contracts.IInjectMulti
import com.tencent.tme.platform.inject.contracts.NeedInject

@NeedInject
interface LocalSongInject : IInjectMulti {
    fun loadLocalSongs(context: ModularContext): List<SongHandle>
}
