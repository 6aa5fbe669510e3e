package dordara.paradox.data.store.model

import androidx.room.Entity

/**
 * The PlayList row: a list of a play session, its type and the index being played.
 */
@Entity(tableName = "PlayList")
class PlayList(id: Long) : Identifiable(id) {
    var playSessionId: Long = 0
    var type: Int = 0
    var playIndex: Int = 0
}
