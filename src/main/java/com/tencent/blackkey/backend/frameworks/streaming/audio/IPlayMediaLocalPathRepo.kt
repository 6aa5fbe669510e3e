/*
 * Declares a module manager that maps a media Uri to its local file info and stores PlayMediaInfo
 * lists; the @Import annotation makes InMemoryPlayMediaLocalPathRepo the default implementation.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio

import android.net.Uri
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.moduler.Import
import dordara.paradox.data.entity.PlayMediaInfo
import dordara.paradox.data.store.model.LocalFileInfo

@Import(defaultImpl = InMemoryPlayMediaLocalPathRepo::class)
interface IPlayMediaLocalPathRepo : IManager {
    /**
     * 根据 uri 获取本地 path
     */
    fun get(uri: Uri): LocalFileInfo?

    /**
     * 保存 playMediaInfoList 并更新 local path
     */
    fun save(playMediaInfoList: List<PlayMediaInfo>)

    /**
     * 保存 playMediaInfoList
     */
    fun saveWithoutUpdate(playMediaInfoList: List<PlayMediaInfo>)

    /**
     * Values are nullable, so a caller can pass a Uri with no LocalFileInfo.
     */
    fun update(data: Map<Uri, LocalFileInfo?>)
}
