/*
 * Binds an album-track list cell to an AlbumSongItem: a zero-padded index, the title, the artists,
 * a highlight accent, a VU meter that appears and animates for the current or playing song, and a
 * more button. The item is observed in a single slot. Its property changes are sorted into
 * separate dirty bits, so a play-state or current-song change rebinds only the views that depend
 * on it. executeBindings consumes those bits, and a tap on the row is sent to the item's
 * onOperation.
 */
package com.tencent.blackkey.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters
import com.tencent.blackkey.frontend.usecases.detail.adapters.DetailBindingAdapters
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.AlbumSongItem
import com.tencent.blackkey.frontend.widget.vumeterlibrary.VuMeterView
import com.tencent.blackkey.generated.callback.OnClickListener
import com.tencent.component.song.definition.Singer

class DetailContentListCellAlbumSongBindingImpl : DetailContentListCellAlbumSongBinding, OnClickListener.Listener {

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        /**
         * No views are found by id here; every bound view comes from the layout's binding tags.
         */
        private val sViewsWithIds: SparseIntArray? = null
    }

    // bit 0: view model, bit 1: playing, bit 2: current song, bit 3: initial binding
    private var mDirtyFlags: Long = -1L
    /**
     * The root and accent views are kept privately here rather than through the superclass.
     */
    private val rootLayout: ConstraintLayout
    private val accentView: View
    private val operationClickListener: View.OnClickListener

    constructor(
        bindingComponent: DataBindingComponent?,
        root: View
    ) : this(bindingComponent, root, mapBindings(
        bindingComponent,
        root,
        7,
        sIncludes,
        sViewsWithIds
    ))

    /**
     * The 1 passed to the superclass is a single observation slot, used for the item.
     */
    private constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
        bindings: Array<Any?>
    ) : super(bindingComponent, root, 1, bindings[1] as TextView, bindings[5] as VuMeterView,
        bindings[6] as ImageButton, bindings[3] as TextView, bindings[4] as TextView) {
        this.indexView.tag = null
        this.vuMeter.tag = null
        this.rootLayout = bindings[0] as ConstraintLayout
        this.rootLayout.tag = null
        this.accentView = bindings[2] as View
        this.accentView.tag = null
        this.moreButton.tag = null
        this.titleView.tag = null
        this.subtitleView.tag = null
        setRootTag(root)
        // listeners
        operationClickListener = OnClickListener(this, 1)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Bit 3 alone satisfies every mask in executeBindings (0xf, 0xb, 0x9, 0xd, 0x8). The
            // next pass therefore binds all views and attaches the row listener.
            mDirtyFlags = 0x8L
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
        if (25 == variableId) {
            setItem(variable as AlbumSongItem?)
        }
        else {
            variableSet = false
        }
        return variableSet
    }

    override fun setItem(viewModel: AlbumSongItem?) {
        // Slot 0 follows the new item, and its property changes arrive through onFieldChange.
        updateRegistration(0, viewModel)
        this.mItem = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(25)
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, observable: Any?, mLocalFieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModel(mLocalFieldId)
            }
        }
        return false
    }

    private fun onChangeViewModel(mLocalFieldId: Int): Boolean {
        // The property id decides which bit to set: 0 sets bit 0, 41 sets bit 1, 69 sets bit 2,
        // and any other id is ignored. Example: a notification with id 41 sets 0x2, which only the
        // 0xf and 0xb masks match, so only the meter's play state is rebound.
        when (mLocalFieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
            41 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                return true
            }
            69 -> {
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
        val viewModel = this.mItem
        var viewModelCurrentSong = false
        val viewModelPlaying: Boolean
        val viewModelHighlight: Boolean
        val viewModelArtists: List<Singer>?
        val viewModelIndexString: String?
        val viewModelTitle: String?
        val moreButtonDrawable: Drawable?
        if (dirtyFlagsLocal and 0xfL != 0L) {
            // 0xb covers the item, playing and initial bits. Without an item, the meter is told
            // not to play.
            viewModelPlaying = if (dirtyFlagsLocal and 0xbL != 0L && viewModel != null) viewModel.isPlaying else false
            // 0x9 covers only the item and initial bits.
            if (dirtyFlagsLocal and 0x9L != 0L && viewModel != null) {
                viewModelHighlight = viewModel.highlight
                viewModelTitle = viewModel.title
                viewModelArtists = viewModel.artists
                // two-digit track number
                val viewModelIndexFormat = String.format("%02d", viewModel.index)
                // Example: index 7 gives "07", 12 gives "12", and 123 stays "123". The second
                // format call has no arguments, and the digits contain no %, so the padded text
                // passes through unchanged.
                viewModelIndexString = String.format(viewModelIndexFormat)
            }
            else {
                viewModelIndexString = null
                viewModelHighlight = false
                viewModelArtists = null
                viewModelTitle = null
            }
            // 0xd covers the item, current-song and initial bits.
            if (dirtyFlagsLocal and 0xdL != 0L) {
                if (viewModel != null) {
                    viewModelCurrentSong = viewModel.isCurrentSong
                }
                if (viewModelCurrentSong) {
                    dirtyFlagsLocal = dirtyFlagsLocal or 0x20L
                }
                else {
                    dirtyFlagsLocal = dirtyFlagsLocal or 0x10L
                }
                // Example: for the current song, the more button gets no drawable and the meter is
                // made visible. Otherwise the button gets the more icon and the meter is passed
                // false.
                moreButtonDrawable = if (viewModelCurrentSong) null
                    else getDrawableFromResource(moreButton, R.drawable.ic_more_horiz_black_24dp)
            }
            else {
                moreButtonDrawable = null
            }
        }
        else {
            moreButtonDrawable = null
            viewModelIndexString = null
            viewModelPlaying = false
            viewModelHighlight = false
            viewModelArtists = null
            viewModelTitle = null
        }
        if (dirtyFlagsLocal and 0x9L != 0L) {
            TextViewBindingAdapter.setText(indexView, viewModelIndexString)
            BindingAdapters.setVisible(accentView, viewModelHighlight, null, null)
            TextViewBindingAdapter.setText(titleView, viewModelTitle)
            DetailBindingAdapters.setArtists(subtitleView, viewModelArtists)
        }
        if (dirtyFlagsLocal and 0xbL != 0L) {
            BindingAdapters.setPlaying(vuMeter, viewModelPlaying)
        }
        if (dirtyFlagsLocal and 0xdL != 0L) {
            BindingAdapters.setVisible(vuMeter, viewModelCurrentSong, null, null)
            moreButton.setImageDrawable(moreButtonDrawable)
        }
        // The row listener and the accent background attribute are applied only on the initial
        // pass; after that, the accent view changes only in visibility.
        if (dirtyFlagsLocal and 0x8L != 0L) {
            rootLayout.setOnClickListener(this.operationClickListener)
            BindingAdapters.setBackgroundAttr(accentView, R.attr.colorAccent, null, null)
        }
    }

    override fun _internalCallbackOnClick(sourceId: Int, callbackArg: View?) {
        // localize variables for thread safety
        val viewModel = this.mItem

        // Without an item, the tap is ignored. The row listener is the only click source, so
        // sourceId is not checked.
        if (viewModel != null) {
            viewModel.onOperation(callbackArg!!, 0x63)
        }
    }

}
