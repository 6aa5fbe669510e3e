/*
 * Binds a ProfileInfoGuestItem to a profile header cell: avatar, name, counts, a follow button and
 * two stat rows. Both the item itself (slot 0) and its followStateField (slot 1) are observed, and
 * each change ORs a bit into mDirtyFlags. executeBindings computes the follow button's icon and
 * colors from followStateField, and the texts and the button's visibility from plain item fields.
 * It then applies only the groups whose masks match the bits taken from mDirtyFlags. Five click
 * listeners carry source ids 1 to 5, and _internalCallbackOnClick routes them to profile
 * navigation, the follow handler or onOperation with 99.
 */
package com.tencent.blackkey.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter

import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters
import com.tencent.blackkey.frontend.usecases.profile.model.ProfileInfoGuestItem
import com.tencent.blackkey.generated.callback.OnClickListener

/**
 * The 2 matches the two observed slots; indices 9 to 11 are the id-only views listed in
 * sViewsWithIds.
 */
class UserProfileInfoCellGuestFrameBindingImpl private constructor(
    bindingComponent : DataBindingComponent?,
    view : View,
    bindings : Array<Any?>
) : UserProfileInfoCellGuestFrameBinding(bindingComponent, view, 2,
        bindings[9] as View,
        bindings[2] as ImageButton,
        bindings[1] as ImageView,
        bindings[7] as LinearLayout,
        bindings[8] as TextView,
        bindings[10] as TextView,
        bindings[5] as LinearLayout,
        bindings[6] as TextView,
        bindings[11] as TextView,
        bindings[4] as TextView,
        bindings[3] as TextView
),
    OnClickListener.Listener
{
    // 12 is the size of the view array, indices 0 to 11.
    constructor(@Nullable bindingComponent : DataBindingComponent?, @NonNull view : View) :
        this(bindingComponent, view, mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds))

    override fun invalidateAll() {
        synchronized(this) {
            // Bit 0x10 is in every mask used in executeBindings (0x13, 0x11, 0x19, 0x15, 0x10), so
            // a full invalidate redoes everything.
            mDirtyFlags = 0x10L
        }
        requestRebind()
    }

    override fun hasPendingBindings() : Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun setVariable(variableId : Int, @Nullable variable : Any?) : Boolean  {
        var variableSet = true
        when (variableId) {
            // In this layout, item's variable id is 25.
            25 -> {
                setItem(variable as ProfileInfoGuestItem?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    override fun setItem(@Nullable item : ProfileInfoGuestItem?) {
        // Observes the item as slot 0, so its property changes arrive in onFieldChange with local
        // id 0.
        updateRegistration(0, item)
        this.mItem = item
        synchronized(this) {
            // Bit 0x1 is in every data mask, so a new item re-reads the follow state, texts, stats
            // and highlight.
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(25)
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId : Int, obj : Any?, fieldId : Int) : Boolean {
        return when (localFieldId) {
            0 -> {
                onChangeProfileViewModel(fieldId)
            }
            1 -> {
                onChangeFollowStateField(fieldId)
            }
            else -> false
        }
    }
    private fun onChangeProfileViewModel(fieldId: Int): Boolean {
        // A whole-object change sets 0x1 and redoes everything; id 50 sets only 0x4, which reaches
        // mask 0x15 (stats visibility); id 64 sets only 0x8, which reaches mask 0x19 (name
        // highlight).
        if (fieldId == com.tencent.blackkey.BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        if (fieldId == 50) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        if (fieldId == 64) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    private fun onChangeFollowStateField(fieldId: Int): Boolean {
        // Any whole-object change of followStateField sets bit 0x2, which only mask 0x13 tests, so
        // just the follow button is restyled.
        if (fieldId == com.tencent.blackkey.BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            // Copying and clearing under the lock keeps bits set during this pass for the next
            // rebind.
            mDirtyFlags = 0L
        }
        val item = this.item
        var followStateFieldGetDrawable : Drawable? = null
        var followStateFieldGetBackgroundResId = 0
        var followStateFieldGetColorThemeModelGetResId = 0
        var profileViewModelNick : String? = null
        var profileViewModelWorkCount : String? = null
        var profileViewModelName : String? = null
        var profileViewModelAvatar : String? = null
        var profileViewModelFollowCount : String? = null
        var itemIsSelfGONEVISIBLE = 0
        var highlighted = false
        var showStatsVISIBLEINVISIBLE = 0
        var showStatsVISIBLEGONE = 0

        if ((dirtyFlags and 0x1fL) != 0L) {
            if ((dirtyFlags and 0x13L) != 0L) {
                // read item.followStateField
                val followStateField : ObservableField<Boolean>? = item?.followStateField
                // Moves slot 1 to the current item's field, or clears it when item is null.
                updateRegistration(1, followStateField)

                // read androidx.databinding.ViewDataBinding.safeUnbox(item.followStateField.get())
                val followStateFieldGetJavaLangBooleanNullIn = safeUnbox(followStateField?.get())
                // A null item or value unboxes to false. true gives a colorPrimary background, the
                // check icon and a titleTextColor tint; false gives colorAccent, the add icon and
                // a colorPrimary tint. The added high bits record the branch and are never tested.
                if(followStateFieldGetJavaLangBooleanNullIn) {
                    dirtyFlags = dirtyFlags or 0x100L or 0x400L or 0x1000L
                }
                else {
                    dirtyFlags = dirtyFlags or 0x80L or 0x200L or 0x800L
                }

                // read item.followStateField.get() ? R.attr.colorPrimary : R.attr.colorAccent
                followStateFieldGetBackgroundResId = if(followStateFieldGetJavaLangBooleanNullIn) R.attr.colorPrimary else R.attr.colorAccent
                // moreButton is used only to resolve the drawable; the icon is applied later, in
                // the 0x13 block.
                followStateFieldGetDrawable = getDrawableFromResource(moreButton, if(followStateFieldGetJavaLangBooleanNullIn) R.drawable.ic_bk_follow_check_white_30dp else R.drawable.ic_bk_follow_add_white_30dp)
                // read item.followStateField.get() ? R.attr.titleTextColor : R.attr.colorPrimary
                followStateFieldGetColorThemeModelGetResId = if(followStateFieldGetJavaLangBooleanNullIn) R.attr.titleTextColor else R.attr.colorPrimary
            }
            // With a null item all strings stay null and isSelf stays false, so the follow button
            // is shown; for the user's own profile it is hidden. Bits 0x10000 and 0x8000 record
            // the branch only.
            if ((dirtyFlags and 0x11L) != 0L) {
                var itemIsSelf = false
                if (item != null) {
                    profileViewModelNick = item.nick
                    profileViewModelWorkCount = item.workCount
                    profileViewModelName = item.name
                    profileViewModelAvatar = item.avatar
                    itemIsSelf = item.isSelf
                    profileViewModelFollowCount = item.followCount
                }
                if(itemIsSelf) {
                    dirtyFlags = dirtyFlags or 0x10000L
                }
                else {
                    dirtyFlags = dirtyFlags or 0x8000L
                }
                // read item.isSelf ? View.GONE : View.VISIBLE
                itemIsSelfGONEVISIBLE = if(itemIsSelf) View.GONE else View.VISIBLE
            }
            // read item != null ? item.highlighted : false
            highlighted = if ((dirtyFlags and 0x19L) != 0L && item != null) item.highlighted else false
            // showStats true makes both rows and likeCountText VISIBLE; false makes the rows
            // INVISIBLE, which keeps their space, and likeCountText GONE. A null item counts as
            // false.
            if ((dirtyFlags and 0x15L) != 0L) {
                // read item != null ? item.showStats : false
                val showStats = if (item != null) item.showStats else false
                if(showStats) {
                    dirtyFlags = dirtyFlags or 0x40L or 0x4000L
                }
                else {
                    dirtyFlags = dirtyFlags or 0x20L or 0x2000L
                }
                showStatsVISIBLEGONE = if(showStats) View.VISIBLE else View.GONE
                showStatsVISIBLEINVISIBLE = if(showStats) View.VISIBLE else View.INVISIBLE
            }
        }
        // Set only on a full invalidate: moreButton gets source 2, avatar 1, infoRow 5, statsRow 4
        // and likeCountText 3.
        if ((dirtyFlags and 0x10L) != 0L) {
            this.moreButton.setOnClickListener(followButtonClickListener)
            this.avatar.setOnClickListener(avatarClickListener)
            this.infoRow.setOnClickListener(followingClickListener)
            this.statsRow.setOnClickListener(fansClickListener)
            this.likeCountText.setOnClickListener(nameClickListener)
        }
        if ((dirtyFlags and 0x13L) != 0L) {
            // The icon, tint and background all come from the same followStateField read, so they
            // change together.
            this.moreButton.setImageDrawable(followStateFieldGetDrawable)
            BindingAdapters.setTintAttr(this.moreButton, followStateFieldGetColorThemeModelGetResId)
            BindingAdapters.setBackgroundAttr(this.moreButton, followStateFieldGetBackgroundResId, null, null)
        }
        if ((dirtyFlags and 0x11L) != 0L) {
            // Own profile hides the button; likeCountText shows the item's nick, not a count.
            this.moreButton.setVisibility(itemIsSelfGONEVISIBLE)
            BindingAdapters.loadImage(this.avatar, profileViewModelAvatar, -1.0f, 0, R.attr.user_avatar_default, true, 0, null, null)
            TextViewBindingAdapter.setText(this.nameText, profileViewModelName)
            TextViewBindingAdapter.setText(this.followCountText, profileViewModelFollowCount)
            TextViewBindingAdapter.setText(this.workCountText, profileViewModelWorkCount)
            TextViewBindingAdapter.setText(this.likeCountText, profileViewModelNick)
        }
        if ((dirtyFlags and 0x15L) != 0L) {
            // Both rows share the INVISIBLE form, while likeCountText uses the GONE form.
            this.infoRow.setVisibility(showStatsVISIBLEINVISIBLE)
            this.statsRow.setVisibility(showStatsVISIBLEINVISIBLE)
            this.likeCountText.setVisibility(showStatsVISIBLEGONE)
        }
        if ((dirtyFlags and 0x19L) != 0L) {
            // highlighted is false when the item is null, and also when none of bits 0x1, 0x8 or
            // 0x10 is set.
            BindingAdapters.setHighlighted(this.nameText, highlighted)
        }
    }

    override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View) {
        // localize variables for thread safety
        val item = this.item
        // Source 1 (avatar) opens the profile; 2 (moreButton) calls onFollowClick; 3, 4 and 5
        // (likeCountText, statsRow, infoRow) all call onOperation with 99. A null item ignores
        // every click.
        when(sourceId) {
            1 -> {
                // item != null
                if (item != null) {
                    item.goToUserProfile(callbackArg_0)
                }
            }
            4 -> {
                // item != null
                if (item != null) {
                    item.onOperation(callbackArg_0, 99)
                }
            }
            3 -> {
                // item != null
                if (item != null) {
                    item.onOperation(callbackArg_0, 99)
                }
            }
            2 -> {
                // item != null
                if (item != null) {
                    val itemOnFollowClick = item.onFollowClick
                    // onFollowClick may be null, in which case the follow click does nothing.
                    if (itemOnFollowClick != null) {
                        itemOnFollowClick.invoke(callbackArg_0)
                    }
                }
            }
            5 -> {
                // item != null
                if (item != null) {
                    item.onOperation(callbackArg_0, 99)
                }
            }
        }
    }
    // listeners
    @Nullable
    private val fansClickListener: View.OnClickListener?
    @Nullable
    private val followingClickListener: View.OnClickListener?
    @Nullable
    private val followButtonClickListener: View.OnClickListener?
    @Nullable
    private val avatarClickListener: View.OnClickListener?
    @Nullable
    private val nameClickListener: View.OnClickListener?
    // dirty flag
    private var mDirtyFlags = -1L
    /*flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.followStateField
        flag 2 (0x4L): item.showStats
        flag 3 (0x8L): item.highlighted
        flag 4 (0x10L): null
    flag mapping end*/

    companion object {
        @Nullable
        private val sIncludes : ViewDataBinding.IncludedLayouts?
        @Nullable
        private val sViewsWithIds : SparseIntArray?
        init {
            sIncludes = null
            sViewsWithIds = SparseIntArray().apply {
                // Views that take no data are found by id: center_line at 9, and the follow and
                // fans labels at 10 and 11.
                put(R.id.center_line, 9)
                put(R.id.user_profile_login_follow_text, 10)
                put(R.id.user_profile_login_fans_text, 11)
            }

        }
    }
    // views
    @NonNull
    private val rootLayout : RelativeLayout

    init {
        // Clears the tags that mapBindings used to find each bound view.
        this.moreButton.setTag(null)
        this.rootLayout = bindings[0] as RelativeLayout
        this.rootLayout.setTag(null)
        this.avatar.setTag(null)
        this.infoRow.setTag(null)
        this.nameText.setTag(null)
        this.statsRow.setTag(null)
        this.followCountText.setTag(null)
        this.workCountText.setTag(null)
        this.likeCountText.setTag(null)
        setRootTag(view)
        // listeners
        fansClickListener = OnClickListener(this, 4)
        followingClickListener = OnClickListener(this, 5)
        followButtonClickListener = OnClickListener(this, 2)
        avatarClickListener = OnClickListener(this, 1)
        nameClickListener = OnClickListener(this, 3)
        // Runs last, once every listener field is assigned, because the first pass attaches them.
        invalidateAll()
    }

}
