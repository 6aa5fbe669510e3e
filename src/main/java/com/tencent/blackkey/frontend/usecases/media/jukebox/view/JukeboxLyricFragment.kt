/*
 * Shows the lyric page of the jukebox inside a parent fragment of type NewJukeboxActivity, using
 * one of two layouts chosen by a launch argument. The chosen generated binding is wrapped in
 * Binding so the rest of the code reads one set of accessors. The page shares the parent's
 * NewJukeboxViewModel, replays lyric state to it on each start, stops the lyric view on stop and
 * clears the model's showVinyl flag on destroy. A single tap anywhere in the lyric area closes the
 * page through the parent's back handling.
 */
package com.tencent.blackkey.frontend.usecases.media.jukebox.view

import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import com.tencent.blackkey.R
import com.tencent.blackkey.databinding.JukeboxAlbumLyricBinding
import com.tencent.blackkey.databinding.JukeboxLyricBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.usecases.media.newjukebox.NewJukeboxActivity
import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxViewModel
import com.tencent.blackkey.frontend.widget.GestureAwareFrameLayout
import com.tencent.portal.annotations.Destination

@Destination(url = "portal://blackkey/lyric", launcher = "fragment", description = "歌词")
class JukeboxLyricFragment : BaseFragment() {

    lateinit var binding: JukeboxLyricFragment.Binding

    /**
     * Overrides the base fragment's flag; the setter is private and nothing here calls it, so it
     * stays false.
     */
    override var showVinyl: Boolean = false
        private set

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A missing arguments bundle or a missing key both give false, which selects the album
        // layout.
        val isTransparent = arguments?.getBoolean(KEY_TRANSPARENT_BACKGROUND, false) ?: false
        binding = if (isTransparent) {
            Binding(DataBindingUtil.inflate(inflater, R.layout.jukebox_lyric, container, false), null)
        } else {
            Binding(null, DataBindingUtil.inflate(inflater, R.layout.jukebox_album_lyric, container, false))
        }
        // The owner is set before vm is assigned so that LiveData bound in either layout follows
        // this fragment's lifecycle.
        binding.setLifecycleOwner(this)
        // The model is scoped to the parent, so this page and the parent share one instance; any
        // other parent, or no parent, throws while the view is created.
        val viewModel = (parentFragment as? NewJukeboxActivity)?.let {
            ViewModelProviders.of(it).get(NewJukeboxViewModel::class.java)
        } ?: throw IllegalArgumentException("parent must be NewJukeboxActivity")
        binding.vm = viewModel
        binding.lyricContainer.setGestureListener(object : GestureDetector.SimpleOnGestureListener() {
            // Consumes the tap and hands it to onBackPressed, whose result is ignored here.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                this@JukeboxLyricFragment.onBackPressed()
                return true
            }
        })
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    // Back closes the lyric through the page that opened it.
    override fun onBackPressed(): Boolean =
        (parentFragment as? NewJukeboxActivity)?.handleBackPressed() ?: false

    override fun onStart() {
        super.onStart()
        // All five mediator fields are marked changed before transact runs, so the lyric view gets
        // every current value again; this repeats on every start.
        binding.vm!!.also { vm ->
            vm.lyricMediator.state.changed = true
            vm.lyricMediator.lyric.changed = true
            vm.lyricMediator.playing.changed = true
            vm.lyricMediator.seekProgress.changed = true
            vm.lyricMediator.userSeeking.changed = true
            vm.lyricMediator.transact { vm.onLyricTransaction(this) }
        }
    }

    override fun onStop() {
        super.onStop()
        // The lyric view stays stopped until the next onStart replays the mediator state to it.
        binding.lyricView.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The flag lives on the shared model, so it is reset for the parent when this page is
        // destroyed.
        binding.vm!!.showVinyl.value = false
    }

    companion object {
        /**
         * When true, the transparent jukebox_lyric layout is inflated; otherwise
         * jukebox_album_lyric is used.
         */
        const val KEY_TRANSPARENT_BACKGROUND = "KEY_TRANSPARENT_BACKGROUND"
    }

    /**
     * Wraps whichever generated binding was inflated. doOnCreateView always passes exactly one
     * non-null, and every accessor reads lyricBinding first, then falls back to albumLyricBinding.
     */
    class Binding(private val lyricBinding: JukeboxLyricBinding?, private val albumLyricBinding: JukeboxAlbumLyricBinding?) {

        val root
            get() = lyricBinding?.root ?: albumLyricBinding?.root

        var vm: NewJukeboxViewModel?
            get() = lyricBinding?.viewModel ?: albumLyricBinding?.viewModel
            set(value) {
                lyricBinding?.viewModel = value
                albumLyricBinding?.viewModel = value
            }

        val lyricContainer: GestureAwareFrameLayout
            get() = lyricBinding?.gestureFrame ?: albumLyricBinding?.lyricGestureRoot!!

        val lyricView: MultiLyricView
            get() = lyricBinding?.lyricView ?: albumLyricBinding?.lyricView!!

        fun setLifecycleOwner(lifecycleOwner: LifecycleOwner) {
            lyricBinding?.setLifecycleOwner(lifecycleOwner)
            albumLyricBinding?.setLifecycleOwner(lifecycleOwner)
        }
    }
}
