/*
 * Binds a creator music-list header to a CreatorHeaderViewModel: three rounded cover images and an
 * included favorite button whose state follows the item's favorState. The included button has its
 * own binding. This binding forwards invalidation, the pending-work check and the lifecycle owner
 * to it, sets its variables during executeBindings, and then runs its bindings last. Changes
 * arrive through three observation slots, each mapped to its own dirty bit, and executeBindings
 * reads those bits to decide which views to touch.
 */
package com.tencent.blackkey.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.CreatorHeaderViewModel

class DetailContentListCellPureCreatorMusicListHeaderBindingImpl : DetailContentListCellPureCreatorMusicListHeaderBinding {

    companion object {

        /**
         * The root at layout index 0 includes common_fav_button_solid, whose binding lands in slot
         * 4 of the 6-slot bindings array. The img_anchor view is found by id and stored in slot 5.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(6)
        private val sViewsWithIds: SparseIntArray

        init {
            sIncludes.setIncludes(0,
                arrayOf("common_fav_button_solid"),
                intArrayOf(4),
                intArrayOf(R.layout.common_fav_button_solid)
            )
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.img_anchor, 5)
        }
    }

    // bit 0: item, bit 1: image state, bit 2: favor state, bit 3: initial binding
    private var mDirtyFlags: Long = -1L
    private val rootLayout: ConstraintLayout

    constructor(
        bindingComponent: DataBindingComponent?,
        root: View
    ) : this(bindingComponent, root, mapBindings(
        bindingComponent,
        root,
        6,
        sIncludes,
        sViewsWithIds
    ))

    /**
     * The 3 passed to the superclass is the slot count: slot 0 is the item, slot 1 the image
     * state, and slot 2 its favorState.
     */
    private constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
        bindings: Array<Any?>
    ) : super(bindingComponent,
            root,
            3,
        bindings[4] as CommonFavButtonSolidBinding,
        bindings[5] as View,
        bindings[3] as ImageView,
        bindings[1] as ImageView,
        bindings[2] as ImageView

    ) {
        // The root layout is kept privately here rather than through the superclass.
        this.rootLayout = bindings[0] as ConstraintLayout
        this.rootLayout.tag = null
        this.firstIcon.tag = null
        this.secondIcon.tag = null
        this.thirdIcon.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Bit 3 satisfies the 0xd, 0x9 and 0x8 masks, so the next pass binds everything,
            // including the round radii that are set only then.
            mDirtyFlags = 0x8L
        }
        // The included button keeps its own dirty state, so it must be invalidated separately.
        this.favButton.invalidateAll()
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        // Pending work in the included button also counts as pending here.
        if (favButton.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (25 == variableId) {
            setItem(variable as CreatorHeaderViewModel?)
        }
        else {
            variableSet = false
        }
        return variableSet
    }

    override fun setItem(item: CreatorHeaderViewModel?) {
        updateRegistration(0, item)
        mItem = item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(25)
        super.requestRebind()
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        // The owner is forwarded so the included binding's observables use the same lifecycle
        // owner.
        this.favButton.setLifecycleOwner(lifecycleOwner)
    }

    override fun onFieldChange(localFieldId: Int, observable: Any?, mLocalFieldId: Int): Boolean {
        // localFieldId is the slot, and each handler reacts only to property id 0.
        when (localFieldId) {
            0 -> {
                return onChangeItem(mLocalFieldId)
            }
            1 -> {
                return onChangeItemImageState(mLocalFieldId)
            }
            2 -> {
                return onChangeItemFavorState(mLocalFieldId)
            }
        }
        return false
    }

    private fun onChangeItem(mLocalFieldId: Int): Boolean {
        when (mLocalFieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }

    private fun onChangeItemImageState(mLocalFieldId: Int): Boolean {
        when (mLocalFieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }

    private fun onChangeItemFavorState(mLocalFieldId: Int): Boolean {
        when (mLocalFieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
                }
                return true
            }
        }
        return false
    }

    override fun executeBindings() {
        var dirtyFlagsLocal: Long
        synchronized(this) {
            dirtyFlagsLocal = mDirtyFlags
            mDirtyFlags = 0L
        }
        val item = this.mItem
        var itemFavorStateGetMValue = false
        val itemImg1GetMValue: String?
        val itemImg2GetMValue: String?
        val itemImg3GetMValue: String?
        if (dirtyFlagsLocal and 0xdL != 0L) {
            // The images are read only when the item or initial bit is set. While an item is
            // present, a null observable value becomes an empty string; with no item, all three
            // stay null.
            if (dirtyFlagsLocal and 0x9L != 0L && item != null) {
                itemImg2GetMValue = item.img2.get() ?: ""
                itemImg3GetMValue = item.img3.get() ?: ""
                itemImg1GetMValue = item.img1.get() ?: ""
            }
            else {
                itemImg2GetMValue = null
                itemImg3GetMValue = null
                itemImg1GetMValue = null
            }
            val itemFavorState: ObservableBoolean? = if (item != null) item.favorState else null
            // favorState is re-registered in slot 2 on each pass, so the observer follows the
            // current item's favorState. A favor-only change sets 0x4, which enters this block but
            // skips the image reads.
            updateRegistration(2, itemFavorState)
            if (itemFavorState != null) {
                itemFavorStateGetMValue = itemFavorState.get()
            }
        }
        else {
            itemImg2GetMValue = null
            itemImg1GetMValue = null
            itemImg3GetMValue = null
        }
        if (dirtyFlagsLocal and 0xdL != 0L) {
            // Example: a favor change alone (0x4) reaches setFavorited but skips setCell and image
            // loading, because 0x4 and 0x9 is 0.
            this.favButton.setFavorited(itemFavorStateGetMValue)
        }
        if (dirtyFlagsLocal and 0x9L != 0L) {
            // The whole item is passed to the included binding as its cell.
            this.favButton.setCell(item)
            BindingAdapters.setImageUrl(this.firstIcon, itemImg1GetMValue, 0.0f,
                    0, 0, false, 0, null, null)
            BindingAdapters.setImageUrl(this.secondIcon, itemImg2GetMValue, 0.0f,
                    0, 0, false, 0, null, null)
            BindingAdapters.setImageUrl(this.thirdIcon, itemImg3GetMValue, 0.0f,
                    0, 0, false, 0, null, null)
        }
        if (dirtyFlagsLocal and 0x8L != 0L) {
            // The radius is read from the dimension resource and applied only on the initial pass.
            BindingAdapters.setRoundRadius(this.firstIcon,
                    this.firstIcon.resources.getDimension(R.dimen.common_round_layout_radius))
            BindingAdapters.setRoundRadius(this.secondIcon,
                    this.secondIcon.resources.getDimension(R.dimen.common_round_layout_radius))
            BindingAdapters.setRoundRadius(this.thirdIcon,
                    this.thirdIcon.resources.getDimension(R.dimen.common_round_layout_radius))
        }
        // This runs after the included binding's variables are set above, so it binds with the
        // current values.
        executeBindingsOn(this.favButton)
    }

}
