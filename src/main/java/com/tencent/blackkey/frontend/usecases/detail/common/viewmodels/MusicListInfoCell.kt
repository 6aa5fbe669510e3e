/*
 * Backs a music-list detail header as a data-binding view model. Title and cover come from
 * observable fields, and the list type decides image scaling, whether the creator row shows and
 * whether favoriting is offered. As a list view model, its child cells use the tag-item layout in
 * a wrapping Flexbox row.
 */
package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import android.util.Pair
import android.view.View
import android.widget.ImageView
import androidx.databinding.Bindable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.home.parsing.entity.items.UserInfo
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.backend.usecases.userdata.bean.Folder
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.cell.IMainCell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.portal.Portal
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers

/**
 * The child cell list starts empty.
 */
class MusicListInfoCell(
    id: Long,
    val title: ObservableField<String>,
    val pic: ObservableField<String>,
    val userInfo: UserInfo,
    updatedTime: Long,
    val folder: Folder?,
    val songCount: Int,
    val type: MusicListType
) : IListViewModel(id, ObservableArrayList()), IMainCell, IExitFadeCell {

    /**
     * Flexbox in ROW direction places tag cells left to right and wraps them onto further lines.
     */
    override val layoutManager: LayoutManagers.LayoutManagerFactory =
        LayoutManagers.LayoutManagerFactory { FlexboxLayoutManager(it.context, FlexDirection.ROW) }
    override val itemBinding: ItemBinding<ICell> =
        ItemBinding.of(BR.item, R.layout.detail_content_list_cell_tag_item)
    override val layoutResId = R.layout.detail_content_list_cell_music_list_header

    enum class MusicListType {
        Normal, MooDaily, MooCover, Collection
    }

    /**
     * Only MooCover uses MATRIX, so the image is not cropped to fill; every other type uses
     * CENTER_CROP.
     */
    val headerImageScaleType = when (type) {
        MusicListType.Normal -> ImageView.ScaleType.CENTER_CROP
        MusicListType.MooDaily -> ImageView.ScaleType.CENTER_CROP
        MusicListType.MooCover -> ImageView.ScaleType.MATRIX
        MusicListType.Collection -> ImageView.ScaleType.CENTER_CROP
    }

    val isMooDaily = type == MusicListType.MooDaily

    /** Only a list that a user made shows its creator's row. */
    @JvmField
    val userVisible = type == MusicListType.Normal

    /**
     * A null title becomes an empty string, so this non-null property never throws.
     */
    override val mainTitle: String
        get() = title.get() ?: ""

    override val picture: String
        get() = pic.get() ?: ""

    /**
     * Recomputed on each read: true only for a Normal list whose creator is not the logged-in
     * user, as UserManager.sameUser reports.
     */
    val canFavor
        get() = type == MusicListType.Normal &&
                !BaseContext.get().getManager(UserManager::class.java).sameUser(userInfo.userId)

    @get:Bindable
    var updatedTime: Long = updatedTime
        set(value) {
            // Returning early on an equal value keeps bound views from being notified again.
            if (field == value) {
                return
            }
            field = value
            // data-binding property id of updatedTime
            notifyPropertyChanged(20)
        }

    val favor = ObservableBoolean(false)

    fun gotoAuthor(view: View) {
        // If the tapped view is not an ImageView, the avatar is found as R.id.picture under its
        // parent; the !! throws if none exists.
        val avatar: View = if (view is ImageView) view else (view.parent as View).findViewById<View>(R.id.picture)!!
        val portal = Portal.from(view.context).url("portal://blackkey/user")
            .param("KEY_USER_ID", userInfo.userId)
            .param("KEY_AVATAR", userInfo.avatar)
            .param("KEY_TRANSITION_NAME", view.transitionName)
        // The shared element uses the avatar's own transition name, which can differ from the
        // tapped view's name sent as KEY_TRANSITION_NAME.
        portal.sharedElements(listOf(Pair(avatar, avatar.transitionName))).go()
    }
}
