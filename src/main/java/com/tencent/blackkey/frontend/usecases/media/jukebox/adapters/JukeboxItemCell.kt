package com.tencent.blackkey.frontend.usecases.media.jukebox.adapters

import androidx.databinding.Observable
import com.tencent.blackkey.databinding.NewJukeboxItemFragmentBinding
import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxSongItemCell

/**
 * One page of the jukebox's song pager: its binding and the song it shows (null on a page past
 * either end of the queue). The page's item container carries it as tag R.id.jukeboxViewCell.
 */
class JukeboxItemCell(val binding: NewJukeboxItemFragmentBinding) {

    var jukeboxItem: NewJukeboxSongItemCell? = null
        private set

    /** The page shows the song's name and singers once its cell has looked the song up. */
    private val songCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            binding.setSongInfo(jukeboxItem?.song?.get())
        }
    }

    fun bind(item: NewJukeboxSongItemCell?) {
        if (jukeboxItem === item) return
        jukeboxItem?.state?.set(NewJukeboxSongItemCell.State.LEFT)
        jukeboxItem?.song?.removeOnPropertyChangedCallback(songCallback)
        jukeboxItem = item
        item?.song?.addOnPropertyChangedCallback(songCallback)
        binding.setSongItemCell(item)
        binding.setSongInfo(item?.song?.get())
        binding.executePendingBindings()
    }
}
