/*
 * Binds the picture-in-picture cine layout to a CinePipViewModel: two LiveData properties drive
 * the visibility of an overlay and a container, and four views forward taps into the view model or
 * open the full cine page. Changes set bits in dirtyFlags through onFieldChange, setViewModel or
 * invalidateAll, and executeBindings consumes those bits to touch only the affected views. All
 * taps reach one _internalCallbackOnClick, which picks its action by the source number given to
 * each OnClickListener. With no view model, the overlay shows, the container hides and taps do
 * nothing.
 */
package com.tencent.blackkey.databinding

import android.graphics.Rect
import android.graphics.drawable.NinePatchDrawable
import android.util.SparseIntArray
import android.view.TextureView
import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.frontend.usecases.media.cine.CineManager
import com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CinePipPlayStateConsumer
import com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CinePipPlayStateSupplier
import com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CinePipSubscribeConsumer
import com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CinePipViewModel
import com.tencent.blackkey.generated.callback.OnClickListener
import com.tencent.portal.Portal

class CinePipBindingImpl : CinePipBinding, OnClickListener.Listener {

    /**
     * Bit layout: 0x1 overlayHidden (local field 0), 0x2 controlsShown (field 1), 0x4 a new view
     * model, 0x8 full invalidation. The initial -1 sets every bit until the constructor's
     * invalidateAll replaces it with 0x8.
     */
    private var dirtyFlags: Long = -1L

    /**
     * Held here rather than passed to the superclass; it comes from mapped slot 3 and receives
     * both the controlsShown visibility and the source 2 tap.
     */
    private val pipContainer: ConstraintLayout

