/*
 * Drives the jukebox share screen from the view model's state by swapping what sits in a main
 * content area and a bottom panel area. On Prepared it hides the loading indicator and shows a
 * video content view with a clip panel. On Generated it shows a share panel and a result view
 * picked by the view model's type. Any other state clears the bottom panel. Each view is built
 * once on first need, bound to the lifecycle owner and view model, and kept in a field so later
 * state changes reuse it.
 */
package com.tencent.blackkey.frontend.usecases.share.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.transition.TransitionManager
import com.tencent.blackkey.R
import com.tencent.blackkey.databinding.ShareJukeboxFragmentBinding
import com.tencent.blackkey.databinding.ShareJukeboxItemFragmentBinding
import com.tencent.blackkey.frontend.frameworks.viewmodel.IFunc
import com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxBaseViewModel

class ShareJukeboxView(
    private val lifecycleOwner: LifecycleOwner,
    private val binding: ShareJukeboxFragmentBinding,
    private val vm: ShareJukeboxBaseViewModel,
) : LifecycleObserver {

    /**
     * Looked up once and asserted non-null, so a layout without this id fails when the view is
     * constructed rather than later.
     */
    private val panelContainer = binding.root.findViewById<ViewGroup>(R.id.bottom_fragment_container)!!

    private var videoContentView: ShareJukeboxVideoContentView? = null
    private var currentContent: ShareJukeboxPanel? = null
    private var currentPanel: ShareJukeboxPanel? = null
    private var clipPanel: ShareJukeboxPanelClip? = null
    private var sharePanel: ShareJukeboxPanel? = null
    private var resultContent: ShareJukeboxPanel? = null

    /**
     * Compares by reference, so showing an already displayed content is a no-op. Otherwise it
     * replaces the container's children, starts the content and registers it with the lifecycle.
     */
    private fun setContent(content: ShareJukeboxPanel) {
        if (currentContent == content) {
            return
        }
        binding.root.findViewById<ViewGroup>(R.id.fragment_container)!!.let {
            it.removeAllViews()
            it.addView(content.view)
        }
        content.onStart()
        lifecycleOwner.lifecycle.addObserver(content)
        currentContent = content
    }

    /**
     * A null panel empties the bottom container without a transition. A new panel is started and
     * registered before its view is attached.
     */
    private fun setPanel(panel: ShareJukeboxPanel?) {
        if (currentPanel == panel) {
            return
        }
        if (panel != null) {
            panel.onStart()
            lifecycleOwner.lifecycle.addObserver(panel)
            // Called before the children are swapped, so the removal and addition in the content
            // container are animated together.
            TransitionManager.beginDelayedTransition(binding.contentContainer)

            panelContainer.removeAllViews()
            panelContainer.addView(panel.view)
        } else {
            panelContainer.removeAllViews()
        }
        currentPanel = panel
    }

    init {
        lifecycleOwner.lifecycle.addObserver(this)

        // The loading indicator stays up until the Prepared state hides it.
        vm(IFunc.Loading("正在准备"))

        binding.root.apply {
            val layoutInflater = LayoutInflater.from(context)
            val container = findViewById<ViewGroup>(R.id.fragment_container)
            vm.stateLiveData.observe(lifecycleOwner) {
                when (it) {
                    ShareJukeboxBaseViewModel.State.Generated -> {
                        binding.bottomFragmentContainer.apply {
                            // Clearing the minimum height lets the bottom container shrink to fit
                            // the share panel.
                            minimumHeight = 0
                        }
                        if (sharePanel == null) {
                            sharePanel = ShareJukeboxPanelShare(panelContainer).also {
                                it.bind(lifecycleOwner, vm)
                            }
                        }
                        setPanel(sharePanel)

                        if (resultContent == null) {
                            // Generated relies on the view model already holding the output file;
                            // a null file throws here.
                            val file = vm.file!!
                            // JukeboxVideo gets a video result view. Both image types share the
                            // image result view.
                            resultContent = when (vm.type) {
                                ShareJukeboxBaseViewModel.Type.JukeboxVideo -> ShareJukeboxResultVideoView(panelContainer, file)
                                ShareJukeboxBaseViewModel.Type.JukeboxImage, ShareJukeboxBaseViewModel.Type.GeneralImage -> ShareJukeboxResultImageView(panelContainer, file)
                            }.also {
                                it.bind(lifecycleOwner, vm)
                            }
                        }
                        setContent(resultContent!!)
                    }
                    ShareJukeboxBaseViewModel.State.Prepared -> {
                        vm(IFunc.HideLoading)

                        if (videoContentView == null) {
                            // Inflated without attaching, because setContent adds the view to the
                            // container itself.
                            val binding = ShareJukeboxItemFragmentBinding.inflate(layoutInflater, container, false)
                            videoContentView = ShareJukeboxVideoContentView(binding, true).also {
                                it.bind(lifecycleOwner, vm)
                            }
                        }
                        setContent(videoContentView!!)

                        if (clipPanel == null) {
                            clipPanel = ShareJukeboxPanelClip(panelContainer).also {
                                it.bind(lifecycleOwner, vm)
                            }
                        }
                        setPanel(clipPanel)
                    }
                    else -> {
                        // Only the bottom panel is cleared here; the current content view stays on
                        // screen.
                        setPanel(null)
                    }
                }
            }
        }
    }
}
