package com.tencent.blackkey.frontend.usecases.detail.songstory

import android.graphics.Point
import android.view.View
import androidx.databinding.ObservableField
import com.tencent.blackkey.backend.frameworks.home.parsing.detail.songstory.entity.SongStoryGson
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.utils.TextLinkInfo

/**
 * One story of a song (detail_content_list_cell_song_story): its author, its text with the links
 * in it ([onLinkClick] gets the tapped link, where it was tapped and the view) and a line under it;
 * highlighted while the story's song plays. A tap goes to the list as an operation.
 */
class SongStoryItem(
    id: Long,
    @JvmField val songStory: SongStoryGson,
    @JvmField val linkInfo: TextLinkInfo?,
    @JvmField val onLinkClick: ((String, Point, View) -> Unit)?
) : IItemViewModel(id) {

    @JvmField
    val subtitle = ObservableField<String>()

    @JvmField
    var highlighted = false
}
