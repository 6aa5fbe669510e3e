/*
 * A fragment that builds the player screen. It reads two flags from its arguments, gets a
 * NewJukeboxViewModel through a factory, and picks a Normal or Album view from the current jukebox
 * mode. It then wires the view's listeners and LiveData observers and returns the view's root. The
 * `view` field is set only while the view is created, and the lifecycle, back-press and
 * bottom-sheet methods all read it, so they must run after doOnCreateView. Back presses hide an
 * open bottom sheet before reaching the superclass, and the sheet itself is created lazily on the
 * first push.
 */
package com.tencent.blackkey.frontend.usecases.media.newjukebox

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.MainThread
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.usecases.statistics.path.PathNodeProvider
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.usecases.media.visualizer.viewmodel.AudioVisualizerViewModel
import com.tencent.blackkey.frontend.usecases.media.jukebox.adapters.JukeboxBindingAdapters
import com.tencent.blackkey.frontend.usecases.media.jukebox.viewmodel.JukeboxViewModelFactory
import com.tencent.blackkey.frontend.usecases.media.newjukebox.pager.JukeboxPagerHelper
import com.tencent.blackkey.frontend.usecases.media.newjukebox.view.BaseJukeboxView
import com.tencent.blackkey.frontend.usecases.media.newjukebox.view.JukeboxAlbumView
import com.tencent.blackkey.frontend.usecases.media.newjukebox.view.NewJukeboxView
import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxViewModel
import com.tencent.blackkey.frontend.utils.DelayUtils
import com.tencent.blackkey.frontend.utils.ThemeUtils
import com.tencent.blackkey.frontend.widget.OverScrollWrapper
import com.tencent.blackkey.frontend.widget.bottomsheet.BottomSheetCollapseAction
import com.tencent.blackkey.frontend.widget.bottomsheet.BottomSheetOpenedAction
import com.tencent.blackkey.frontend.widget.bottomsheet.BottomSheetView
import com.tencent.portal.annotations.Destination

import kotlin.math.roundToInt

@Destination(
    url = "portal://blackkey/jukeboxnew",
    launcher = "fragment",
    description = "播放页"
)
@PathNodeProvider(id = 100)
class NewJukeboxActivity : BaseFragment() {
    /**
     * Every other method dereferences this, so calling any of them before doOnCreateView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: BaseJukeboxView

    /**
     * Only this class can write it and no method here does, so it stays false.
     */
    override var showVinyl = false
        private set

    override fun onBackPressed(): Boolean {
        val bottomSheet = view.bottomSheet
        // Back is consumed only when a sheet exists and is not hidden; with no sheet, or a hidden
        // one, the superclass decides.
        if (bottomSheet != null && bottomSheet.mBottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            // Hide the bottom sheet; the action runs once it is hidden
            val action: () -> Unit = BottomSheetCollapseAction(bottomSheet)
            if (bottomSheet.mBottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
                // The action is stored before the state change so the sheet runs it once hiding
                // finishes, not at once.
                bottomSheet.pendingAction = action
                bottomSheet.mBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            } else {
                action()
            }
            // True tells the caller the press was handled here.
            return true
        }
        return super.onBackPressed()
    }

    override val portalIdKeys: Array<String>? = arrayOf()

    override fun doOnCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The defaults differ by case: arguments without the key give true, but no arguments at
        // all give false.
        val standalone = arguments?.getBoolean(ARG_STANDALONE, true) ?: false

        // Both a missing bundle and a missing key yield false.
        val loadTodayRecommend = arguments?.getBoolean(ARG_LOAD_TODAY_RECOMMEND, false) ?: false

        val factory = JukeboxViewModelFactory(
            BaseContext.get().application,
            loadTodayRecommend
        )

        // Scoped to this fragment; the factory receives the loadTodayRecommend flag.
        val jukeboxViewModel = ViewModelProviders.of(
            this,
            factory
        ).get(NewJukeboxViewModel::class.java)

        // The background colour below reads the mode again, so both choices assume the call
        // returns the same mode both times.
        view = when (NewJukeboxViewModel.currentMode()) {
            JukeboxManager.JukeboxMode.Normal -> {
                // Only Normal mode creates an audio visualizer view model.
                val audioVisualizerViewModel: AudioVisualizerViewModel =
                    ViewModelProviders.of(this).get(AudioVisualizerViewModel::class.java)
                NewJukeboxView(
                    this,
                    inflater,
                    container,
                    standalone,
                    jukeboxViewModel,
                    audioVisualizerViewModel
                )
            }
            JukeboxManager.JukeboxMode.Album -> {
                JukeboxAlbumView(
                    this,
                    inflater,
                    container,
                    standalone,
                    jukeboxViewModel
                )
            }
        }


