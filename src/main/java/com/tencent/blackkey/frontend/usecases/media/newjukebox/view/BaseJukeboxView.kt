package com.tencent.blackkey.frontend.usecases.media.newjukebox.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewStubProxy
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import com.tencent.blackkey.R
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView
import com.tencent.blackkey.frontend.usecases.media.newjukebox.JukeboxManager
import com.tencent.blackkey.frontend.usecases.media.newjukebox.pager.JukeboxPagerHelper
import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxSongItemCell
import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxViewModel
import com.tencent.blackkey.frontend.widget.InfiniteViewPager
import com.tencent.blackkey.frontend.widget.OverScrollWrapper
import com.tencent.blackkey.frontend.widget.bottomsheet.BottomSheetView
import dordara.paradox.data.entity.PlayMediaInfo

/**
 * The now-playing page's view, shared by its two looks (NewJukeboxView, JukeboxAlbumView): the
 * views every look has (ViewHolder), the song pager, seeking by a drag at the page's foot, and the
 * hooks a look fills in (start/stop, seek, bottom sheet, share snapshot).
 */
abstract class BaseJukeboxView(
    val fragment: BaseFragment,
    val vm: NewJukeboxViewModel,
    val standalone: Boolean
) : LifecycleObserver {

    /** The views every look of the page has. */
    interface ViewHolder {
        val root: View
        val wrapper: OverScrollWrapper
        val items: InfiniteViewPager
        val appbarHolder: ImageView?
        val jukeboxContainer: NewJukeboxConstraintLayout
        val backButton: View
        val bottomViewStub: ViewStubProxy
        val mooRadioViewStub: ViewStubProxy
        val loadStateView: LoadStateView

        fun setBackButtonVisible(visible: Boolean)
    }

    abstract val binding: ViewDataBinding

    abstract val vh: ViewHolder

    lateinit var pagerHelper: JukeboxPagerHelper

    /** The sheet over the page, made on the first fragment pushed into it. */
    var bottomSheet: BottomSheetView? = null

    /** How the page follows the sheet while it slides. */
    abstract val bottomSheetViewTransition: BottomSheetView.Transition

    fun onStart() = doOnStart()

    fun onStop() = doOnStop()

    protected open fun doOnStart() {}

    protected open fun doOnStop() {}

    /** Called when the page's bottom sheet has opened over it. */
    open fun doOnBottomSheetOpen() {}

    /** Called when the page's bottom sheet has closed. */
    open fun doOnBottomSheetClose() {}

    /** Called when a seek drag starts. */
    open fun onSeekStarted() {}

    /** Called when a seek drag ends. */
    open fun onSeekEnded() {}

    /** The picture of the page a share starts from; null when the page is not laid out. */
    open fun createShareSnapShot(): Bitmap? {
        val root = vh.root
        if (root.width == 0 || root.height == 0) return null
        return Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
    }

    /** Whether the page's bottom sheet already shows a fragment. */
    fun hasPreviousFragment(): Boolean =
        fragment.childFragmentManager.findFragmentById(R.id.bottom_sheet_fragment_container) != null

    /** A back press closes the full-screen lyric when it shows; true when it was used. */
    fun handleBackPressed(): Boolean {
        if (vm.showLyric.value == true) {
            vm.showLyric.value = false
            fragment.childFragmentManager.popBackStack()
            return true
        }
        return false
    }

    /** The back button, shown when the page stands alone, leaves it. */
    class BackClickListener(private val view: BaseJukeboxView) : View.OnClickListener {
        override fun onClick(v: View) {
            view.fragment.finish()
        }
    }

    /** A horizontal drag at the page's foot seeks in the current song. */
    class SeekListener(private val view: BaseJukeboxView) : NewJukeboxConstraintLayout.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: NewJukeboxConstraintLayout, progress: Int, fromUser: Boolean) {
        }

        override fun onStartTrackingTouch(seekBar: NewJukeboxConstraintLayout) {
            view.vm.lyricMediator.userSeeking.value = true
            view.onSeekStarted()
        }

        override fun onStopTrackingTouch(seekBar: NewJukeboxConstraintLayout) {
            view.vm.seekTo(seekBar.progress)
            view.vm.lyricMediator.userSeeking.value = false
            view.onSeekEnded()
        }
    }

    /**
     * The page's side of its sheet: the page's transition, and the page's state under the sheet
     * (vm.expandState); the page is covered (vm.expanded) from the sheet's opening to its hiding.
     */
    class BottomSheetCallback(private val view: BaseJukeboxView) : BottomSheetView.FragmentCallback {
        override val transition: BottomSheetView.Transition
            get() = view.bottomSheetViewTransition

        override fun onStateChanged(state: BottomSheetView.PlayerExpandState) {
            view.vm.expandState.value = state
            when (state) {
                BottomSheetView.PlayerExpandState.HIDDEN -> if (view.vm.expanded.value != true) {
                    view.vm.expanded.value = true
                    view.doOnBottomSheetOpen()
                }
                BottomSheetView.PlayerExpandState.EXPANDED -> if (view.vm.expanded.value == true) {
                    view.vm.expanded.value = false
                    view.doOnBottomSheetClose()
                }
                else -> {}
            }
        }
    }

    /**
     * In the default look the page's background takes the current song's colour, mixed half with
     * the page's dark base so its texts stay readable; the album look keeps its theme colour.
     */
    class ThemeColorObserver(private val view: BaseJukeboxView, private val context: Context) : Observer<Int> {
        override fun onChanged(color: Int?) {
            if (color == null || NewJukeboxViewModel.currentMode() != JukeboxManager.JukeboxMode.Normal) return
            val base = ResourcesCompat.getColor(context.resources, R.color.colorPrimary_d, context.theme)
            view.vh.jukeboxContainer.background = ColorDrawable(ColorUtils.blendARGB(base, color or 0xFF000000.toInt(), 0.5f))
        }
    }

    /** The current song's page is the focused one; the others shown are entered. */
    class CurrentSongObserver(private val view: BaseJukeboxView) : Observer<NewJukeboxSongItemCell> {
        override fun onChanged(current: NewJukeboxSongItemCell?) {
            view.vm.cellsAround().forEach {
                it?.state?.set(if (it === current) NewJukeboxSongItemCell.State.FOCUSED else NewJukeboxSongItemCell.State.ENTERED)
            }
        }
    }

    /** The pages show the current song and its neighbours. */
    class CurrentSongPagerObserver(private val view: BaseJukeboxView) : Observer<NewJukeboxSongItemCell> {
        override fun onChanged(current: NewJukeboxSongItemCell?) {
            view.pagerHelper.show(view.vm.cellsAround())
        }
    }

    /** A change of the queue can change the current song's neighbours. */
    class SongListObserver(private val view: BaseJukeboxView) : Observer<List<PlayMediaInfo>> {
        override fun onChanged(songs: List<PlayMediaInfo>?) {
            view.pagerHelper.show(view.vm.cellsAround())
        }
    }

    /** A swipe to the next or previous page plays that song. */
    class PageChangeListener(private val view: BaseJukeboxView) : InfiniteViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            if (position != 0) {
                view.vm.skip(position)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    /** Keeps the queue's load state observed while the page lives, and logs each state. */
    object LoadStateObserver : Observer<LoadState> {
        override fun onChanged(state: LoadState?) {
            L.info("BaseJukeboxView", "load state: $state")
        }
    }
}
