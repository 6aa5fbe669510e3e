package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import android.view.View
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.follow.PersonListGson
import com.tencent.tme.platform.ui_delegation.contracts.ErrorUi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The info cell of an artist's page: name, follower count and whether the user follows the
 * artist; the follow button (operation 99) follows or unfollows the artist, then shows the new state.
 */
class ArtistInfoItem(
    id: Long,
    @JvmField val title: String?,
    @JvmField var count: Int,
    @JvmField var isFollowing: Boolean
) : IItemViewModel(id) {

    private var request: Disposable? = null

    override fun onOperation(view: View, operation: Int): Boolean {
        if (operation != 99) return super.onOperation(view, operation)
        if (request?.isDisposed != false) {
            val follow = !isFollowing
            request = PersonListGson.setFollow(id.toString(), true, follow)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    isFollowing = follow
                    count += if (follow) 1 else -1
                    notifyChange()
                }, { ErrorUi.presentError("操作失败", it) })
        }
        return true
    }
}
