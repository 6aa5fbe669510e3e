package com.tencent.blackkey.frontend.usecases.profile

import android.app.Application
import android.os.Bundle
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.frontend.adapters.viewmodel.BkViewModel
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.follow.PersonListGson
import com.tencent.blackkey.frontend.usecases.profile.cell.EntranceCell
import com.tencent.blackkey.frontend.usecases.profile.model.ProfileEntranceHostItemHolder
import com.tencent.blackkey.frontend.usecases.profile.model.ProfileEntranceSubHeaderItem
import com.tencent.blackkey.frontend.usecases.profile.model.ProfileEntrancesItem
import com.tencent.blackkey.frontend.usecases.profile.model.ProfileFirstEntranceItem
import com.tencent.blackkey.frontend.usecases.profile.model.ProfileInfoGuestItem
import com.tencent.blackkey.frontend.usecases.profile.model.ProfileSecondEntranceItem
import com.tencent.blackkey.frontend.usecases.profile.model.UserProfileNormalItem
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/**
 * A user page's model (UserProfileFragment): asks the servers for the user [userId] when made and
 * shows in [rootCell] the user's head and the rows that open the user's pages (the logged-in
 * user's own pages, or another's guest pages), or the load state.
 */
class ProfileUseCase(application: Application, val userId: String, private val avatar: String?) :
    BkViewModel(application) {

    val rootCell = ProfileCell()

    /** Whether the page is the logged-in user's own. */
    val isSelf: Boolean
        get() = context.getManager(UserManager::class.java).sameUser(userId)

    init {
        load()
    }

    fun load() {
        rootCell.loadState.set(LoadState.Loading)
        autoDispose(Single.zip(ProfileGson.info(userId), ProfileGson.counts(userId),
            BiFunction<ProfileGson.Info, ProfileGson.Counts, List<IItemViewModel>> { info, counts -> rows(info, counts) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                rootCell.clear()
                rootCell.addAll(it)
                rootCell.loadState.set(LoadState.Idle)
            }, {
                rootCell.loadState.set(LoadState.Error(it) { load() })
            }))
    }

    private fun rows(info: ProfileGson.Info, counts: ProfileGson.Counts): List<IItemViewModel> {
        val self = isSelf
        val user = info.userInfo
        val following = counts.relation and Relation.I_FOLLOW_YOU != 0
        val head = ProfileInfoGuestItem(userId, user?.nick, user?.avatar?.takeIf { it.isNotEmpty() } ?: avatar,
            user?.intro, counts.follow, counts.fans, counts.works, self, following)
        head.onFollowClick = { follow(head) }
        // another user's intro, where there is one, under the head
        val intro = user?.intro.takeUnless { self || it.isNullOrEmpty() }?.let { listOf(UserProfileNormalItem(6L, "简介", 0, it)) }
        return listOf<IItemViewModel>(head) + intro.orEmpty() + if (self) hostRows() else guestRows(user?.nick.orEmpty())
    }

    /** Follows or unfollows the user of [head], and shows the new state. */
    private fun follow(head: ProfileInfoGuestItem) {
        val follow = head.followStateField.get() != true
        autoDispose(PersonListGson.setFollow(userId, false, follow)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ head.followStateField.set(follow) }, { }))
    }

    /** The logged-in user's own pages: the music ones as a group of entrances, then the others. */
    private fun hostRows(): List<IItemViewModel> = listOf(
        ProfileEntrancesItem(1L,
            ProfileEntranceHostItemHolder(2L, "收藏", R.drawable.ic_multi_edit_favor_white_24dp, "portal://blackkey/favor"),
            ProfileEntranceSubHeaderItem(3L, "看单", R.drawable.ic_bk_video_clip_white_24dp, "portal://blackkey/favor_watch_list"),
            ProfileFirstEntranceItem(4L, "最近播放", 0, "portal://blackkey/recent_play_records"),
            ProfileSecondEntranceItem(5L, "本地音乐", 0, "portal://blackkey/local")),
        EntranceCell("下载", 0, "portal://blackkey/download"),
        EntranceCell("设置", 0, "portal://blackkey/settings")
    )

    /** The guest pages of the user, named [name] in their titles. */
    private fun guestRows(name: String): List<IItemViewModel> {
        fun params() = Bundle().apply {
            putString("KEY_USER_ID", userId)
            putString("KEY_NAME", name)
        }
        return listOf(
            EntranceCell("收藏", R.drawable.ic_multi_edit_favor_white_24dp, "portal://blackkey/guest/favor", params()),
            EntranceCell("歌单", 0, "portal://blackkey/guest/folder", params()),
            EntranceCell("看单", R.drawable.ic_bk_video_clip_white_24dp, "portal://blackkey/guest/watch", params())
        )
    }
}
