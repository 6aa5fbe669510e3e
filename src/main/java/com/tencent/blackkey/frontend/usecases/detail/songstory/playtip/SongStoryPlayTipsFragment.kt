/*
 * Shows the song-story play tips for one song in a dialog. onCreate reads the SongHandle from the
 * arguments, so it has to run before onCreateView. onCreateView inflates a data-bound layout
 * through a light-themed inflater. It then builds a PlayTipItem view model from the song and this
 * fragment, which acts as the dialog's button callback, and hands that model to the binding.
 */
package com.tencent.blackkey.frontend.usecases.detail.songstory.playtip

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import com.tencent.blackkey.R
import com.tencent.blackkey.databinding.DetailContentListCellSongStoryPlayTipsBinding
import com.tencent.blackkey.frontend.adapters.portal.launchers.dialog.DialogContentBaseViewModel
import com.tencent.blackkey.frontend.adapters.portal.launchers.dialog.DialogContentFragment
import com.tencent.blackkey.frontend.frameworks.kirakira.KiraKiraManager
import com.tencent.component.song.SongHandle
import com.tencent.portal.annotations.Destination

/**
 * Registers this fragment under the portal URL, opened with the dialog_fragment launcher.
 */
@Destination(
        launcher = "dialog_fragment",
        url = "portal://blackkey/song_story/play_tips",
        description = "歌曲故事分享Tips",
        rules = []
)
class SongStoryPlayTipsFragment : DialogContentFragment() {
    companion object {
        /**
         * Argument key under which callers must put a serializable SongHandle.
         */
        const val ARG_SONG_INFO = "ARG_SONG_INFO"
    }

    private lateinit var binding: DetailContentListCellSongStoryPlayTipsBinding
    private var songInfo: SongHandle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are required and must hold a SongHandle under ARG_SONG_INFO. A missing bundle or
        // other type throws here, before any view exists.
        songInfo = arguments!!.getSerializable(ARG_SONG_INFO) as SongHandle
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Always inflate the tips with the light theme
        val contextThemeWrapper = ContextThemeWrapper(activity as Context, KiraKiraManager.Theme.Light.styleRes)
        val socialInflater = inflater.cloneInContext(contextThemeWrapper)

        binding = DataBindingUtil.inflate(socialInflater,
                R.layout.detail_content_list_cell_song_story_play_tips,
                container,
                false)
        // Lets LiveData used in the layout update only while this fragment's lifecycle is active.
        binding.setLifecycleOwner(this)

        // This fragment is handed on as the button callback, so the cast throws unless it
        // implements DialogBtnCallBack.
        val callback = this as DialogContentBaseViewModel.DialogBtnCallBack

        // songInfo was set in onCreate, so the non-null assertion holds once creation has run.
        val factory = PlayTipItem.SongStoryPlayTipsViewModelFactory(callback, songInfo!!)
        // The model is scoped to this fragment, so the factory is used only when no PlayTipItem is
        // stored yet.
        val item = ViewModelProviders.of(this, factory).get(PlayTipItem::class.java)

        binding.setItem(item)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
