/*
 * Hosts a full-screen playback page as a portal fragment destination. Its arguments are parsed
 * into a CineViewModel.Param, which seeds a CineViewModel that is bound to the data-binding layout
 * and rendered by CineView through three LiveData observers. onIntent reuses the same instance for
 * a new request: it cancels the view model's pending tasks and then swaps in a fresh Param. A
 * cover image can hold the shared-element enter transition until it loads or fails, or until a 100
 * ms fallback fires. A PiP event receiver lives from view creation until onDestroy, and
 * onStop/onStart save and restore the host activity's requested orientation.
 */
package com.tencent.blackkey.frontend.usecases.media.cine

import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.tencent.blackkey.backend.usecases.statistics.path.PathNodeProvider
import com.tencent.blackkey.databinding.CineFragmentBinding
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters
import com.tencent.blackkey.frontend.adapters.portal.launchers.sap.ISingleInstance
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.frameworks.baseactivity.PortalSource
import com.tencent.blackkey.frontend.usecases.input.viewmodel.InputPlaceholderViewModel
import com.tencent.blackkey.frontend.usecases.media.cine.view.CineView
import com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineViewModel
import com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineViewModelFactory
import com.tencent.blackkey.frontend.utils.DelayUtils
import com.tencent.blackkey.frontend.widget.ToastUtil
import com.tencent.portal.annotations.Destination
import com.tencent.blackkey.R

@Destination(
        url = "portal://blackkey/cine",
        launcher = "fragment",
        description = ""
)
@PathNodeProvider(id = 11006)
class CineActivity : BaseFragment(), ISingleInstance {

    /**
     * Requested orientation saved in onStop and reapplied in onStart; it stays null until the
     * first stop.
     */
    private var orientation: Int? = null
    private var cineView: CineView? = null
    // Where the page was opened from (ARG_PORTAL_SOURCE).
    private var portalSource: PortalSource? = null
    private lateinit var binding: CineFragmentBinding
    override var showVinyl = false

