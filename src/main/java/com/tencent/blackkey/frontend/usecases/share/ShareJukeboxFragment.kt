/*
 * Runs a share screen for one of three content kinds chosen by an integer argument: a jukebox
 * screenshot, a jukebox video or a general image. doOnCreateView inflates the binding and toolbar.
 * doOnViewCreated then reads the arguments, builds the matching view model through a factory,
 * binds it and hands both to ShareJukeboxView. Each state change of the view model refreshes the
 * options menu and the toolbar title. Only the video view model gets menu buttons, a non-empty
 * title, and pause/resume tied to onStop/onStart.
 */
package com.tencent.blackkey.frontend.usecases.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.usecases.share.ShareTo
import com.tencent.blackkey.databinding.ShareJukeboxFragmentBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.usecases.share.view.ShareJukeboxView
import com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareImageViewModel
import com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxBaseViewModel
import com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxVideoViewModel
import com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareViewModelFactories
import com.tencent.blackkey.frontend.utils.DelayUtils
import com.tencent.blackkey.frontend.widget.ToastUtil
import com.tencent.portal.annotations.Destination

@Destination(
    description = "分享页（音乐影片、播放页截图、一般图片分享）",
    url = "portal://blackkey/share_jukebox",
    launcher = "fragment"
)
class ShareJukeboxFragment : BaseFragment() {
    companion object {
        /**
         * Argument keys read in doOnViewCreated; ARG_TYPE is the integer passed to Type.of, and
         * when it is absent (-1) setup stops after a toast.
         */
        const val ARG_TYPE = "ARG_TYPE"
        const val ARG_SONGID = "ARG_SONGID"
        const val ARG_JUKEBOX_IMAGE_PATH = "ARG_JUKEBOX_IMAGE_PATH"
        const val ARG_IMAGE_SHARE = "ARG_IMAGE_SHARE"

        /**
         * Needed only for GeneralImage; an absent value (-1) throws IllegalArgumentException.
         */
        const val ARG_IMAGE_SHARE_CONTENT_TYPE = "ARG_IMAGE_SHARE_CONTENT_TYPE"
    }

    /**
     * Set in doOnCreateView. binding.viewModel stays null if setup stopped early, so the `is`
     * checks and `as?` casts below then do nothing.
     */
    private lateinit var binding: ShareJukeboxFragmentBinding

    /**
     * Backing field for canPlayAudio: false until the type is known, then false only for
     * JukeboxVideo.
     */
    private var _canPlayAudio: Boolean = false

    override val canPlayAudio: Boolean
        get() = _canPlayAudio

    override var showVinyl: Boolean = false

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ShareJukeboxFragmentBinding.inflate(inflater, container, false)
        // Makes the binding a lifecycle owner so LiveData bound in the layout updates the views.
        binding.lifecycleOwner = this
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        // arguments!! throws if the fragment was opened without a bundle.
        val typeArg = arguments!!.getInt(ARG_TYPE, -1)
        if (typeArg == -1) {
            ToastUtil.show("没有设置图片分享类型")
            return
        }
        val type = ShareJukeboxBaseViewModel.Type.of(typeArg)

