/*
 * Keeps the cine operation panel's views in step with a CineViewModel and turns taps on those
 * views into view-model calls. Observed LiveData and ObservableField properties report changes
 * through onFieldChange, which sets one bit per property in dirtyFlags. setViewModel and
 * invalidateAll set their own bits, and requestRebind leads to executeBindings, which takes and
 * clears the bits and refreshes only the views tied to them. Every click listener shares the one
 * _internalCallbackOnClick, which switches on the number each OnClickListener was built with. With
 * no view model, bound values fall back to false, 0 or null and taps do nothing.
 */
package com.tencent.blackkey.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters
import com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineViewModel
import com.tencent.blackkey.frontend.usecases.media.cine.widget.TouchInterceptLayout
import com.tencent.blackkey.frontend.widget.IncrementalSeekView
import com.tencent.blackkey.generated.callback.OnClickListener

class CineFragmentOperationPanelBindingImpl : CineFragmentOperationPanelBinding, OnClickListener.Listener {

    /**
     * Bit layout: 0x1 to 0x40 mark the seven observed properties in registration order
     * (hasPrevious, isPlaying, seekMax, favorite, seekProgress, controlsShown, title). 0x80 marks
     * a new view model and 0x100 marks a full invalidation. Starting at -1 sets every bit, so
     * hasPendingBindings reports true even before the constructor's invalidateAll replaces the
     * value with 0x100.
     */
    private var dirtyFlags: Long = -1L

