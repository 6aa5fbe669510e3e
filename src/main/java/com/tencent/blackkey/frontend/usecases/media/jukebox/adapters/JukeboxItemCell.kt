package com.tencent.blackkey.frontend.usecases.media.jukebox.adapters

import com.tencent.blackkey.databinding.NewJukeboxItemFragmentBinding
import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.NewJukeboxSongItemCell

/**
 * One page of the jukebox's song pager: its binding and the song it shows (null on a page past
 * either end of the queue). The page's item container carries it as tag R.id.jukeboxViewCell.
 */
class JukeboxItemCell(val binding: NewJukeboxItemFragmentBinding) {

    var jukeboxItem: NewJukeboxSongItemCell? = null
        private set

    fun bind(item: NewJukeboxSongItemCell?) {
        if (jukeboxItem === item) return
        jukeboxItem?.state?.set(NewJukeboxSongItemCell.State.LEFT)
        jukeboxItem = item
        binding.setSongItemCell(item)
        binding.executePendingBindings()
    }
}
