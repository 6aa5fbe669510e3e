package com.tencent.blackkey.frontend.usecases.detail.musiclist

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import java.math.BigDecimal

/**
 * A song recommended to an open music list, as its cell shows it
 * (detail_content_list_cell_song_recommend; _no_content for one without words): the recommender's
 * avatar, the song's title, the words ([subTitle]) and two counters, each beside a button that
 * lights up (count with the add-to button, secondCount with the extra button). A tap on a part
 * goes to the list as a [MusicListOperation]. The two layouts read the same values under their own
 * names. No page of this version loads an open list's recommendations yet.
 */
class MusicListItem(
        id: Long,
        private val title: String?,
        private val avatarUrl: String?,
        words: String?,
        count: BigDecimal,
        highlighted: Boolean,
        secondCount: BigDecimal,
        secondHighlighted: Boolean,
        /** Whether the favorite button shows. */
        private val favorite: Boolean,
        /** The text of the cell's own action (the play button of the cell without words), if it shows. */
        private val actionText: String?,
        /** Whether the badge (the cover mark of the cell with words) shows. */
        marked: Boolean
) : IItemViewModel(id) {

    /** The words about the song. */
    class SubTitle(@JvmField val text: String?)

    @JvmField
    val subTitle = SubTitle(words)

    @JvmField
    val counter: BigDecimal = count

    @JvmField
    val addCount: BigDecimal = count

    @JvmField
    val counterHighlighted: Boolean = highlighted

    @JvmField
    val addHighlighted: Boolean = highlighted

    @JvmField
    val badgeCount: BigDecimal = secondCount

    @JvmField
    val menuCount: BigDecimal = secondCount

    @JvmField
    val badgeRequireVip: Boolean = secondHighlighted

    @JvmField
    val menuHighlighted: Boolean = secondHighlighted

    @JvmField
    val downloadVisible: Boolean = marked

    @JvmField
    val badgeVisible: Boolean = marked

    fun getTitle(): String? = title

    fun getAvatarUrl(): String? = avatarUrl

    fun getFavorite(): Boolean = favorite

    fun isFavoriteVisible(): Boolean = favorite

    fun getTagText(): String? = actionText

    fun getPlayText(): String? = actionText

    fun getVipVisible(): Boolean = actionText != null

    fun isPlayVisible(): Boolean = actionText != null
}
