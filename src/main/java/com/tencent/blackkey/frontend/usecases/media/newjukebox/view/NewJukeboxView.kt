/*
 * Builds the jukebox screen from an inflated layout and attaches its bar-graph audio visualizer, a
 * collapsible progress bar and a blurred cover mask to the view model's LiveData. The constructor
 * inflates the binding, wraps it in a view holder for the base class, then wires the visualizer,
 * progress bar and lyric observers in that order. Lifecycle and bottom-sheet hooks from the base
 * class pause, resume or disconnect the visualizer and show or hide the app bar. Seeking and lyric
 * display share one mask image that holds a blurred capture of the current pager page.
 */
package com.tencent.blackkey.frontend.usecases.media.newjukebox.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewStubProxy
import androidx.lifecycle.Observer
import com.tencent.blackkey.R
import com.tencent.blackkey.common.adapters.visualizer.AdvancedBarGraphRenderer
import com.tencent.blackkey.common.adapters.visualizer.BarGraphPainter
import com.tencent.blackkey.databinding.NewJukeboxFragmentBinding
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView
import com.tencent.blackkey.frontend.usecases.home.HomeViewController
import com.tencent.blackkey.frontend.usecases.media.jukebox.adapters.JukeboxItemCell
import com.tencent.blackkey.frontend.usecases.media.newjukebox.JukeboxManager
import com.tencent.blackkey.frontend.usecases.media.newjukebox.share.NewJukeboxShareSnapshot
import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxViewModel
import com.tencent.blackkey.frontend.usecases.media.visualizer.viewmodel.AudioVisualizerViewModel
import com.tencent.blackkey.frontend.utils.CollapsibleSheet
import com.tencent.blackkey.frontend.utils.blur
import com.tencent.blackkey.frontend.widget.InfiniteViewPager
import com.tencent.blackkey.frontend.widget.OverScrollWrapper
import com.tencent.blackkey.frontend.widget.RenderScriptBlur
import com.tencent.blackkey.frontend.widget.bottomsheet.BottomSheetView
import com.tencent.blackkey.frontend.widget.bottomsheet.BottomSheetView.PlayerExpandState.*

class NewJukeboxView(fragment: BaseFragment, inflater: LayoutInflater, viewGroup: ViewGroup?, standalone: Boolean, vm: NewJukeboxViewModel, vfxVm: AudioVisualizerViewModel) : BaseJukeboxView(fragment, vm, standalone) {

    // Points each view slot the base class expects at a view from this binding; this layout has no
    // app-bar holder, so that slot is null.
    class NewJukeboxViewHolder(
        private val binding: NewJukeboxFragmentBinding
    ) : BaseJukeboxView.ViewHolder {
        override val root: View = binding.root
        override val wrapper: OverScrollWrapper = binding.overScrollWrapper
        override val items: InfiniteViewPager = binding.viewPager
        override val appbarHolder: ImageView? = null
        override val jukeboxContainer: NewJukeboxConstraintLayout = binding.constraintLayout
        override val backButton: View = binding.backButton
        override val bottomViewStub: ViewStubProxy = binding.subtitleBinding
        override val mooRadioViewStub: ViewStubProxy = binding.titleBinding
        override val loadStateView: LoadStateView = binding.loadStateView

        override fun setBackButtonVisible(visible: Boolean) {
            BindingAdapters.setVisible(backButton, visible, null, null)
        }
    }

    // Builds a bar-graph renderer that draws into the binding's visualizer view.
    private fun createRender() =
        AdvancedBarGraphRenderer(binding.visualizerView, BarGraphPainter(10f))

    // Inflated without attaching to the parent, with the fragment's view lifecycle owner set so
    // layout bindings stop updating once the view is destroyed.
    override val binding: NewJukeboxFragmentBinding =
        NewJukeboxFragmentBinding.inflate(inflater, viewGroup, false).apply {
            lifecycleOwner = fragment.viewLifecycleOwner
            viewModel = vm
            dataModel = vfxVm
        }

    override val vh: BaseJukeboxView.ViewHolder = NewJukeboxViewHolder(binding)

    private val maskView: ImageView = binding.coverImage

    // Must stay below the binding, vh and maskView initializers, because Kotlin runs initializers
    // in textual order and these calls read those properties.
    init {
        initVfx()
        initProgressBar()
        initLyric()
    }

