package com.tencent.blackkey.frontend.usecases.home.discovery

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.cell.ICellContainer
import com.tencent.component.song.SongId

/**
 * The radio card (home_content_list_cell_moo_radio, which the jukebox also shows as its title):
 * the covers of the favourite song it started from, the song playing and the next one, the place
 * in the radio's list ([index] of [count]), whether the card is picked and whether the radio plays.
 * A tap goes to the list that holds the card ([parent]).
 */
class DiscoveryItem(override val id: Long) : BaseObservable(), ICell {

    override var parent: ICellContainer? = null

    @JvmField
    val favorite = ObservableField<SongId>()

    @JvmField
    val song = ObservableField<SongId>()

    @JvmField
    val nextSong = ObservableField<SongId>()

    @JvmField
    val index = ObservableInt()

    @JvmField
    val count = ObservableInt()

    @JvmField
    val selected = ObservableBoolean()

    /** True while the radio plays; a change rebinds the card (its play/pause icon). */
    var isPlaying: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                notifyChange()
            }
        }
}
