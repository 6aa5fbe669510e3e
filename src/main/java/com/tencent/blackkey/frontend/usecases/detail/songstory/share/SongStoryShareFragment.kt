/*
 * Shows a full-screen form for sharing a song story. onCreate reads the SongHandle and the
 * SongStoryGson from the arguments. doOnCreateView inflates the form and sets the toolbar as the
 * action bar with up navigation and a title. It then builds a ShareFormItem from both arguments
 * and wraps the binding in a SongStoryShareView, whose global layout listener it registers.
 * onDestroy disposes that view's subscription and removes the same listener, so it relies on
 * doOnCreateView having already set songStoryShareView.
 */
package com.tencent.blackkey.frontend.usecases.detail.songstory.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.home.parsing.detail.songstory.entity.SongStoryGson
import com.tencent.blackkey.databinding.DetailContentListCellSongStoryShareFormBinding
import com.tencent.blackkey.frontend.frameworks.baseactivity.BaseFragment
import com.tencent.blackkey.frontend.utils.ResourceUtils
import com.tencent.component.song.SongHandle
import com.tencent.portal.annotations.Destination

@Destination(
        launcher = "fragment",
        url = "portal://blackkey/song_story/share",
        description = "歌曲故事分享Tips"
)
class SongStoryShareFragment : BaseFragment() {
    companion object {
        /**
         * Argument key for the serializable SongStoryGson to share.
         */
        const val ARG_SONG_STORY = "ARG_SONG_STORY"

        /**
         * Argument key for the serializable SongHandle.
         */
        const val ARG_SONG_INFO = "ARG_SONG_INFO"
    }

    override val showVinyl: Boolean = false

    private lateinit var songInfo: SongHandle
    private lateinit var data: SongStoryGson
    private lateinit var binding: DetailContentListCellSongStoryShareFormBinding
    private lateinit var songStoryShareView: SongStoryShareView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        songInfo = arguments!!.getSerializable(ARG_SONG_INFO) as SongHandle
        data = arguments!!.getSerializable(ARG_SONG_STORY) as SongStoryGson
    }

    override fun doOnCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.detail_content_list_cell_song_story_share_form,
                container,
                false)
        // Binds LiveData updates in the form to this fragment's lifecycle.
        binding.setLifecycleOwner(this)

        setSupportActionBar(binding.toolbar)
        // Not null here because setSupportActionBar has just installed the toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        setTitle(ResourceUtils.getString(R.string.share_song_story, null))

        val factory = ShareFormItem.SongStoryShareViewModelFactory(songInfo, data)
        // The ShareFormItem is scoped to this fragment, so the factory runs only when no instance
        // is stored yet.
        val item = ViewModelProviders.of(this, factory).get(ShareFormItem::class.java)

        binding.setItem(item)
        // Needs the fragment to be attached, since context is asserted non-null.
        songStoryShareView = SongStoryShareView(context!!, binding, songInfo)
        val viewTreeObserver = songStoryShareView.binding.root.viewTreeObserver
        // The listener object registered here is the one removed in onDestroy, and removal only
        // matches that same reference.
        viewTreeObserver.addOnGlobalLayoutListener(songStoryShareView.layoutListener)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the share view's subscription only when it is still active, so a second dispose
        // is skipped.
        if(!songStoryShareView.disposable.isDisposed)songStoryShareView.disposable.dispose()
        val viewTreeObserver = songStoryShareView.binding.root.viewTreeObserver
        viewTreeObserver.removeOnGlobalLayoutListener(songStoryShareView.layoutListener)
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
