package com.tencent.blackkey.backend.frameworks.recommend

import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoRepository
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongId
import io.reactivex.Single

/**
 * The details of songs that the home page shows beside a recommendation (the album cover of a
 * song just liked), read through the song info repository.
 */
class RecommendManager : IManager {

    private lateinit var context: ModularContext

    override fun onCreate(context: ModularContext) {
        this.context = context
    }

    override fun onDestroy(context: ModularContext) {
    }

    fun getSongDetailInfo(ids: List<SongId>): Single<List<SongHandle>> =
            context.getManager(SongInfoRepository::class.java).songs(ids)
}
