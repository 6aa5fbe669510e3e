/*
 * Maps the videos in the server's answer to rows for GuestBaseViewModel, which asks for the list
 * when made and fills its root cell with them.
 */
package com.tencent.blackkey.frontend.usecases.profilemusic.guest

import android.app.Application
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FavorVideoItem
import io.reactivex.Single

/**
 * The videos another user collected or liked.
 */
class GuestVideoViewModel(application: Application, userId: String, type: GuestProfileDetailType, listId: Long) :
    GuestBaseViewModel(application, userId, type, listId) {

    /**
     * A null mvs list yields no rows, which the base then shows as the empty state.
     */
    override fun rows(data: GuestListGson): Single<List<IItemViewModel>> =
        Single.just(data.mvs.orEmpty().map<_, IItemViewModel> { FavorVideoItem(it) })
}