    /**
     * Both outcomes start the postponed enter transition, so a failed cover load cannot hold the
     * page; returning false leaves Glide to update the target as usual.
     */
    private val loadPicListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            startPostponedEnterTransition()
            return false
        }

        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            startPostponedEnterTransition()
            return false
        }
    }

    /**
     * Registered in doOnCreateView and unregistered in onDestroy, so it exists for the whole
     * fragment lifetime.
     */
    private val pipEventReceiver = PipEventReceiver(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val tag: String? = arguments?.getString(ARG_TRANSITION_NAME)

        // The shared-element transition is enabled only when a transition name is passed;
        // loadAndCreateView later gives that name to the cover view.
        if (!tag.isNullOrEmpty()) {
            enableSharedElementTransition()
        }
    }

    override fun onIntent(intent: Intent) {
        // Parsing happens before the binding check, so invalid extras throw even when the view has
        // not been created yet.
        val state = parseParam(intent.extras)

        // Without a created view the new request is dropped after showing a toast.
        if (!::binding.isInitialized) {
            ToastUtil.show("")
            return
        }

        val mainViewModel = binding.viewModel
        if (mainViewModel != null) {
            mainViewModel.started = false
            // Every queued task is flagged as cancelled and the list is emptied before the new
            // Param is assigned.
            mainViewModel.pendingTasks.forEach {
                it.cancelled = true
            }
            mainViewModel.pendingTasks.clear()
            mainViewModel.param = state
        }

        // If the fragment is not resumed or the texture is not available yet, no surface is
        // attached here.
        if (isResumed && binding.textureView.isAvailable) {
            binding.viewModel?.attachSurface(binding.root, binding.textureView.surfaceTexture)
        }
    }

    /**
     * A missing bundle or ARG_ACTION leaves action at 0, which throws. NEW_SESSION and
     * RESUME_OR_NEW also need a non-empty key list, while RESTORE_FROM_PIP accepts an empty one. A
     * missing key list becomes empty, so keyList is never null once the action check passes.
     */
    private fun parseParam(bundle: Bundle?): CineViewModel.Param {
        var action = 0
        var keyList: LongArray? = null
        var startPos = 0
        var ignoreOverride = false
        var portalSource: PortalSource? = null

        if (bundle != null) {
            action = bundle.getInt(ARG_ACTION)
            keyList = bundle.getLongArray(ARG_KEY_LIST)
            if (keyList == null) {
                keyList = LongArray(0)
            }
            startPos = bundle.getInt(ARG_START_POSITION, 0)
            portalSource = bundle.getParcelable(ARG_PORTAL_SOURCE)
            ignoreOverride = bundle.getBoolean(ARG_IGNORE_OVERRIDE, false)
        }

        if (action == 0) {
            throw IllegalArgumentException("unknown action: $action")
        }
        if (action == NEW_SESSION || action == RESUME_OR_NEW) {
            if (keyList!!.isEmpty()) {
                throw IllegalArgumentException("empty key list")
            }
        }
        return CineViewModel.Param(
                keyList!!.toList(),
                startPos,
                action != NEW_SESSION,
                ignoreOverride,
                portalSource)
    }


    override val portalIdKeys: Array<String> = arrayOf()

    companion object {
        // Values of ARG_ACTION; 0 is not used because parseParam rejects it.
        const val NEW_SESSION = 1
        const val RESTORE_FROM_PIP = 2
        const val RESUME_OR_NEW = 3

        const val ARG_PIC = ""
        const val ARG_TRANSITION_NAME = "ARG_TRANSITION_NAME"
        const val ARG_ACTION = "ARG_ACTION" // int type
        const val ARG_KEY_LIST = "ARG_KEY_LIST"  // long array type
        const val ARG_START_POSITION = "ARG_START_POSITION"  // int type
        const val ARG_FROM_RECT = "ARG_FROM_RECT" // rect type
        const val ARG_PORTAL_SOURCE = "ARG_PORTAL_SOURCE"  // portal source type
        const val ARG_IGNORE_OVERRIDE = "ARG_IGNORE_OVERRIDE"  // boolean type

    }

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.cine_fragment, container, false)
        binding.lifecycleOwner = this

        cineView = loadAndCreateView()

        binding.operationPanel.backButton.setOnClickListener { onBackPressed() }

        // A null item animator turns off the RecyclerView's item change animations.
        binding.recyclerView.itemAnimator = null

        context!!.registerReceiver(pipEventReceiver, IntentFilter(CineBroadcasts.pipEventAction()))

        // input placeholder
        ViewModelProviders.of(this).get(InputPlaceholderViewModel::class.java).apply {
            binding.placeholder.viewModel = this
        }

        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    private fun loadAndCreateView(): CineView {
        arguments?.let { b ->
            val pic = b.getString(ARG_PIC)
            val tag = b.getString(ARG_TRANSITION_NAME)

            portalSource = b.getParcelable(ARG_PORTAL_SOURCE)

            // The transition is postponed only when both a picture and a transition name are
            // given.
            if (!pic.isNullOrEmpty() && !tag.isNullOrEmpty()) {
                postponeEnterTransition()
                // start the postponed transition even if the cover does not load in time
                DelayUtils.postDelayed(context, 100L) { startPostponedEnterTransition() }

                binding.cover.let {
                    BindingAdapters.loadImage(it, pic, 0f, 0, 0, false, 0, null, loadPicListener)
                    it.transitionName = tag
                }
            }
        }

        val detailState = parseParam(arguments)

        // The factory's Param is used only when the ViewModel store has no CineViewModel yet;
        // otherwise the existing instance is returned and detailState is ignored.
        val viewModel = ViewModelProviders.of(this, CineViewModelFactory(application, detailState)).get(CineViewModel::class.java)

        binding.viewModel = viewModel

        val cineView = CineView(binding, this, arguments?.getParcelable(ARG_FROM_RECT))

        // Each observer is tied to this fragment's lifecycle, so updates stop when it is
        // destroyed.
        viewModel.currentItem.observe(this, NowPlayingObserver(cineView))
        viewModel.error.observe(this, ErrorObserver(this))
        viewModel.nextPlayListShown.observe(this, PlaybackStateObserver(cineView))

        return cineView
    }

    override fun onBackPressed(): Boolean {
        // While the next-playlist panel is shown, back only hides it and consumes the event.
        if (binding.viewModel!!.nextPlayListShown.value == true) {
            binding.viewModel!!.hideNextPlayList()
            return true
        }
        return super.onBackPressed()
    }

    override fun onDestroy() {
        // Releases the view model and drops the receiver registered in doOnCreateView.
        binding.viewModel?.release()
        context!!.unregisterReceiver(pipEventReceiver)
        super.onDestroy()
    }

    override fun onStart() {
        orientation?.let {
            activity?.requestedOrientation = it
        }
        super.onStart()
    }

    override fun onStop() {
        // For example, landscape is saved here and portrait is forced while stopped, then onStart
        // puts landscape back.
        orientation = activity?.requestedOrientation
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onStop()
    }
}
