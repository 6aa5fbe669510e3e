package com.tencent.blackkey.frontend.usecases.detail.songstory.share

import android.graphics.Bitmap
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.blackkey.backend.frameworks.home.parsing.detail.songstory.entity.SongStoryGson
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.utils.TextLinkInfo
import com.tencent.component.song.SongHandle

/**
 * The song story share page (detail_content_list_cell_song_story_share_form): the story card of
 * [storyGson] on [songInfo] (its writer, its text, the song's cover) and, below it, the list of
 * places to share the card to. [visible] shows the card once it is laid out.
 */
class ShareFormItem(
    @JvmField val songInfo: SongHandle,
    @JvmField val storyGson: SongStoryGson
) : ViewModel() {

    @JvmField
    val visible = ObservableBoolean(false)

    @JvmField
    val listViewModel = MutableLiveData<IListViewModel>()

    /** The image of the story page's link; none is made in the app. */
    @JvmField
    val qrUrl = MutableLiveData<String>()

    @JvmField
    val hint = MutableLiveData<String>()

    @JvmField
    val textLinkInfo = TextLinkInfo(storyGson.storyText, emptyList())

    @JvmField
    val cover: String? = songInfo.picUrl

    @JvmField
    var coverBitmap: Bitmap? = null

    class SongStoryShareViewModelFactory(
        private val songInfo: SongHandle,
        private val data: SongStoryGson
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(ShareFormItem(songInfo, data))!!
    }
}
