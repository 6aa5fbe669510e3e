package com.tencent.blackkey.frontend.usecases.profile.model

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import com.tencent.blackkey.databinding.UserProfileInfoCellGuestFrameBinding
import com.tencent.blackkey.databinding.UserProfileInfoCellHostFrameBinding
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.portal.Portal

/**
 * The head of a user page (user_profile_info_cell_guest_frame for another user,
 * user_profile_info_cell_host_frame for the logged-in one): name, avatar and counts. Its follow,
 * fans rows open those lists of [userId] (operation 99); the follow button calls [onFollowClick];
 * the own avatar opens the edit page.
 */
class ProfileInfoGuestItem(
    @JvmField val userId: String,
    @JvmField val name: String?,
    @JvmField val avatar: String?,
    @JvmField val signature: String?,
    follow: Int,
    fans: Int,
    works: Int,
    @JvmField val isSelf: Boolean,
    following: Boolean
) : IItemViewModel(userId.hashCode().toLong()) {

    /** The host frame names the name nick. */
    @JvmField
    val nick: String? = name

    @JvmField
    val followCount: String = follow.toString()

    @JvmField
    val fansCount: String = fans.toString()

    @JvmField
    val workCount: String = works.toString()

    /** Whether the logged-in user follows this one. */
    @JvmField
    val followStateField = ObservableField<Boolean>(following)

    /** Set by the page: follows or unfollows this user. */
    @JvmField
    var onFollowClick: ((View) -> Unit)? = null

    // The host frame's switches: its counts in the title colour, the hint in place of the content.
    @JvmField
    val showFollowerCount = fans > 0

    @JvmField
    val level = follow > 0

    @JvmField
    val showHint = false

    @JvmField
    val showNickShareVipGuide = false

    @JvmField
    var vipActive = false

    @JvmField
    val showStats = true

    @JvmField
    val highlighted = false

    fun goToUserProfile(view: View) {
        Portal.from(view.context).url(URL)
            .param("KEY_USER_ID", userId)
            .param("KEY_AVATAR", avatar.orEmpty())
            .go()
    }

    fun onAvatarClick(view: View) {
        if (isSelf) {
            Portal.from(view.context).url(EDIT_URL).go()
        }
    }

    override fun onOperation(view: View, operation: Int): Boolean {
        if (operation == 99) {
            val binding = DataBindingUtil.findBinding<ViewDataBinding>(view)
            val list = when {
                binding is UserProfileInfoCellGuestFrameBinding && view === binding.infoRow -> FOLLOWING_URL
                binding is UserProfileInfoCellHostFrameBinding && view === binding.followLayout -> HOST_FOLLOWING_URL
                binding is UserProfileInfoCellGuestFrameBinding && view === binding.statsRow -> FANS_URL
                binding is UserProfileInfoCellHostFrameBinding && view === binding.fansLayout -> FANS_URL
                else -> null
            }
            if (list != null) {
                val portal = Portal.from(view.context).url(list)
                    .param("KEY_USER_ID", userId)
                    .param("KEY_USER_NAME", name.orEmpty())
                // FansFragment takes the list's kind: 1, the followers
                if (list == FANS_URL) portal.param("KEY_TYPE", 1)
                portal.go()
                return true
            }
        }
        return super.onOperation(view, operation)
    }

    companion object {
        const val URL = "portal://blackkey/user"
        const val EDIT_URL = "portal://blackkey/user_edit"
        const val FANS_URL = "portal://blackkey/follow/fans"
        const val FOLLOWING_URL = "portal://blackkey/follow/followers/guest"
        const val HOST_FOLLOWING_URL = "portal://blackkey/follow/followers/host"
    }
}
