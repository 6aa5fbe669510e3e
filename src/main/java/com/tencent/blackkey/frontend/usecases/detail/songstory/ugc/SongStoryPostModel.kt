package com.tencent.blackkey.frontend.usecases.detail.songstory.ugc

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The editor of a song story for [songId] (detail_content_list_cell_song_story_post): the typed
 * text, where the editor holds each inserted item as a placeholder <oN>, the items behind the
 * placeholders, and the length count shown on the submit button.
 */
class SongStoryPostModel(val songId: Long) : ViewModel() {

    /** The editor's text, placeholders included (two-way bound). */
    val descriptionLiveData = MutableLiveData<String>()

    /** The last item inserted: its placeholder and the text it stands for. */
    val pairLiveData = MutableLiveData<Pair<String, String>>()

    private val items = LinkedHashMap<String, String>()

    private var lastItemId = 0

    /** The story as written, without the placeholders. */
    val contentLiveData: LiveData<String> = Transformations.map(descriptionLiveData) {
        it.replace(PLACEHOLDER, "")
    }

    val overMaxLengthLiveData: LiveData<Boolean> = Transformations.map(contentLiveData) {
        it.length > MAX_LENGTH
    }

    /** Highlights the count when the story is too long. */
    val favorLiveData: LiveData<Boolean> = overMaxLengthLiveData

    val textLiveData: LiveData<String> = Transformations.map(contentLiveData) {
        "${it.length}/$MAX_LENGTH"
    }

    /** The editor's text with each placeholder replaced by the item it stands for. */
    val wholeText: String
        get() = PLACEHOLDER.replace(descriptionLiveData.value ?: "") { items[it.value] ?: "" }

    /** Inserts [text] as a new item; the editor shows its placeholder. */
    fun addItem(text: String) {
        val key = "<o${++lastItemId}>"
        items[key] = text
        pairLiveData.value = key to text
    }

    /** Forgets the item whose placeholder was removed from the editor. */
    fun removeItem(key: String) {
        items.remove(key)
    }

    class Factory(private val songId: Long) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return SongStoryPostModel(songId) as T
        }
    }

    companion object {
        private val PLACEHOLDER = Regex("<o\\d+>")
        private const val MAX_LENGTH = 500
    }
}
