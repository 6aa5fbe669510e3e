package dordara.paradox.data.store.model.entity

import androidx.room.Entity

/**
 * The PlaySessionPlayList row: ties a play session to one of its play lists.
 */
@Entity(tableName = "PlaySessionPlayList", primaryKeys = ["playSessionId", "playListId"])
class PlayListEntry(
    @JvmField val playSessionId: Long,
    @JvmField val playListId: Long
)
