package dordara.paradox.data.store.model.entity

import androidx.room.Entity

/**
 * The PlayListPlayMedia row: a media of a play list at its position in the list.
 */
@Entity(tableName = "PlayListPlayMedia", primaryKeys = ["playListId", "playMediaId"])
class PlayListItemRecord(
    @JvmField val playListId: Long,
    @JvmField val playMediaId: Long,
    @JvmField val playMediaIndexInList: Int
)