    /**
     * Each listener carries the source number passed to it in the constructor, and only that
     * number picks the branch in _internalCallbackOnClick; the field name does not decide which
     * view-model method runs.
     */
    private val playPauseClickListener: OnClickListener
    private val previousClickListener: OnClickListener
    private val closeClickListener: OnClickListener
    private val muteClickListener: OnClickListener
    private val nextClickListener: OnClickListener
    private val fullscreenClickListener: OnClickListener
    private val favorClickListener: OnClickListener

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 9, includedLayouts, viewIds)
    )

    /**
     * The 7 passed to super is the number of locally observed fields, matching the ids 0 to 6 that
     * onFieldChange dispatches on.
     */
    private constructor(bindingComponent: DataBindingComponent?, view: View, os: Array<Any?>) : super(
        bindingComponent,
        view,
        7,
        os[5] as ImageButton,
        os[0] as TouchInterceptLayout,
        os[1] as IncrementalSeekView,
        os[7] as ImageButton,
        os[2] as ImageButton,
        os[8] as ImageButton,
        os[4] as ImageButton,
        os[3] as ImageButton,
        os[6] as TextView
    ) {
        this.backButton.tag = null
        this.touchInterceptLayout.tag = null
        this.seekView.tag = null
        this.previousButton.tag = null
        this.playButton.tag = null
        this.nextButton.tag = null
        this.repeatButton.tag = null
        this.shuffleButton.tag = null
        this.titleText.tag = null
        // setRootTag ties the root view to this binding once the mapped views' tags have been
        // cleared.
        setRootTag(view)
        // listeners
        playPauseClickListener = OnClickListener(this, 1)
        previousClickListener = OnClickListener(this, 2)
        closeClickListener = OnClickListener(this, 5)
        muteClickListener = OnClickListener(this, 6)
        nextClickListener = OnClickListener(this, 3)
        fullscreenClickListener = OnClickListener(this, 7)
        favorClickListener = OnClickListener(this, 4)
        // Runs last so every listener field is assigned before the first executeBindings installs
        // them.
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigning rather than OR-ing drops any earlier bits, but 0x100 is part of every
            // section mask below (0x181, 0x182 and so on), so the next pass refreshes every view
            // and also reinstalls the listeners.
            dirtyFlags = 0x100L
        }
        requestRebind()
    }

    /**
     * Reads the flags under the same lock the writers use; any set bit, including the initial -1,
     * means executeBindings still has work to do.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    // 37 is the generated id of the viewModel variable
    override fun setVariable(variableId: Int, viewModel: Any?): Boolean =
        if (variableId == 37) {
            setViewModel(viewModel as CineViewModel?)
            true
        } else {
            false
        }


    override fun setViewModel(viewModel: CineViewModel?) {
        // The field is written before the dirty bit, so the pass triggered by requestRebind reads
        // the new model. Bit 0x80 re-runs every property section, which moves the registrations
        // over to the new model's sources; notifyPropertyChanged(37) tells observers of this
        // binding.
        this.viewModel = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x80L
        }
        notifyPropertyChanged(37)
        super.requestRebind()
    }


    /**
     * localFieldId is the index given at registration, so 0 is hasPrevious through 6 for title. A
     * true result means the change was recorded and a rebind is wanted, and unknown ids return
     * false.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return when (localFieldId) {
            0 -> markChanged0(fieldId)
            1 -> markChanged1(fieldId)
            2 -> markChanged2(fieldId)
            3 -> markChanged3(fieldId)
            4 -> markChanged4(fieldId)
            5 -> markChanged5(fieldId)
            6 -> markChanged6(fieldId)
            else -> false
        }
    }

    /**
     * Only a field id of 0, meaning the whole property changed, sets the bit; any other id is
     * ignored and returns false. The six helpers below follow the same rule, each for its own bit.
     */
    private fun markChanged0(field: Int): Boolean =
        if (field != 0) false
        else {
            synchronized(this) { dirtyFlags = dirtyFlags or 0x1L }
            true
        }


    private fun markChanged1(field: Int): Boolean =
        if (field != 0) false
        else {
            synchronized(this) { dirtyFlags = dirtyFlags or 0x2L }
            true
        }


    private fun markChanged2(field: Int): Boolean =
        if (field != 0) false
        else {
            synchronized(this) { dirtyFlags = dirtyFlags or 0x4L }
            true
        }


    private fun markChanged3(field: Int): Boolean =
        if (field != 0) false
        else {
            synchronized(this) { dirtyFlags = dirtyFlags or 0x8L }
            true
        }


    private fun markChanged4(field: Int): Boolean =
        if (field != 0) false
        else {
            synchronized(this) { dirtyFlags = dirtyFlags or 0x10L }
            true
        }


    private fun markChanged5(field: Int): Boolean =
        if (field != 0) false
        else {
            synchronized(this) { dirtyFlags = dirtyFlags or 0x20L }
            true
        }


    private fun markChanged6(field: Int): Boolean =
        if (field != 0) false
        else {
            synchronized(this) { dirtyFlags = dirtyFlags or 0x40L }
            true
        }


    override fun executeBindings() {
        var localFlags: Long = 0L
        // Snapshot and clear the bits in one locked step, so a change arriving while views are
        // being updated sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            localFlags = dirtyFlags
            dirtyFlags = 0L
        }
        val viewModel = this.viewModel

        // 0x1ff covers all nine flag bits. Each section runs when its own property bit, 0x80 or
        // 0x100 is set. For example, an isPlaying change alone leaves localFlags at 0x2, so only
        // the 0x182 sections run and only playButton's drawable is reset.
        if (localFlags and 0x1ffL != 0L) {
            var viewModelHasPrevious: Boolean = false
            val hasPrevious: Boolean
            if (localFlags and 0x181L != 0L) {
                val viewModelHasPreviousLiveData: androidx.lifecycle.LiveData<Boolean>? = viewModel?.hasPrevious
                // Registration also runs when viewModel is null, which drops the old subscription
                // at index 0 so a previous model's changes no longer reach onFieldChange.
                updateLiveDataRegistration(0, viewModelHasPreviousLiveData)
                viewModelHasPrevious = ViewDataBinding.safeUnbox(viewModelHasPreviousLiveData?.value)
                // hasPrevious holds the negation of the model's value, so nextButton is shown
                // exactly when previousButton and titleText are hidden. A null model or unset
                // value unboxes to false, making hasPrevious true.
                hasPrevious = ViewDataBinding.safeUnbox(!viewModelHasPrevious)
            } else {
                hasPrevious = false
            }

            var viewModelIsPlayingLiveData: androidx.lifecycle.LiveData<Boolean>? = null
            var viewModelIsPlaying: Boolean = false
            var androidxDatabindingViewDataBindingSafeUnboxViewModelIsPlayingViewModelRselectIntegerPauseResource: android.graphics.drawable.Drawable? = null
            if (localFlags and 0x182L != 0L) {
                viewModelIsPlayingLiveData = viewModel?.isPlaying
                updateLiveDataRegistration(1, viewModelIsPlayingLiveData)
                viewModelIsPlaying = ViewDataBinding.safeUnbox(viewModelIsPlayingLiveData?.value)
                if (localFlags and 0x182L != 0L) {
                    if (viewModelIsPlaying) {
                        localFlags = localFlags or 0x4000L
                    } else {
                        localFlags = localFlags or 0x2000L
                    }
                }
                // True gives the pause icon; false, an unset value or no view model gives the
                // play-arrow icon.
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsPlayingViewModelRselectIntegerPauseResource =
                        getDrawableFromResource(
                            playButton,
                            if (viewModelIsPlaying) com.tencent.blackkey.R.drawable.ic_round_pause_24px else com.tencent.blackkey.R.drawable.ic_round_play_arrow_24px
                        )
            }
            var androidxDatabindingViewDataBindingSafeUnboxViewModelSeekMax: Int = 0
            var viewModelSeekMax: androidx.lifecycle.LiveData<Int>? = null
            if (localFlags and 0x184L != 0L) {
                viewModelSeekMax = viewModel?.seekMax
                updateLiveDataRegistration(2, viewModelSeekMax)

                androidxDatabindingViewDataBindingSafeUnboxViewModelSeekMax =
                        androidx.databinding.ViewDataBinding.safeUnbox(viewModelSeekMax?.value)
            }
            var androidxDatabindingViewDataBindingSafeUnboxViewModelFavoriteGet: Boolean = false
            var viewModelFavorite: androidx.databinding.ObservableField<Boolean>? = null
            var favoriteTintAttr: Int = 0
            var favoriteAlpha: Int = 0
            if (localFlags and 0x188L != 0L) {
                viewModelFavorite = viewModel?.favorite
                // favorite is an ObservableField rather than LiveData, so it goes through
                // updateRegistration; its changes still arrive as local field 3.
                updateRegistration(3, viewModelFavorite)
                androidxDatabindingViewDataBindingSafeUnboxViewModelFavoriteGet =
                        androidx.databinding.ViewDataBinding.safeUnbox(viewModelFavorite?.get())
                if (localFlags and 0x188L != 0L) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelFavoriteGet) {
                        localFlags =
                                localFlags or 0x400L or 0x1000L
                    } else {
                        localFlags =
                                localFlags or 0x200L or 0x800L
                    }
                }
                // Favorite state picks both tint and alpha: true gives favorColor at full 255,
                // while false or null gives white at 106, roughly 42 percent opaque. Both are
                // applied to previousButton below.
                favoriteTintAttr =
                        if (androidxDatabindingViewDataBindingSafeUnboxViewModelFavoriteGet) com.tencent.blackkey.R.attr.favorColor else com.tencent.blackkey.R.attr.white
                favoriteAlpha =
                        if (androidxDatabindingViewDataBindingSafeUnboxViewModelFavoriteGet) 255 else 106
            }
            var androidxDatabindingViewDataBindingSafeUnboxViewModelSeekProgress: Int = 0
            var viewModelSeekProgress: androidx.lifecycle.LiveData<Int>? = null
            if (localFlags and 0x190L != 0L) {
                viewModelSeekProgress = viewModel?.seekProgress
                updateLiveDataRegistration(4, viewModelSeekProgress)

                androidxDatabindingViewDataBindingSafeUnboxViewModelSeekProgress =
                        androidx.databinding.ViewDataBinding.safeUnbox(viewModelSeekProgress?.value)
            }
            var androidxDatabindingViewDataBindingSafeUnboxViewModelControlsShown: Boolean = false
            var viewModelControlsShown: androidx.lifecycle.LiveData<Boolean>? = null
            if (localFlags and 0x1a0L != 0L) {
                viewModelControlsShown = viewModel?.controlsShown
                updateLiveDataRegistration(5, viewModelControlsShown)

                androidxDatabindingViewDataBindingSafeUnboxViewModelControlsShown =
                        androidx.databinding.ViewDataBinding.safeUnbox(viewModelControlsShown?.value)
            }
            var viewModelTitleGet: String? = null
            var viewModelTitle: androidx.lifecycle.LiveData<String>? = null
            if (localFlags and 0x1c0L != 0L) {
                viewModelTitle = viewModel?.title
                updateLiveDataRegistration(6, viewModelTitle)

                viewModelTitleGet = viewModelTitle?.value
            }
            if (localFlags and 0x1a0L != 0L) {
                // backButton and touchInterceptLayout read the same controlsShown value, so they
                // appear and hide together.
                BindingAdapters.setAnimatedVisibility(
                    this.backButton, androidxDatabindingViewDataBindingSafeUnboxViewModelControlsShown, null, null
                )
                BindingAdapters.setAnimatedVisibility(
                    this.touchInterceptLayout, androidxDatabindingViewDataBindingSafeUnboxViewModelControlsShown, null, null
                )
            }
            if (localFlags and 0x100L != 0L) {
                // Listener wiring runs only on full invalidation, since the listener objects never
                // change. By source number: touchInterceptLayout gets 1 (togglePlayPause),
                // previousButton 6 (toggleFavorite), playButton 2 (onPlayButtonClick), nextButton
                // 7 (fullscreen), repeatButton 4 (skipToNext), shuffleButton 3 (skipToPrevious)
                // and titleText 5 (muted flip).
                BindingAdapters.setOnInterceptListener(this.touchInterceptLayout, this.playPauseClickListener)
                this.previousButton.setOnClickListener(this.muteClickListener)
                this.playButton.setOnClickListener(this.previousClickListener)
                this.nextButton.setOnClickListener(this.fullscreenClickListener)
                this.repeatButton.setOnClickListener(this.favorClickListener)
                this.shuffleButton.setOnClickListener(this.nextClickListener)
                this.titleText.setOnClickListener(this.closeClickListener)
                BindingAdapters.setTextColorAttr(this.titleText, com.tencent.blackkey.R.attr.colorAccent, null, null)
            }
            if (localFlags and 0x184L != 0L) {
                this.seekView.max = androidxDatabindingViewDataBindingSafeUnboxViewModelSeekMax
            }
            if (localFlags and 0x190L != 0L) {
                this.seekView.progress = androidxDatabindingViewDataBindingSafeUnboxViewModelSeekProgress
            }
            if (localFlags and 0x188L != 0L) {
                this.previousButton.setAlpha(favoriteAlpha)
                BindingAdapters.setTintColor(this.previousButton, favoriteTintAttr)
            }
            if (localFlags and 0x181L != 0L) {
                BindingAdapters.setAnimatedVisibility(this.previousButton, viewModelHasPrevious, null, null)
                BindingAdapters.setAnimatedVisibility(this.nextButton, hasPrevious, null, null)
                BindingAdapters.setAnimatedVisibility(this.titleText, viewModelHasPrevious, null, null)
            }
            if (localFlags and 0x182L != 0L) {
                this.playButton.setImageDrawable(androidxDatabindingViewDataBindingSafeUnboxViewModelIsPlayingViewModelRselectIntegerPauseResource)
            }
            if (localFlags and 0x1c0L != 0L) {
                TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet)
            }
        }
    }


    /**
     * Receives every tap from the OnClickListener instances, with sourceId being the number each
     * was built with. Every branch reads viewModel once and skips the call when it is null.
     */
    override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View) {
        when (sourceId) {
            7 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    viewModel.fullscreen()
                }
            }
            6 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    viewModel.toggleFavorite(callbackArg_0)
                }
            }
            5 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    // flips the muted state, treating an unset value as false
                    val viewModelMuted = viewModel.muted
                    val viewModelMutedValue = viewModel.muted.value
                    viewModelMuted.setValue(!(viewModelMutedValue ?: false))
                }
            }
            4 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    viewModel.skipToNext()
                }
            }
            3 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    viewModel.skipToPrevious()
                }
            }
            2 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    viewModel.onPlayButtonClick()
                }
            }
            1 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    viewModel.togglePlayPause()
                }
            }
        }
        return
    }

    companion object {
        /**
         * Both are null: the layout has no included bindings and no views looked up by id alone,
         * so all 9 mapped slots come from tagged views.
         */
        private val includedLayouts: ViewDataBinding.IncludedLayouts? = null
        private val viewIds: SparseIntArray? = null
    }

}
