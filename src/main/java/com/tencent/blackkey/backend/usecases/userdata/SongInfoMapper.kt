package com.tencent.blackkey.backend.usecases.userdata

import com.tencent.component.song.SongInfo
import com.tencent.component.song.remotesource.entity.SongInfoGson
import io.reactivex.functions.Function

object SongInfoMapper : Function<List<SongInfoGson>, List<SongInfo>> {
    /**
     * Keeps order and size; an empty list maps to empty.
     */
    override fun apply(list: List<SongInfoGson>) = list.map { SongInfo(it) }
}
