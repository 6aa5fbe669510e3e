/*
 * Builds the album-style jukebox screen. It inflates its data-binding layout, hands the views to
 * the base jukebox view through a view holder, and keeps the home app bar in step with pager
 * scrolling, the lyric page and the bottom sheet. While any of these is active, a bitmap of the
 * home app bar is captured into a local image view and the real bar is hidden. When it ends, the
 * bitmap is recycled and the bar is shown again, unless lyrics are still showing. The nullable
 * snapshot field is the shared state, and standalone mode skips all snapshot work.
 */
package com.tencent.blackkey.frontend.usecases.media.newjukebox.view

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.ViewStubProxy
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.tencent.blackkey.R
import com.tencent.blackkey.databinding.JukeboxAlbumFragmentBinding
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView
import com.tencent.blackkey.frontend.usecases.home.HomeViewController
import com.tencent.blackkey.frontend.usecases.media.jukebox.view.JukeboxLyricFragment
import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxViewModel
import com.tencent.blackkey.frontend.widget.InfiniteViewPager
import com.tencent.blackkey.frontend.widget.OverScrollWrapper
import com.tencent.blackkey.frontend.widget.bottomsheet.BottomSheetView

class JukeboxAlbumView(fragment: BaseFragment, inflater: LayoutInflater, viewGroup: ViewGroup?, standalone: Boolean, vm: NewJukeboxViewModel) : BaseJukeboxView(fragment, vm, standalone) {

    /**
     * Non-null while a capture is active. startAppbarSnapshot returns early while it is set, and
     * clearAppbarSnapshot recycles it and resets it to null.
     */
    private var snapshot: Bitmap? = null

    override val binding: JukeboxAlbumFragmentBinding = JukeboxAlbumFragmentBinding.inflate(inflater, viewGroup, false).apply {
        lifecycleOwner = fragment.viewLifecycleOwner
        setJukeboxViewModel(vm)
    }
    override val bottomSheetViewTransition: BottomSheetView.Transition = BottomSheetView.Transition.Album
    override val vh = JukeboxAlbumViewHolder(binding)

    class JukeboxAlbumViewHolder(val binding: JukeboxAlbumFragmentBinding) : ViewHolder {
        override val root: View = binding.root
        override val wrapper: OverScrollWrapper = binding.jukeboxItemPagerWrapper
        override val items: InfiniteViewPager = binding.jukeboxItemPager
        override val jukeboxContainer: NewJukeboxConstraintLayout = binding.jukeboxSeekLayout
        override val backButton: View = binding.backButton
        override val bottomViewStub: ViewStubProxy = binding.stub
        // Looked up by id rather than through the binding; the !! makes construction throw if the
        // layout lacks this view.
        override val appbarHolder: ImageView = binding.root.findViewById<ImageView>(R.id.appbar_holder)!!
        override val mooRadioViewStub: ViewStubProxy = binding.mooRadioStub
        override val loadStateView: LoadStateView = binding.loadStateView

        // Toggles fakeBackButton, not the backButton exposed above.
        override fun setBackButtonVisible(visible: Boolean) {
            BindingAdapters.setVisible(binding.fakeBackButton, visible, null, null)
        }
    }

    init {
        // Dragging or settling starts a snapshot, and returning to idle clears it without
        // animation. Because a set snapshot makes start return early, a drag followed by settling
        // captures only once.
        vh.items.onPageChangeListener.register(object : InfiniteViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_IDLE -> clearAppbarSnapshot(false)
                    else -> startAppbarSnapshot()
                }
            }

            override fun onPageSelected(position: Int) {
            }
        })

        // A true value pushes a new lyric fragment onto the child back stack.
        // commitAllowingStateLoss lets the commit go through even after the fragment state is
        // saved. Any other value, null included, unfreezes page scrolling and clears the snapshot
        // with animation.
        vm.showLyric.observe(fragment.viewLifecycleOwner, Observer {
            if (it == true) {
                HomeViewController.freezePageScroll()
                startAppbarSnapshot()
                val transaction = fragment.childFragmentManager.beginTransaction()

                val fragment = JukeboxLyricFragment()
                transaction
                        .replace(R.id.fullScreenLyricContainer, fragment)
                        .addToBackStack(null)
                        .commitAllowingStateLoss()
            } else {
                HomeViewController.unfreezePageScroll()
                clearAppbarSnapshot(true)
            }
        })

        // A second listener fades the fragment's own appbarLayout. The hiding flag gives one
        // fade-out per drag and one fade-in once the state leaves dragging, whether it goes to
        // settling or idle.
        binding.jukeboxItemPager.onPageChangeListener.register(object : InfiniteViewPager.OnPageChangeListener {
            private var hiding: Boolean = false
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    if (!hiding) {
                        hiding = true
                        binding.appbarLayout.animate().alpha(0F).start()
                    }
                } else {
                    if (hiding) {
                        hiding = false
                        binding.appbarLayout.animate().alpha(1F).start()
                    }
                }
            }

            override fun onPageSelected(position: Int) {
            }
        })
    }

    override fun doOnBottomSheetOpen() {
        startAppbarSnapshot()
    }

    override fun doOnBottomSheetClose() {
        clearAppbarSnapshot(false)
    }

    private fun startAppbarSnapshot() {
        if (standalone) {
            return
        }

        if (snapshot != null) {
            return
        }

        // If no bitmap comes back, snapshot stays null, so the next call tries again. The bar is
        // still hidden below.
        val bitmap = HomeViewController.appBarSnapshot()
        bitmap?.run {
            vh.appbarHolder.setImageBitmap(bitmap)
        }

        snapshot = bitmap

        HomeViewController.hideAppbar(false)
    }

    private fun clearAppbarSnapshot(animate: Boolean = false) {
        if (standalone) {
            return
        }

        if (snapshot != null) {
            // The image view lets go of the bitmap before it is recycled, so it never draws a
            // recycled bitmap.
            vh.appbarHolder.setImageBitmap(null)
            snapshot?.recycle()
            snapshot = null
        }

        // 只要在非隐藏状态下，就应该要显示
        if (vm.showLyric.value != true) {
            // With lyrics showing, the bar stays hidden even though the snapshot is gone.
            HomeViewController.showAppbar(animate)
        }
    }
}
