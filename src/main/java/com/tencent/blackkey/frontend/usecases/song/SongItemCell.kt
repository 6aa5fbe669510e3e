/*
 * Holds one song row for a list: it is built from a SongHandle, keeps its display text, cover,
 * playback flags and editing flags, and pushes changes to bound layouts through
 * notifyPropertyChanged. Companion factories choose the subclass for each screen (plain, local,
 * detail, search) and fill the title and subtitle from the handle's name, singer names and album
 * title. The search and detail subclasses each own a recorder object. SortRules maps stored
 * integer codes to labelled sort orders.
 */
package com.tencent.blackkey.frontend.usecases.song

import androidx.databinding.Bindable
import com.google.gson.annotations.SerializedName
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.search.adapter.IMatchableCell
import com.tencent.blackkey.common.utils.StringUtils
import com.tencent.blackkey.frontend.frameworks.cell.ITjReportCell
import com.tencent.blackkey.frontend.frameworks.cell.PlayableAudioCell
import com.tencent.blackkey.frontend.frameworks.listview.cell.ISortableItem
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailItemRecorder
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.IDetailItemRecordable
import com.tencent.blackkey.frontend.usecases.local.cells.LocalSongItemCell
import com.tencent.blackkey.frontend.usecases.media.common.ISongItem
import com.tencent.blackkey.frontend.usecases.search.viewmodel.SearchItemRecordable
import com.tencent.blackkey.frontend.usecases.search.viewmodel.SearchItemRecorder
import com.tencent.blackkey.frontend.utils.CoverUtil
import com.tencent.blackkey.frontend.utils.ResourceUtils
import com.tencent.blackkey.frontend.utils.SongUtils
import com.tencent.component.song.SongId
import com.tencent.component.song.SongHandle

/**
 * Title and subtitle are passed in separately from media, so factories decide the display text;
 * media.key becomes the item key for IItemViewModel.
 */
open class SongItemCell(titleOrigin: CharSequence,
                        subtitleOrigin: CharSequence,
                        media: SongHandle) :
    IItemViewModel(media.key),
    IMatchableCell,
    ITjReportCell,
    PlayableAudioCell,
    ISortableItem,
    ISongItem {

    /**
     * Reassigning media later does not update albumId, picture or songId, because those were
     * copied from the handle once at construction.
     */
    final override var media: SongHandle = media

    var albumId: Long = media.albumId

    /**
     * Computed once from the handle's artistName and fileLength when the cell is created.
     */
    override var picture: String = CoverUtil.getAlbumCover(media.artistName, media.fileLength)

    // Bindable setters notify the data binding property ids used by the layouts.
    @get:Bindable
    override var title: CharSequence = titleOrigin
        set(value) {
            if (field == value) return
            field = value
            // Each bindable property notifies its own fixed id (49, 39, 69, 41, 31), so an id must
            // stay paired with the property it belongs to.
            notifyPropertyChanged(49)
        }

    @get:Bindable
    override var subtitle: CharSequence = subtitleOrigin
        set(value) {
            if (field == value) return
            field = value
            notifyPropertyChanged(39)
        }

    override var selectable: Boolean = true

    @get:Bindable
    override var isCurrentSong: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            notifyPropertyChanged(69)
        }

    @get:Bindable
    override var isPlaying: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            notifyPropertyChanged(41)
        }

    override val exclusive: Boolean = false

    /**
     * The song handle carries no report string, so it starts empty.
     */
    final override var tjReport: String = ""

    /**
     * Starts at -1, which lies outside any valid list position.
     */
    override var index: Int = -1

    var forAdded: Boolean = false

    override var deletable: Boolean = false

    @get:Bindable
    var playSongTimes: String = "-1"
        set(value) {
            if (field == value) return
            field = value
            notifyPropertyChanged(31)
        }

    override var draggable: Boolean = false

    override val subtitleRange: IntRange = IntRange.EMPTY

    /**
     * Derived from media at construction, like albumId.
     */
    override var songId: SongId = SongId(media)

    var showPlaySongTimes: Boolean = false

    companion object {

        @JvmStatic
        fun from(song: SongHandle): SongItemCell {
            // The subtitle is the singer names joined with the album title by StringUtils.join;
            // fromDetail and fromSearch build it the same way.
            return SongItemCell(
                song.name,
                StringUtils.join(SongUtils.singerNames(song), song.albumTitle),
                song
            )
        }

        @JvmStatic
        fun fromLocal(song: SongHandle): LocalSongItemCell {
            // Unlike the other factories, the subtitle here is only the singer names, with no
            // album title.
            return LocalSongItemCell(
                song.name,
                SongUtils.singerNames(song),
                song
            ).apply {
                // Local songs carry no report string.
                tjReport = ""
            }
        }

        @JvmStatic
        fun fromDetail(song: SongHandle): DetailSongItemCell {
            return DetailSongItemCell(
                song.name,
                StringUtils.join(SongUtils.singerNames(song), song.albumTitle),
                song
            )
        }

        @JvmStatic
        fun fromSearch(song: SongHandle, forAdded: Boolean = false): SearchSongItemCell {
            // forAdded defaults to false and is forwarded to the subclass, which writes it into
            // the inherited field.
            return SearchSongItemCell(
                song.name,
                StringUtils.join(SongUtils.singerNames(song), song.albumTitle),
                song,
                forAdded
            )
        }

        /**
         * Has no effect; the cell keeps all of its state.
         */
        fun recycle(cell: SongItemCell) {
            // Nothing to release.
        }
    }

    class SearchSongItemCell(titleOrigin: CharSequence, subtitleOrigin: CharSequence, media: SongHandle, forAdded: Boolean = false) : SongItemCell(titleOrigin, subtitleOrigin, media), SearchItemRecordable {
        init {
            // The init block runs after the superclass constructor, so it replaces the base
            // default of false.
            this.forAdded = forAdded
        }

        /**
         * Each search cell creates its own recorder instance when it is constructed.
         */
        override val searchItemRecorder: SearchItemRecorder = SearchItemRecorder()
    }

    class DetailSongItemCell(titleOrigin: CharSequence, subtitleOrigin: CharSequence, media: SongHandle) : SongItemCell(titleOrigin, subtitleOrigin, media), IDetailItemRecordable {

        override val detailItemRecorder: DetailItemRecorder = DetailItemRecorder()
    }

    /**
     * SerializedName makes Gson read and write each constant as its digit string. Each title is
     * resolved through ResourceUtils when the enum is first initialized.
     */
    enum class SortRules(val value: Int, val title: String) {

        @SerializedName("0")
        DEFAULT(0, ResourceUtils.getString(R.string.sorted_by_default, null)),
        @SerializedName("1")
        REVERSE(1, ResourceUtils.getString(R.string.sorted_by_reverse, null)),
        @SerializedName("2")
        SONG_NAME(2, ResourceUtils.getString(R.string.sorted_by_song_name, null)),
        @SerializedName("3")
        SINGER_NAME(3, ResourceUtils.getString(R.string.sorted_by_singer_name, null)),
        @SerializedName("4")
        PLAY_TIMES(4, ResourceUtils.getString(R.string.sorted_by_play_times, null));

        companion object {

            fun fromValue(type: Int): SortRules {
                // Returns the first constant whose value matches, for example 2 gives SONG_NAME;
                // first throws NoSuchElementException for a code with no match, such as 5.
                return values().first { it.value == type }
            }
        }
    }
}