    private fun initVfx() {
        val renderer = createRender()
        binding.visualizerView.setRenderer(renderer)
        // The visualizer is capped at 15 frames per second.
        binding.visualizerView.setFps(15f)
        // Here the view-model variable is the jukebox view model, not the visualizer one, so both
        // observers below follow playback and expansion of the jukebox.
        val vfxViewModel = binding.viewModel!!
        vfxViewModel.playbackState.observe(fragment.viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                if (t == true) {
                    binding.visualizerView.resume()
                } else {
                    binding.visualizerView.pause()
                }
            }
        })

        vfxViewModel.expanded.observe(fragment.viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                // While expanded, the visualizer is fully disconnected. On collapse it resumes and
                // reconnects to the current audio session from the visualizer data model.
                if (t!!) {
                    binding.visualizerView.disconnect()
                } else {
                    binding.visualizerView.resume()
                    binding.visualizerView.setAudioSessionId(binding.dataModel?.audioSessionId?.value)
                }
            }
        })
    }

    private fun initProgressBar() {
        val sheet = CollapsibleSheet(binding.progressBar)
        sheet.attach()
        val vfxViewModel = binding.viewModel!!

        // Maps each player expand state to a progress-bar position. Both in-motion states,
        // EXPANDING and FOLDING, hide the bar, while settled or settling states snap it to the
        // matching position; a null state is ignored.
        vfxViewModel.expandState.observe(fragment.viewLifecycleOwner, object : Observer<BottomSheetView.PlayerExpandState?> {
            override fun onChanged(t: BottomSheetView.PlayerExpandState?) {
                when (t) {
                    BASE, BASE_TRANSITION -> sheet.toBase()
                    EXPANDED, EXPANDED_TRANSITION -> sheet.toExpanded()
                    EXPANDING, FOLDING -> sheet.hide()
                    HIDDEN, HIDDING -> sheet.toHidden()
                    null -> {}
                }
            }
        })
    }

    // Blurs the current page and opens the lyric over it while the lyrics are shown.
    private fun initLyric() {
        vm.showLyric.observe(fragment.viewLifecycleOwner, LyricVisibilityObserver(this))
    }

    // On start, resume drawing and reconnect to the latest audio session id, which may be null if
    // none is known yet.
    override fun doOnStart() {
        binding.visualizerView.resume()
        binding.visualizerView.setAudioSessionId(binding.dataModel?.audioSessionId?.value)
    }

    // Pauses drawing and releases the audio session while the fragment is stopped.
    override fun doOnStop() {
        binding.visualizerView.pause()
        binding.visualizerView.disconnect()
    }

    // Hides the app bar, pauses the visualizer and fades it out while a bottom sheet covers the
    // jukebox.
    override fun doOnBottomSheetOpen() {
        HomeViewController.hideAppbar()
        binding.visualizerView.pause()
        binding.visualizerView.animate()
            .alpha(0f)
            .start()
    }

    override fun doOnBottomSheetClose() {
        HomeViewController.showAppbar()
        // Resumes only when collapsed, because while expanded the expanded observer keeps the
        // visualizer disconnected.
        if (vm.expanded.value == false) {
            binding.visualizerView.resume()
            binding.visualizerView.animate()
                .alpha(1f)
                .start()
        }
    }

    override fun onSeekStarted() {
        // Skipped while lyrics are shown, because the lyric observer already keeps a blurred mask
        // over the page.
        if (vm.showLyric.value != true) {
            beginBlur()
        }
    }

    override fun onSeekEnded() {
        if (vm.showLyric.value != true) {
            endBlur()
        }
    }

    // Created on the first blur and reused by later calls.
    private var blurRs: RenderScriptBlur? = null

    @MainThread
    internal fun beginBlur() {
        val rs = blurRs ?: RenderScriptBlur.create(fragment.context!!).also { blurRs = it }
        // Blurs the pager's current page if that index has a view, otherwise the whole jukebox
        // container.
        val page = vh.items.views.getOrNull(vh.items.currentItem) ?: vh.jukeboxContainer
        // Passes the fixed 0.15f and 25f arguments plus whether the jukebox is expanded.
        val blurBitmap = page.blur(rs, 0.15f, 25f, vm.expanded.value == true)
        HomeViewController.hideAppbar()
        maskView.visibility = View.VISIBLE
        maskView.setImageDrawable(BitmapDrawable(fragment.context!!.resources, blurBitmap))
        // Clears any listener left by endBlur on this shared animator; otherwise the end of this
        // fade-in would set the mask back to GONE.
        maskView.animate()
            .setListener(null)
            .alpha(1f)
            .start()
    }

    @MainThread
    internal fun endBlur() {
        // The mask is only made GONE after the fade-out finishes, so it stays visible while its
        // alpha runs to zero.
        maskView.animate()
            .alpha(0f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    maskView.visibility = View.GONE
                }
            })
            .start()
        HomeViewController.showAppbar()
    }

    override val bottomSheetViewTransition: BottomSheetView.Transition
        get() {
            // Without a current page view there is nothing to animate, so no transition is used.
            val page = vh.items.views.getOrNull(vh.items.currentItem) ?: return BottomSheetView.Transition.NONE
            // Requests the check only in Normal mode while expanded.
            val requireCheck = NewJukeboxViewModel.currentMode() == JukeboxManager.JukeboxMode.Normal && vm.expanded.value == true
            return BottomSheetView.Transition.ViewTransition({ page }, requireCheck)
        }

    override fun createShareSnapShot(): Bitmap? {
        // Without a base snapshot of the binding, no share image is made.
        val bitmap = NewJukeboxShareSnapshot.snapshot(binding) ?: return null
        // Reads the cell tagged on the container of the pager's view at index 1. If that view,
        // container or tag is missing, the result is null and the base bitmap is dropped.
        return (vh.items.views.getOrNull(1)
            ?.findViewById<ConstraintLayout>(R.id.jukebox_item_container)
            ?.getTag(R.id.jukeboxViewCell) as? JukeboxItemCell)?.let {
            NewJukeboxShareSnapshot.snapshot(binding, it.jukeboxItem, bitmap)
        }
    }

}