    private val pipContainerClickListener: OnClickListener
    private val fullscreenClickListener: OnClickListener
    private val closeClickListener: OnClickListener
    private val playbackClickListener: OnClickListener

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 6, includedLayouts, viewIds)
    )

    private constructor(bindingComponent: DataBindingComponent?, view: View, os: Array<Any?>) : super(
        bindingComponent,
        view,
        2,
        os[2] as View,
        os[5] as ImageButton,
        os[4] as ImageButton,
        os[0] as ConstraintLayout,
        os[1] as TextureView
    ) {
        this.overlay.tag = null
        this.playPauseButton.tag = null
        this.closeButton.tag = null
        pipContainer = os[3] as ConstraintLayout
        this.pipContainer.tag = null
        this.controlsLayout.tag = null
        this.videoView.tag = null
        setRootTag(view)
        // listeners
        pipContainerClickListener = OnClickListener(this, 2)
        fullscreenClickListener = OnClickListener(this, 4)
        closeClickListener = OnClickListener(this, 3)
        playbackClickListener = OnClickListener(this, 1)
        // Called after all four listener fields exist, so the first pass can install them.
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // 0x8 alone reruns everything, because it is part of both section masks 0xd and 0xe
            // and of the listener check.
            dirtyFlags = 0x8L
        }
        requestRebind()
    }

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
            setViewModel(viewModel as CinePipViewModel?)
            true
        } else {
            false
        }


    override fun setViewModel(viewModel: CinePipViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            // 0x4 is in both masks, so a new view model re-reads and re-registers both LiveData
            // sources. Listeners are not reinstalled, since 0x8 stays clear.
            dirtyFlags = dirtyFlags or 0x4L
        }
        notifyPropertyChanged(37)
        super.requestRebind()
    }


    /**
     * Local id 0 is overlayHidden and 1 is controlsShown. The helpers set 0x1 or 0x2 only for
     * field id 0 and return false otherwise, so other ids trigger no rebind.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean = when (localFieldId) {
        0 -> markChanged0(fieldId)
        1 -> markChanged1(fieldId)
        else -> false
    }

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


    override fun executeBindings() {
        var localFlags: Long = 0L
        // Same snapshot-and-clear under the writers' lock, so bits set during this pass are kept
        // for the next one.
        synchronized(this) {
            localFlags = dirtyFlags
            dirtyFlags = 0L
        }
        val viewModel = this.viewModel

        if (localFlags and 0xfL != 0L) {
            var androidxDatabindingViewDataBindingSafeUnboxViewModelOverlayHiddenValue: Boolean = false
            var viewModelOverlayHidden: androidx.lifecycle.LiveData<Boolean>? = null
            var androidxDatabindingViewDataBindingSafeUnboxViewModelControlsShownValue: Boolean = false
            var viewModelControlsShown: androidx.lifecycle.LiveData<Boolean>? = null
            // 0xd combines overlayHidden, view model and invalidation. For example, a
            // controlsShown change alone gives 0x2, which fails this check and passes 0xe, so only
            // pipContainer is updated.
            if (localFlags and 0xdL != 0L) {
                viewModelOverlayHidden = viewModel?.overlayHidden
                updateLiveDataRegistration(0, viewModelOverlayHidden)
                androidxDatabindingViewDataBindingSafeUnboxViewModelOverlayHiddenValue =
                        androidx.databinding.ViewDataBinding.safeUnbox(viewModelOverlayHidden?.value)
                if (localFlags and 0xdL != 0L) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelOverlayHiddenValue) {
                        localFlags =
                                localFlags or 0x80L
                    } else {
                        localFlags =
                                localFlags or 0x40L
                    }
                }
            }
            if (localFlags and 0xeL != 0L) {
                viewModelControlsShown = viewModel?.controlsShown
                updateLiveDataRegistration(1, viewModelControlsShown)

                androidxDatabindingViewDataBindingSafeUnboxViewModelControlsShownValue =
                        androidx.databinding.ViewDataBinding.safeUnbox(viewModelControlsShown?.value)
                if (localFlags and 0xeL != 0L) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelControlsShownValue) {
                        localFlags =
                                localFlags or 0x20L
                    } else {
                        localFlags =
                                localFlags or 0x10L
                    }
                }
            }
            if (localFlags and 0xdL != 0L) {
                // A true overlayHidden takes the overlay out of layout with GONE; false, null or
                // no view model leaves it VISIBLE.
                this.overlay.visibility =
                        if (androidxDatabindingViewDataBindingSafeUnboxViewModelOverlayHiddenValue) android.view.View.GONE else android.view.View.VISIBLE
            }
            if (localFlags and 0xeL != 0L) {
                // The sense is the reverse of the overlay's: pipContainer shows only when
                // controlsShown is true, so an unset value hides it.
                this.pipContainer.visibility =
                        if (androidxDatabindingViewDataBindingSafeUnboxViewModelControlsShownValue) android.view.View.VISIBLE else android.view.View.GONE
            }
        }
        if (localFlags and 0x8L != 0L) {
            // Tap wiring by source number: playPauseButton 4 (play-state lookup), closeButton 3
            // (opens the cine page), pipContainer 2 and videoView 1 (both call play()).
            this.playPauseButton.setOnClickListener(this.fullscreenClickListener)
            this.closeButton.setOnClickListener(this.closeClickListener)
            this.pipContainer.setOnClickListener(this.pipContainerClickListener)
            this.videoView.setOnClickListener(this.playbackClickListener)
        }
    }

    override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View) {
        when (sourceId) {
            4 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    // take(1) keeps only the first manager emission, so one tap handles the play
                    // state once. The state is then passed through a CinePipPlayStateSupplier
                    // built with this view model.
                    viewModel.appContext.observeManager(IAudioMediaPlayManager::class.java)
                        .take(1)
                        .map { it.isPlayingState() }
                        .map(CinePipPlayStateSupplier(viewModel))
                        .subscribe(CinePipPlayStateConsumer.INSTANCE, CinePipSubscribeConsumer.INSTANCE)
                }
            }
            3 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    // opens the full cine page, starting from the pip view's on-screen bounds minus its background padding
                    val pipFragment: Fragment? = viewModel.appContext.getManager(CineManager::class.java).pipFragment
                    val pipView = pipFragment?.view
                    val fromRect: Rect?
                    if (pipView != null) {
                        // Padding stays zero when the view has no background, so the rectangle
                        // then matches the view's full on-screen bounds.
                        val padding = Rect()
                        val background = pipView.background as NinePatchDrawable?
                        if (background != null) {
                            background.getPadding(padding)
                        }
                        val location = IntArray(2)
                        pipView.getLocationOnScreen(location)
                        // Example: a view at screen (100, 200), 300 by 200 pixels, with 10 pixels
                        // of padding on each side, gives Rect(110, 210, 390, 390).
                        fromRect = Rect(
                            location[0] + padding.left,
                            location[1] + padding.top,
                            location[0] + pipView.width - padding.right,
                            location[1] + pipView.height - padding.bottom
                        )
                    } else {
                        fromRect = null
                    }
                    val builder = Portal.from(callbackArg_0.context)
                        .url("portal://blackkey/cine")
                        .param("ARG_ACTION", 2)
                    // ARG_FROM_RECT is only added when the pip view exists; otherwise the page
                    // opens with ARG_ACTION alone.
                    if (fromRect != null) {
                        builder.param("ARG_FROM_RECT", fromRect)
                    }
                    builder.go()
                }
            }
            // Sources 2 and 1 both end in play() and differ only in the view they are attached to.
            2 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    viewModel.play()
                }
            }
            1 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    viewModel.play()
                }
            }
        }
        return
    }

    companion object {
        private val includedLayouts: ViewDataBinding.IncludedLayouts? = null
        private val viewIds: SparseIntArray? = null
    }

}