        // Both `when` blocks cover every Type value, so a new Type must be added to each of them.
        _canPlayAudio = when (type) {
            ShareJukeboxBaseViewModel.Type.JukeboxImage -> true
            ShareJukeboxBaseViewModel.Type.JukeboxVideo -> false
            ShareJukeboxBaseViewModel.Type.GeneralImage -> true
        }
        // Both image kinds use ShareImageViewModel as the provider key, so if one already exists
        // for this fragment it is returned and the factory is not used.
        val shareJukeboxViewModel = when (type) {
            ShareJukeboxBaseViewModel.Type.JukeboxVideo -> {
                ViewModelProviders.of(this, ShareJukeboxVideoViewModel.ShareJukeboxVideoViewModelFactory(
                    arguments!!.getParcelable(ARG_SONGID)!!
                )).get(ShareJukeboxVideoViewModel::class.java)
            }
            ShareJukeboxBaseViewModel.Type.JukeboxImage -> {
                ViewModelProviders.of(this, ShareImageViewModel.ShareJukeboxImageViewModelFactory(
                    arguments!!.getString(ARG_JUKEBOX_IMAGE_PATH)!!,
                    arguments!!.getParcelable(ARG_SONGID)!!
                )).get(ShareImageViewModel::class.java)
            }
            ShareJukeboxBaseViewModel.Type.GeneralImage -> {
                // A missing or wrongly typed ShareData fails this cast and throws.
                val shareData = arguments!!.getSerializable(ARG_IMAGE_SHARE) as ShareTo.ShareData
                // For example, 3 passes takeIf unchanged, while an absent key gives -1, then null,
                // then the exception.
                val contentType = arguments!!.getInt(ARG_IMAGE_SHARE_CONTENT_TYPE, -1).takeIf { it != -1 }
                        ?: throw IllegalArgumentException("ARG_IMAGE_SHARE_CONTENT_TYPE is required")
                ViewModelProviders.of(this, ShareViewModelFactories.ShareGeneralImageViewModelFactory(
                        shareData, contentType
                )).get(ShareImageViewModel::class.java)
            }
        }
        binding.viewModel = shareJukeboxViewModel
        ShareJukeboxView(this, binding, shareJukeboxViewModel)
        // Invalidating the menu makes onCreateOptionsMenu rebuild the buttons for the new state.
        // An empty title leaves the current title in place.
        shareJukeboxViewModel.stateLiveData.observe(this, Observer { state ->
            requireActivity().invalidateOptionsMenu()
            val newTitle: CharSequence = getTitle(state)
            if (newTitle.isNotEmpty()) {
                setTitle(newTitle)
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (binding.viewModel is ShareJukeboxVideoViewModel) {
            inflater.inflate(R.menu.share_jukebox_menu, menu)
            // After clear() the menu holds only the item added below, if any.
            menu.clear()
            // Prepared adds "next step" with id 1 and Generating adds "cancel" with id 2;
            // onOptionsItemSelected matches these ids. Any other or null state adds nothing.
            when (binding.viewModel!!.stateLiveData.value) {
                ShareJukeboxBaseViewModel.State.Prepared ->
                    menu.add(Menu.NONE, 1, Menu.NONE, R.string.next_step)
                            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

                ShareJukeboxBaseViewModel.State.Generating ->
                    menu.add(Menu.NONE, 2, Menu.NONE, R.string.cancel)
                            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

                else -> {
                }
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (binding.viewModel is ShareJukeboxVideoViewModel) {
            if (item.itemId == 1) {
                val viewModel = binding.viewModel as ShareJukeboxVideoViewModel
                val inflater = LayoutInflater.from(binding.root.context)
                val container: ViewGroup = binding.fragmentContainer
                // Restarts the steps at 0 before the view model builds its view into
                // fragmentContainer.
                viewModel.stepIndex = 0
                viewModel.createView(
                        inflater,
                        container,
                        null
                )
                return true
            } else if (item.itemId == 2) {
                val viewModel = binding.viewModel as ShareJukeboxVideoViewModel
                // Setting Prepared fires the observer, so the menu switches from "cancel" back to
                // "next step" and the title becomes "选择段落".
                viewModel.stateLiveData.value = ShareJukeboxBaseViewModel.State.Prepared
                viewModel.progress.value = 0
                val viewRecorder = viewModel.viewRecorder
                if (viewRecorder != null) {
                    // The recorder is detached from the view model before stop is scheduled, so a
                    // second cancel finds null and does not stop it twice.
                    viewModel.viewRecorder = null
                    DelayUtils.runDelayed(0L) { viewRecorder.stop() }
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only the video view model is paused here and resumed in onStart.
     */
    override fun onStop() {
        super.onStop()
        (binding.viewModel as? ShareJukeboxVideoViewModel)?.run { pause() }
    }

    override fun onStart() {
        super.onStart()
        (binding.viewModel as? ShareJukeboxVideoViewModel)?.run { resume() }
    }

    /**
     * Returns "" for any non-video view model or a null state. For Preparing it returns "LOADING",
     * and both Generated and WaitingForShareResult give the same title.
     */
    private fun getTitle(state: ShareJukeboxBaseViewModel.State?): String {
        if (binding.viewModel!! is ShareJukeboxVideoViewModel) {
            if (state === null) {
                return ""
            }
            return when (state) {
                ShareJukeboxBaseViewModel.State.Preparing -> "Loading".toUpperCase()
                ShareJukeboxBaseViewModel.State.Prepared -> "选择段落"
                ShareJukeboxBaseViewModel.State.Generating -> "生成视频"
                ShareJukeboxBaseViewModel.State.Generated -> "分享视频"
                ShareJukeboxBaseViewModel.State.WaitingForShareResult -> "分享视频"
                ShareJukeboxBaseViewModel.State.Error -> "出错了"
            }
        } else {
            return ""
        }
    }
}
