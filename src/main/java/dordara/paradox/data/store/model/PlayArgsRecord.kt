package dordara.paradox.data.store.model

import androidx.room.Entity

/**
 * The PlaySession row: a play session's modes, position and the path it was started from.
 */
@Entity(tableName = "PlaySession")
class PlayArgsRecord(id: Long) : Identifiable(id) {
    var shiftMode: Int = 0
    var repeatMode: Int = 0
    var playPosition: Long = 0
    var globalMediaPath: String = ""
    var topId: Long = 0
    var topType: Int = 0
}
