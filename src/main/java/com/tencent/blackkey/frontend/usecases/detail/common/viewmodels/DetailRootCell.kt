/*
 * Serves as the one list a detail page binds. The item binding maps each detail cell class to its
 * own layout, always through the item variable, and the cells stack in one vertical column. The
 * page swaps the whole content with setItems and drops cells with removeItems. Setting draggable
 * or deletable on the list passes the same value on to every cell in it at that moment. A tap that
 * no cell handles goes to the root delegation, which plays the tapped song.
 */
package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.detail.label.LabelHeaderCellViewModel
import com.tencent.blackkey.frontend.usecases.detail.musiclist.MusicListOperationCell
import com.tencent.blackkey.frontend.usecases.song.SongItemCell
import com.tencent.blackkey.frontend.utils.cell.playTappedSong
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * The root list of a detail page: maps each detail cell to its layout, and lets the page replace
 * its cells and make them draggable or deletable as a whole. A tap on a song that the page does not
 * handle itself plays the list's songs from it, as the search and local songs pages' rows play.
 */
open class DetailRootCell(id: Long = 0L) : DetailContentViewModel(id) {

    init {
        // This is set while the list is built, so every detail list, subclasses included, plays
        // from a tapped song unless the page handles the tap first.
        rootOperationDelegation = playTappedSong
    }

    /**
     * Each cell class gets exactly one layout here, so a cell whose class is not listed cannot be
     * shown in this list. DetailHeaderViewModel2 binds to tag_detail_header2 here. That is a
     * different layout from the tag_detail_header named by its layoutResId, which a page uses when
     * it shows the cell on top as its header.
     */
    override val itemBinding: ItemBinding<ICell> = ItemBinding.of(
            OnItemBindClass<ICell>()
                    .map(AlbumInfoItem::class.java, BR.item, R.layout.detail_content_list_cell_album_info)
                    .map(AlbumSongItem::class.java, BR.item, R.layout.detail_content_list_cell_album_song)
                    .map(AlbumDiscItemViewModel::class.java, BR.item, R.layout.detail_content_list_cell_album_disc)
                    .map(AlbumHeaderItem::class.java, BR.item, R.layout.detail_content_list_cell_album_header)
                    .map(AlbumItem::class.java, BR.item, R.layout.detail_content_list_cell_album)
                    .map(AlbumPairItem::class.java, BR.item, R.layout.detail_content_list_cell_album_pair)
                    .map(AnnotationItem::class.java, BR.item, R.layout.detail_content_list_cell_annotation)
                    .map(ArtistHeaderItem::class.java, BR.item, R.layout.detail_content_list_cell_artist_header)
                    .map(ArtistInfoItem::class.java, BR.item, R.layout.detail_content_list_cell_artist_info)
                    .map(ArtistItemViewModel::class.java, BR.item, R.layout.detail_content_list_cell_simple_artist_item)
                    .map(CollectionViewModel::class.java, BR.item, R.layout.detail_content_list_cell_collection)
                    .map(CollectionPairViewModel::class.java, BR.item, R.layout.detail_content_list_cell_collection_pair)
                    .map(CreatorHeaderViewModel::class.java, BR.item, R.layout.detail_content_list_cell_pure_creator_music_list_header)
                    .map(DetailHeaderViewModel::class.java, BR.item, R.layout.detail_content_list_cell_header)
                    .map(DetailHeaderViewModel2::class.java, BR.item, R.layout.detail_content_list_cell_tag_detail_header2)
                    .map(DetailTextDescViewModel::class.java, BR.item, R.layout.detail_content_list_cell_text_desc)
                    .map(LabelHeaderCellViewModel::class.java, BR.item, R.layout.detail_content_list_cell_label_header_cell)
                    .map(MarkInfoItem::class.java, BR.item, R.layout.detail_content_list_cell_mark_info)
                    .map(MusicControlViewModel::class.java, BR.item, R.layout.detail_content_list_cell_music_control)
                    .map(MusicListHeaderViewModel::class.java, BR.item, R.layout.detail_content_list_cell_music_list_header)
                    .map(MusicListInfoCell::class.java, BR.item, R.layout.detail_content_list_cell_music_list_info)
                    .map(MusicListItemViewModel::class.java, BR.item, R.layout.detail_content_list_cell_music_list)
                    .map(MusicListOperationCell::class.java, BR.item, R.layout.detail_content_list_cell_music_list_operation_composite_cell)
                    .map(PairItemViewModel::class.java, BR.item, R.layout.detail_content_list_cell_music_list_pair)
                    .map(SongItemCell::class.java, BR.item, R.layout.song_item_cell)
                    .map(SongListControlItem::class.java, BR.item, R.layout.artist_content_list_cell_song_list_control_item)
                    .map(TagItemViewModel::class.java, BR.item, R.layout.detail_content_list_cell_tag_item)
                    .map(VideoCellViewModel::class.java, BR.item, R.layout.detail_content_list_cell_video)
                    .map(VideoPairViewModel::class.java, BR.item, R.layout.detail_content_list_cell_video_pair)
                    .map(VideoListHeaderViewModel::class.java, BR.item, R.layout.detail_content_list_cell_video_list_header)
    )

    /**
     * A single linear column: the pair cells carry two items each and lay them side by side
     * themselves, so two-up rows need no grid here.
     */
    override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()

    /** Replaces every cell with [items]. */
    fun setItems(items: List<IItemViewModel>) = replace(items)

    /** Removes the cells that match [predicate]. */
    fun removeItems(predicate: (IItemViewModel) -> Boolean) = removed(predicate)

    /** Setting it makes every cell draggable or not. */
    override var draggable: Boolean
        get() = super.draggable
        set(value) {
            // The list's own flag is stored first, so reading draggable gives the new value even
            // while the list is empty.
            super.draggable = value
            // Only cells in the list at this moment are updated. For example, setting true on a
            // list of three songs makes all three draggable.
            forEach { it.draggable = value }
        }

    /** Setting it makes every cell deletable or not. */
    override var deletable: Boolean
        get() = super.deletable
        set(value) {
            // This works the same way as draggable: the list's flag is stored first, then each
            // cell gets it.
            super.deletable = value
            // Cells in the list at the moment of the set are the only ones changed here.
            forEach { it.deletable = value }
        }
}
