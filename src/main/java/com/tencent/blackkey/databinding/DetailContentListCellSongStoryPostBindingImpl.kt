/*
 * Binds a SongStoryPostModel to a song-story post cell: it shows the item's text, its favor state
 * and its editable description. Setting the item, or a change in one of its three LiveData fields,
 * ORs a bit into mDirtyFlags and requests a rebind. executeBindings then takes and clears those
 * bits under the lock, reads only the fields whose bits are set, and pushes the values into the
 * views. Edits in the editor flow back into item.descriptionLiveData through
 * descriptionChangeListener, and a click on the search container reports an event and opens
 * search. The init block ends with invalidateAll, so the first pass also installs the one-time
 * backgrounds and listeners kept under bit 0x10.
 */
package com.tencent.blackkey.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.android.material.appbar.AppBarLayout
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.statistics.report
import com.tencent.blackkey.backend.usecases.statistics.events.EventId
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters
import com.tencent.blackkey.frontend.usecases.detail.songstory.ugc.SongStoryPostModel
import com.tencent.blackkey.frontend.usecases.search.SearchFor
import com.tencent.blackkey.frontend.widget.CenteredTitleToolbar
import com.tencent.blackkey.frontend.widget.WithLinkSpanEditText
import com.tencent.blackkey.generated.callback.OnClickListener
import com.tencent.portal.Portal

/**
 * Takes the view array built by mapBindings: indices 1, 2, 4 and 5 go to the base class, and 0 and
 * 3 are read in init; the 3 matches the local field ids 0 to 2 that onFieldChange handles.
 */
