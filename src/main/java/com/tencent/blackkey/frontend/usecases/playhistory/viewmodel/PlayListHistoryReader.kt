package com.tencent.blackkey.frontend.usecases.playhistory.viewmodel

import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.songinfo.SongInfoConfig
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.frontend.frameworks.baseactivity.PortalSource
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FolderItem
import io.reactivex.Single

/**
 * The detail pages of one kind ([contentType], the ARG_CONTENT_TYPE of the page's arguments:
 * 11004 an album, 11002 a folder) that the user played from, newest first, from the play list
 * history store; each row opens its page again.
 */
internal class PlayListHistoryReader(private val context: ModularContext, private val contentType: Int) {

    fun read(): Single<List<IItemViewModel>> = Single.fromCallable {
        val uin = context.getManager(UserManager::class.java).uin()
        context.getManager(SongInfoConfig::class.java).songDatabase2.tagDao.queryByUserId(uin)
            .sortedByDescending { it.playTime }
            .mapNotNull { history ->
                val params = history.payload?.let { PortalSource.toBundle(it) } ?: return@mapNotNull null
                if (params.getInt("ARG_CONTENT_TYPE") != contentType) return@mapNotNull null
                FolderItem(
                    params.getString("ARG_CONTENT_ID")?.toLongOrNull() ?: 0L,
                    history.title,
                    history.subtitle,
                    history.extra,
                    history.uri,
                    params
                )
            }
    }
}
