package com.tencent.blackkey.frontend.usecases.playhistory.viewmodel

import android.app.Application
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoConfig
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.song.SongItemCell
import com.tencent.blackkey.migration.unpackSongId
import com.tencent.component.song.SongHandle
import com.tencent.component.song.persistence.ModifyStatus
import com.tencent.component.song.persistence.SongBelongType
import io.reactivex.Single

/**
 * The songs the user played, newest first.
 */
class SongViewModel(application: Application) : RecentBaseViewModel(application) {

    override fun fetch(): Single<List<IItemViewModel>> =
        playedSongs(context).map { songs -> songs.map<SongHandle, IItemViewModel> { SongItemCell.from(it) } }

    companion object {
        /** The play history is one list of the user's, under this relate id. */
        private const val PLAY_HISTORY_RELATE_ID = 0L

        /** The songs of the user's play history (the PLAY_SONG relations), newest first. */
        fun playedSongs(context: ModularContext): Single<List<SongHandle>> = Single.fromCallable {
            val uin = context.getManager(UserManager::class.java).uin()
            context.getManager(SongInfoConfig::class.java).songDatabase2.playListHistoryDao
                .getSongKeys(uin, PLAY_HISTORY_RELATE_ID, SongBelongType.PLAY_SONG, intArrayOf(0),
                    ModifyStatus.MODIFY_STATUS_NULL.ordinal)
                .map { unpackSongId(it) }
        }.flatMap { context.getManager(SongRightRepository::class.java).songs(it, allowPartiallyLoaded = true) }
    }
}