        // Throws if the fragment is detached; during view creation it is attached.
        val context = view.fragment.context!!

        // Registering the view as a lifecycle observer lets it follow this fragment's view
        // lifecycle events.
        view.fragment.viewLifecycleOwner.lifecycle.addObserver(view)

        // The back button is shown and wired only for a standalone screen.
        view.vh.setBackButtonVisible(view.standalone)
        if (view.standalone) {
            view.vh.backButton.setOnClickListener(BaseJukeboxView.BackClickListener(view))
        }

        view.vh.jukeboxContainer.setBackground(
            ColorDrawable(
                when (NewJukeboxViewModel.currentMode()) {
                    JukeboxManager.JukeboxMode.Normal -> ResourcesCompat.getColor(
                        context.resources,
                        R.color.colorPrimary_d,
                        context.theme
                    )
                    JukeboxManager.JukeboxMode.Album -> {
                        ThemeUtils.getAttrColor(R.attr.colorPrimary, context)
                    }
                }
            )
        )

        val seekListener = BaseJukeboxView.SeekListener(view)

        // The float height is rounded to the nearest pixel, e.g. 55.5 becomes 56.
        view.vh.jukeboxContainer.bottomHeight =
            view.vm.uiState.bottomHeight.get().roundToInt()

        view.vh.jukeboxContainer.seekListener = seekListener

        view.pagerHelper = JukeboxPagerHelper(
            view.vh.items
        )

        // currentSong gets a second observer further down; LiveData notifies both on each change.
        // All observers bound to viewLifecycleOwner are dropped when the fragment's view is
        // destroyed.
        view.vm.currentSong.observe(view.fragment.viewLifecycleOwner, BaseJukeboxView.CurrentSongObserver(view))

        view.vm.songList.observe(view.fragment.viewLifecycleOwner, BaseJukeboxView.SongListObserver(view))

        JukeboxBindingAdapters.bindOnPageChangeListener(view.vh.items, BaseJukeboxView.PageChangeListener(view))

        view.vh.wrapper.intercept = OverScrollWrapper.InterceptAction.None

        // This observer is passed as a shared object rather than built per view, so it receives no
        // reference to this view.
        view.vm.loadState.observe(
            view.fragment.viewLifecycleOwner,
            BaseJukeboxView.LoadStateObserver
        )

        view.vm.themeColor.observe(
            view.fragment.viewLifecycleOwner,
            BaseJukeboxView.ThemeColorObserver(view, context)
        )

        view.vm.currentSong.observe(view.fragment.viewLifecycleOwner, BaseJukeboxView.CurrentSongPagerObserver(view))

        return view.vh.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {

    }

    override fun onStart() {
        super.onStart()
        // The view is notified after the fragment's own start handling.
        view.onStart()
    }

    override fun onStop() {
        super.onStop()
        view.onStop()
    }

    @MainThread
    fun pushBottomSheetFragment(fragment: BaseFragment, tag: String) {
        // The safe call skips inflation once the stub has been replaced, so repeated pushes
        // inflate only once.
        view.vh.bottomViewStub.viewStub?.inflate()
        // The sheet is built on the first push and reused afterwards.
        if (view.bottomSheet == null) {
            view.bottomSheet =
                BottomSheetView(view.fragment.context!!, view.vh.root, view.fragment.childFragmentManager).apply {
                    fragmentCallback = BaseJukeboxView.BottomSheetCallback(view)
                }
        }
        view.bottomSheet!!.run {
            hasPreviousFragment = view.hasPreviousFragment()
            // Each push replaces the container's fragment and adds a back-stack entry under the
            // tag, so a back pop returns to the previous fragment.
            fragmentManager.beginTransaction()
                .replace(R.id.bottom_sheet_fragment_container, fragment)
                .addToBackStack(tag)
                .commit()
            // The open action is posted 50 ms later instead of running inside this call.
            DelayUtils.postDelayed(context, 50L, BottomSheetOpenedAction(this))
        }
    }

    fun handleBackPressed(): Boolean {
        // Delegates to the view, which needs doOnCreateView to have run.
        return view.handleBackPressed()
    }

    companion object {
        /**
         * Argument keys that doOnCreateView reads from the bundle.
         */
        const val ARG_STANDALONE = "ARG_STANDALONE"
        const val ARG_LOAD_TODAY_RECOMMEND = "ARG_LOAD_TODAY_RECOMMEND"
    }
}