class DetailContentListCellSongStoryPostBindingImpl private constructor(
    bindingComponent : DataBindingComponent?,
    view : View,
    bindings : Array<Any?>
) : DetailContentListCellSongStoryPostBinding(bindingComponent, view, 3,
        bindings[4] as AppBarLayout,
        bindings[1] as WithLinkSpanEditText,
        bindings[2] as TextView,
        bindings[5] as CenteredTitleToolbar
),
    OnClickListener.Listener
{
    // 6 is the size of the view array, so valid indices run from 0 to 5.
    constructor(@Nullable bindingComponent : DataBindingComponent?, @NonNull view : View) :
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds))

    override fun invalidateAll() {
        synchronized(this) {
            // Only bit 0x10 is set, yet every mask tested in executeBindings (0x19, 0x1a, 0x1c,
            // 0x10) includes it, so a full invalidate re-reads all three fields and redoes the
            // one-time setup.
            mDirtyFlags = 0x10L
        }
        requestRebind()
    }

    override fun hasPendingBindings() : Boolean {
        synchronized(this) {
            // Any set bit means a rebind is pending; the starting value -1 also counts as pending.
            return mDirtyFlags != 0L
        }
    }

    override fun setVariable(variableId : Int, @Nullable variable : Any?) : Boolean  {
        var variableSet = true
        when (variableId) {
            // 37 is this layout's id for item; any other id returns false so the caller knows the
            // variable does not belong here.
            37 -> {
                setItem(variable as SongStoryPostModel?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    override fun setItem(@Nullable item : SongStoryPostModel?) {
        this.item = item
        synchronized(this) {
            // Bit 0x8 is in masks 0x19, 0x1a and 0x1c, so a new item makes all three LiveData
            // fields be read again and re-registered against it.
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(37)
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId : Int, obj : Any?, fieldId : Int) : Boolean {
        // The local field ids match the slots passed to updateLiveDataRegistration: 0 text, 1
        // favor, 2 description.
        return when (localFieldId) {
            0 -> {
                onChangeTextLiveData(fieldId)
            }
            1 -> {
                onChangeFavorLiveData(fieldId)
            }
            2 -> {
                onChangeDescriptionLiveData(fieldId)
            }
            else -> false
        }
    }
    private fun onChangeTextLiveData(fieldId: Int): Boolean {
        // Only a whole-object change (BR._all) marks the text dirty; any other field id returns
        // false, which reports the change as not handled and requests no rebind.
        if (fieldId != com.tencent.blackkey.BR._all) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        return true
    }

    // Same rule as the text field, but it sets bit 0x2, which only mask 0x1a tests.
    private fun onChangeFavorLiveData(fieldId: Int): Boolean {
        if (fieldId != com.tencent.blackkey.BR._all) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        return true
    }

    // Same rule again; bit 0x4 is only in mask 0x1c, so a description change touches only the
    // editor's text.
    private fun onChangeDescriptionLiveData(fieldId: Int): Boolean {
        if (fieldId != com.tencent.blackkey.BR._all) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        return true
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        // Copying and clearing in one locked step means a change that arrives during this pass
        // sets fresh bits and triggers another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val item = this.item
        var colorThemeModelGetResId = 0
        var textLiveDataGetValue : String? = null
        var descriptionLiveDataGetValue : String? = null
        // 0x1f is the union of all five bits; when none is set, nothing is read.
        if ((dirtyFlags and 0x1fL) != 0L) {
            if ((dirtyFlags and 0x19L) != 0L) {
                // read item.textLiveData
                val itemTextLiveData : LiveData<String>? = item?.textLiveData
                // Points observation slot 0 at the current item's LiveData, or at null when item
                // is null, so a later text change lands in onChangeTextLiveData.
                updateLiveDataRegistration(0, itemTextLiveData)

                // read item.textLiveData.getValue()
                if (itemTextLiveData != null) {
                    textLiveDataGetValue = itemTextLiveData.value
                }
            }
            if ((dirtyFlags and 0x1aL) != 0L) {
                // read item.favorLiveData
                val itemFavorLiveData : LiveData<Boolean>? = item?.favorLiveData
                updateLiveDataRegistration(1, itemFavorLiveData)

                // read androidx.databinding.ViewDataBinding.safeUnbox(item.favorLiveData.getValue())
                val favorLiveDataGetValue = safeUnbox(itemFavorLiveData?.value)
                // Bits 0x40 and 0x20 only record the branch taken; no later mask tests them.
                if (favorLiveDataGetValue) {
                    dirtyFlags = dirtyFlags or 0x40L
                }
                else {
                    dirtyFlags = dirtyFlags or 0x20L
                }

                // read item.favorLiveData.getValue() ? R.attr.favorColor : R.attr.subtitleTextColor
                colorThemeModelGetResId = if(favorLiveDataGetValue) R.attr.favorColor else R.attr.subtitleTextColor
            }
            // 0x1c covers a description change, a new item, or a full invalidate.
            if ((dirtyFlags and 0x1cL) != 0L) {
                // read item.descriptionLiveData
                val itemDescriptionLiveData : MutableLiveData<String>? = item?.descriptionLiveData
                updateLiveDataRegistration(2, itemDescriptionLiveData)

                // read item.descriptionLiveData.getValue()
                if (itemDescriptionLiveData != null) {
                    descriptionLiveDataGetValue = itemDescriptionLiveData.value
                }
            }
        }
        // With a null item or null value, the editor text is set to null.
        if ((dirtyFlags and 0x1cL) != 0L) {
            TextViewBindingAdapter.setText(this.editor, descriptionLiveDataGetValue)
        }
        // This block runs only when bit 0x10 is set, which happens after invalidateAll, including
        // the one in init.
        if ((dirtyFlags and 0x10L) != 0L) {
            BindingAdapters.setBackgroundAttr(this.editor, R.attr.colorDisableHighlight, this.editor.resources.getDimension(R.dimen.common_round_layout_radius), null)
            // Hooks descriptionChangeListener to the editor, so typing runs the two-way
            // write-back.
            TextViewBindingAdapter.setTextWatcher(this.editor, null, null, null, descriptionChangeListener)
            this.searchContainer.setOnClickListener(searchClickListener)
            BindingAdapters.setBackgroundAttr(this.searchContainer, R.attr.colorDisableHighlight, null, null)
        }
        if ((dirtyFlags and 0x19L) != 0L) {
            // The submit button's label comes from textLiveData, and its color is set separately
            // below from the favor state.
            TextViewBindingAdapter.setText(this.submitButton, textLiveDataGetValue)
        }
        if ((dirtyFlags and 0x1aL) != 0L) {
            BindingAdapters.setTextColorAttr(this.submitButton, colorThemeModelGetResId)
        }
    }
    // dirty flag
    private var mDirtyFlags = -1L
    /*flag mapping
        flag 0 (0x1L): item.textLiveData
        flag 1 (0x2L): item.favorLiveData
        flag 2 (0x4L): item.descriptionLiveData
        flag 3 (0x8L): item
        flag 4 (0x10L): null
    flag mapping end*/
    // two-way binding: writes the edited text back into item.descriptionLiveData
    private val descriptionChangeListener = object : InverseBindingListener {
        // Reads the editor's current text and stores it in descriptionLiveData; with a null item
        // or a null LiveData, the edit goes nowhere.
        override fun onChange() {
            val descriptionLiveDataGetValue = TextViewBindingAdapter.getTextString(editor)
            val item = this@DetailContentListCellSongStoryPostBindingImpl.item
            if (item != null) {
                val itemDescriptionLiveData = item.descriptionLiveData
                if (itemDescriptionLiveData != null) {
                    itemDescriptionLiveData.value = descriptionLiveDataGetValue
                }
            }
        }
    }

    companion object {
        @Nullable
        private val sIncludes : ViewDataBinding.IncludedLayouts?
        @Nullable
        private val sViewsWithIds : SparseIntArray?
        init {
            sIncludes = null
            // These two views take no data, so they are found by id only: appbar at index 4,
            // toolbar at index 5.
            sViewsWithIds = SparseIntArray().apply {
                put(R.id.appbar, 4)
                put(R.id.toolbar, 5)
            }

        }
    }
    // views
    @NonNull
    private val rootLayout : CoordinatorLayout
    @NonNull
    private val searchContainer : LinearLayout
    // listeners
    @Nullable
    private val searchClickListener: View.OnClickListener?

    init {
        // Clears the tags that mapBindings used to find these views.
        this.editor.setTag(null)
        this.submitButton.setTag(null)
        this.rootLayout = bindings[0] as CoordinatorLayout
        this.rootLayout.setTag(null)
        this.searchContainer = bindings[3] as LinearLayout
        searchContainer.setTag(null)
        setRootTag(view)
        // listeners
        searchClickListener = OnClickListener(this, 1)
        // Called last, once every view and listener field is set, because the pass it schedules
        // uses them.
        invalidateAll()
    }
    override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View) {
        // localize variables for thread safety
        val item = this.item
        // item != null
        if (item != null) {
            // With a null item the click does nothing; otherwise it reports a SongStoryEvent with
            // the item's songId and 6, then opens search with SearchFor.BE_ADDED.
            EventId.SongStoryEvent(-1L, item.songId, 6).report()
            Portal.from(callbackArg_0.context).url("portal://blackkey/search").param("ARG_SEARCH_FOR", SearchFor.BE_ADDED.value).go()
        }
    }
}
