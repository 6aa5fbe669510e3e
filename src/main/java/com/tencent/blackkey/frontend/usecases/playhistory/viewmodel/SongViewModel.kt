package com.tencent.blackkey.frontend.usecases.playhistory.viewmodel

import android.app.Application
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.songinfo.SongRightRepository
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.profilemusic.guest.GuestListGson
import com.tencent.blackkey.frontend.usecases.profilemusic.guest.GuestProfileDetailType
import com.tencent.blackkey.frontend.usecases.song.SongItemCell
import com.tencent.component.song.SongHandle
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

        /**
         * The songs of the user's play history, newest first: the history service keeps the songs
         * that the player reports (AddListenHistory) and answers them (QueryHistory), as it does
         * another user's.
         */
        fun playedSongs(context: ModularContext): Single<List<SongHandle>> =
            GuestListGson.query(context.getManager(UserManager::class.java).uin(), GuestProfileDetailType.PLAY_SONG,
                PLAY_HISTORY_RELATE_ID)
                .flatMap { context.getManager(SongRightRepository::class.java).songs(it.songIdList(), allowPartiallyLoaded = true) }
    }
}
