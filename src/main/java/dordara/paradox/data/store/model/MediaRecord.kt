package dordara.paradox.data.store.model

import androidx.room.Embedded
import androidx.room.Entity

/**
 * One media of a play list as the PlayMedia table stores it; a null localFileInfo stores NULL in
 * both of its columns. Its id is given back by the store's inserts (Identifiable).
 */
@Entity(tableName = "PlayMedia")
class MediaRecord(
    id: Long,
    var uri: String?,
    var playListId: Long,
    var isNextPlay: Boolean
) : Identifiable(id) {
    @Embedded
    var localFileInfo: LocalFileInfo? = null
}
