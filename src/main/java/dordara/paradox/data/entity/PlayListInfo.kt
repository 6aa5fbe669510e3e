package dordara.paradox.data.entity

import com.tencent.blackkey.media.util.ShuffleUtil

/**
 * The media of a play session's list and its current index. A session binds itself to its list;
 * while the session shuffles (shift mode 3) the neighbours of the current media follow a shuffled
 * order that starts with the current media, otherwise they follow the list.
 */
class PlayListInfo private constructor(
    var id: Long,
    mediaList: List<PlayMediaInfo>,
    currentIndex: Int
) {
    companion object {
        private const val SHIFT_MODE_SHUFFLE = 3

        @JvmStatic
        @JvmOverloads
        fun create(mediaList: List<PlayMediaInfo> = emptyList(), currentIndex: Int = 0) =
            PlayListInfo(0, mediaList, currentIndex)
    }

    val mediaList: MutableList<PlayMediaInfo> = ArrayList(mediaList)

    /** The furthest index played since the list was last replaced (a radio keeps the list up to it). */
    var maxIndex: Int = currentIndex

    var currentIndex: Int = currentIndex
        set(value) {
            field = value
            if (value > maxIndex) maxIndex = value
        }

    val size: Int
        get() = mediaList.size

    private var session: PlaySessionInfo? = null

    /** The shuffled play order; made again when the list no longer holds the same media. */
    private var shuffled: List<PlayMediaInfo>? = null

    fun bindSession(session: PlaySessionInfo) {
        this.session = session
        onShiftModeChanged()
    }

    /** A new shuffle starts with the current media; leaving shuffle drops the order. */
    fun onShiftModeChanged() {
        shuffled = if (isShuffled()) ShuffleUtil.shuffle(mediaList, mediaAt(currentIndex)) else null
    }

    private fun isShuffled() = session?.getShiftMode() == SHIFT_MODE_SHUFFLE

    private fun playOrder(): List<PlayMediaInfo> {
        if (!isShuffled()) {
            return mediaList
        }
        val order = shuffled
        if (order == null || order.size != mediaList.size || !order.containsAll(mediaList)) {
            onShiftModeChanged()
        }
        return shuffled!!
    }

    fun mediaAt(index: Int): PlayMediaInfo? = mediaList.getOrNull(index)

    /**
     * The list index of the media distance steps from the current one in the play order, going
     * round at either end; direction 0 is the current index, an empty list gives -1.
     */
    fun indexAt(direction: Int, distance: Int): Int {
        if (mediaList.isEmpty()) {
            return -1
        }
        if (direction == 0) {
            return currentIndex
        }
        val order = playOrder()
        val position = positionOfCurrent(order)
        val target = Math.floorMod(position + direction * distance, order.size)
        return mediaList.indexOf(order[target])
    }

    /** The media after the current one; past the end only when loop is set. */
    fun next(loop: Boolean): PlayMediaInfo? {
        val order = playOrder()
        if (order.isEmpty() || (!loop && positionOfCurrent(order) == order.size - 1)) {
            return null
        }
        return mediaAt(indexAt(1, 1))
    }

    /** The media before the current one; before the start only when loop is set. */
    fun previous(loop: Boolean): PlayMediaInfo? {
        val order = playOrder()
        if (order.isEmpty() || (!loop && positionOfCurrent(order) == 0)) {
            return null
        }
        return mediaAt(indexAt(-1, 1))
    }

    /** Makes the media current; false when the list does not hold it. */
    fun updateIndex(media: PlayMediaInfo): Boolean {
        val index = mediaList.indexOf(media)
        if (index < 0) {
            return false
        }
        currentIndex = index
        return true
    }

    private fun positionOfCurrent(order: List<PlayMediaInfo>): Int =
        mediaAt(currentIndex)?.let { order.indexOf(it) }?.takeIf { it >= 0 } ?: 0

    override fun toString(): String {
        return "PlayListInfo(id=$id, size=$size, currentIndex=$currentIndex)"
    }
}
