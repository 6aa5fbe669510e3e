package dordara.paradox.data.store.model

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One media of a play list as the PlayMedia table stores it; a null localFileInfo stores NULL in
 * both of its columns.
 */
@Entity(tableName = "PlayMedia")
class MediaRecord(
    @PrimaryKey(autoGenerate = true)
    var id: Long,
    var uri: String?,
    var playListId: Long,
    var isNextPlay: Boolean
) {
    @Embedded
    var localFileInfo: LocalFileInfo? = null
}
