/*
 * Binds an album-info list cell to an AlbumInfoItem: the title, company text, joined artist names,
 * two artist icons, and a button whose alpha and tint follow the item's favorState. setItem and
 * the observable callbacks only OR bits into mDirtyFlags under a lock and request a rebind.
 * executeBindings later takes a snapshot of those bits, clears them, and updates only the views
 * whose inputs changed. Clicks come back through the shared OnClickListener callback into
 * _internalCallbackOnClick, which picks the artist or operation action by source id and reads the
 * current item at click time.
 */
package com.tencent.blackkey.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters
import com.tencent.blackkey.frontend.frameworks.navigation.adapters.cell.DetailJump
import com.tencent.blackkey.frontend.frameworks.navigation.adapters.cell.DetailJumpLauncher
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.AlbumInfoItem
import com.tencent.blackkey.frontend.usecases.media.jukebox.adapters.JukeboxBindingAdapters
import com.tencent.blackkey.frontend.utils.SongUtils
import com.tencent.blackkey.generated.callback.OnClickListener
import com.tencent.component.song.definition.Singer
import com.tencent.portal.Portal

class DetailContentListCellAlbumInfoBindingImpl : DetailContentListCellAlbumInfoBinding, OnClickListener.Listener {

    companion object {

        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        /**
         * Views found by id rather than by binding tag: the barrier is stored in slot 8 of the
         * array that mapBindings fills.
         */
        private val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.barrier, 8)
        }

        /** A tap on [artists] from [view]: the page of the one that [jump] names, or the picker for several. */
        @JvmStatic
        fun onArtistsClick(view: View, artists: List<Singer>, jump: (Singer) -> DetailJump) {
            // several artists: let the user pick one
            if (artists.size > 1) {
                // The picker receives a copy of the artist list.
                Portal.from(view.context)
                        .url("portal://blackkey/artist/pick")
                        .param("ARG_ARTISTS", ArrayList(artists))
                        .go()
            }
            else {
                // An empty list falls through both branches and does nothing, because firstOrNull
                // yields null. Exactly one artist is opened through the DetailJump that jump
                // builds for it.
                artists.firstOrNull()?.let {
                    DetailJumpLauncher.launch(jump(it), view)
                }

            }
        }
    }

    // bit 0: view model, bit 1: favor state, bit 2: initial binding
    private var mDirtyFlags: Long = -1L
    /**
     * Both listeners are built once in the constructor and forward clicks to
     * _internalCallbackOnClick with their source id: 2 for artists, 1 for operations.
     * executeBindings attaches them only on the initial pass.
     */
    private val artistClickListener: View.OnClickListener
    private val operationClickListener: View.OnClickListener

    /**
     * mapBindings walks root and fills a 9-slot array, and the private constructor casts each
     * index to its typed view.
     */
    constructor(
        bindingComponent: DataBindingComponent?,
        root: View
    ) : this(bindingComponent, root, mapBindings(
        bindingComponent,
        root,
        9,
        sIncludes,
        sViewsWithIds
    ))

    /**
     * The 2 passed to the superclass is the number of observation slots: slot 0 watches the item
     * and slot 1 watches its favorState.
     */
    private constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
        bindings: Array<Any?>
    ) : super(bindingComponent,
            root,
            2,
            bindings[6] as TextView,
            bindings[5] as ImageView,
            bindings[4] as ImageView,
            bindings[7] as View,
            bindings[8] as Barrier,
            bindings[0] as ConstraintLayout,
        bindings[3] as ImageButton,
        bindings[1] as TextView,
        bindings[2] as TextView

    ) {
        // The tags the layout used for lookup are cleared, and setRootTag then ties root to this
        // binding.
        this.dateView.tag = null
        this.leftIcon.tag = null
        this.rightIcon.tag = null
        this.divider.tag = null
        this.rootLayout.tag = null
        this.moreButton.tag = null
        this.detailView.tag = null
        this.title.tag = null
        setRootTag(root)
        // listeners
        artistClickListener = OnClickListener(this, 2)
        operationClickListener = OnClickListener(this, 1)
        // Leaves only bit 2 set, so the first executeBindings applies every value and attaches the
        // listeners.
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // This replaces the flags rather than ORing into them. Bit 2 alone matches every mask
            // in executeBindings (0x4, 0x5, 0x7); for example, 0x4 and 0x5 is 0x4, which is
            // nonzero. So the next pass rebinds every view.
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }

        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // Variable id 25 is the only one accepted. Any other id leaves the state untouched and
        // returns false, so the caller can tell it was not handled.
        if (25 == variableId) {
            setItem(variable as AlbumInfoItem?)
        }
        else {
            variableSet = false
        }
        return variableSet
    }

    override fun setItem(viewModel: AlbumInfoItem?) {
        // Moves observation slot 0 to the new item, so property changes on it reach onFieldChange
        // with localFieldId 0. A null item simply stops that observation.
        updateRegistration(0, viewModel)
        this.mItem = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        // Uses the same id 25 as setVariable, so listeners on this binding hear that the item
        // changed.
        notifyPropertyChanged(25)
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, observable: Any?, mLocalFieldId: Int): Boolean {
        // localFieldId is the observation slot (0 for the item, 1 for favorState), and
        // mLocalFieldId is the property id that the observable reported.
        when (localFieldId) {
            0 -> {
                return onChangeViewModel(mLocalFieldId)
            }
            1 -> {
                return onChangeFavorState(mLocalFieldId)
            }
        }
        return false
    }

    private fun onChangeViewModel(mLocalFieldId: Int): Boolean {
        when (mLocalFieldId) {
            // Only property id 0, a whole-object change, marks the item dirty; every other id
            // returns false and is ignored.
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }

    private fun onChangeFavorState(mLocalFieldId: Int): Boolean {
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

    override fun executeBindings() {
        var dirtyFlagsLocal: Long
        // The snapshot and clear happen under the lock. A change that arrives while the views are
        // being updated therefore sets a fresh bit and triggers another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlagsLocal = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel = this.mItem
        val viewModelTitle: String?
        val viewModelCompanyText: String?
        val viewModelArtists: List<Singer>?
        val viewModelArtistsString: String?
        val favButtonAlpha: Int
        val favButtonTintAttr: Int
        if (dirtyFlagsLocal and 0x7L != 0L) {
            // 0x5 means the item bit or the initial bit. A favor-only change (0x2) skips reading
            // the item's text, and the text views are written only under the same 0x5 test, so
            // these nulls are never shown.
            if (dirtyFlagsLocal and 0x5L != 0L) {
                if (viewModel != null) {
                    viewModelCompanyText = viewModel.companyText
                    viewModelTitle = viewModel.title
                    viewModelArtists = viewModel.artists
                }
                else {
                    viewModelCompanyText = null
                    viewModelArtists = null
                    viewModelTitle = null
                }
                // This is called even when there is no item, with a null list.
                viewModelArtistsString = SongUtils.joinSingerNames(viewModelArtists)
            }
            else {
                viewModelArtists = null
                viewModelCompanyText = null
                viewModelTitle = null
                viewModelArtistsString = null
            }
            // favorState is read whenever any bit is set and is re-registered in slot 1 each time.
            // If the item or its favorState object is replaced, the observer follows the current
            // one.
            val viewModelFavorState: ObservableBoolean? = if (viewModel != null) viewModel.favorState else null
            updateRegistration(1, viewModelFavorState)
            val viewModelFavorStateGetMValue: Boolean =
                if (viewModelFavorState != null) viewModelFavorState.get() else false
            if (viewModelFavorStateGetMValue) {
                dirtyFlagsLocal = dirtyFlagsLocal or 0x10L or 0x40L
            }
            else {
                dirtyFlagsLocal = dirtyFlagsLocal or 0x8L or 0x20L
            }
            // Example: a favored item gives alpha 255 and the tint attribute favorColor; an item
            // that is not favored gives 106 and titleTextColor.
            favButtonAlpha = if (viewModelFavorStateGetMValue) 255 else 106
            favButtonTintAttr = if (viewModelFavorStateGetMValue) R.attr.favorColor else R.attr.titleTextColor
        }
        else {
            // With no dirty bits, every mask tested below fails, so these defaults are never
            // applied to a view.
            viewModelArtistsString = null
            favButtonAlpha = 0
            viewModelArtists = null
            viewModelCompanyText = null
            viewModelTitle = null
            favButtonTintAttr = 0
        }
        if (dirtyFlagsLocal and 0x5L != 0L) {
            TextViewBindingAdapter.setText(dateView, viewModelArtistsString)
            // The second argument picks the icon slot, 0 for the left icon and 1 for the right.
            JukeboxBindingAdapters.setArtistIcon(leftIcon, viewModelArtists, 0)
            JukeboxBindingAdapters.setArtistIcon(rightIcon, viewModelArtists, 1)
            TextViewBindingAdapter.setText(detailView, viewModelCompanyText)
            TextViewBindingAdapter.setText(title, viewModelTitle)
        }
        if (dirtyFlagsLocal and 0x4L != 0L) {
            // The artist listener is attached to divider, and both listeners are attached only
            // when the initial bit is set.
            divider.setOnClickListener(this.artistClickListener)
            moreButton.setOnClickListener(this.operationClickListener)
        }
        if (dirtyFlagsLocal and 0x7L != 0L) {
            // Alpha and tint are refreshed on any dirty bit, including a favor-only change.
            moreButton.setAlpha(favButtonAlpha)
            BindingAdapters.setTintAttr(moreButton, favButtonTintAttr)
        }
    }

    override fun _internalCallbackOnClick(sourceId: Int, callbackArg: View?) {
        // localize variables for thread safety
        val viewModel = this.mItem
        // When no item is bound, a click does nothing.
        if (viewModel == null)
            return

        when (sourceId) {
            // Source id 2 comes from artistClickListener. The lambda pairs the current item with
            // the chosen artist, and it is used only when a single artist is opened directly.
            2 -> {
                // callbackArg must be the clicked view; a null one throws here.
                onArtistsClick(callbackArg!!, viewModel.artists) { AlbumInfoItem.ArtistDetailJump(viewModel, it) }
            }
            1 -> {
                // Source id 1 comes from operationClickListener. The clicked view and the constant
                // 0x63 are passed to the item's onOperation.
                viewModel.onOperation(callbackArg!!, 0x63)
            }
            else -> {

            }
        }
    }

}
