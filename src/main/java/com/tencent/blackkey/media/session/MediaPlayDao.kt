/*
 * Maps the persisted session, play list, media and join rows to and from the in-memory
 * PlaySessionInfo objects, using the DAOs of the given database. upsertPlaySession saves the
 * session, then saves the list through upsertPlayList, which saves the media through
 * upsertPlayMedia and rewrites their positions; after that it links the session to the list.
 * getPlaySession reads these rows back and creates a type 2 list when none is linked. Ids from
 * each write are copied into the info objects and read by later steps, so this order matters.
 */
package com.tencent.blackkey.media.session

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import com.tencent.blackkey.media.persistence.MediaPlayDatabase

import dordara.paradox.data.entity.PlayListInfo
import dordara.paradox.data.entity.PlayMediaInfo
import dordara.paradox.data.entity.PlaySessionInfo
import dordara.paradox.data.store.model.PlayList
import dordara.paradox.data.store.model.PlayMediaEntity
import dordara.paradox.data.store.model.PlaySession
import dordara.paradox.data.store.model.relation.PlayListPlayMedia
import dordara.paradox.data.store.model.relation.PlaySessionPlayList
import dordara.paradox.modules.media.list.RepeatMode

@Dao
abstract class MediaPlayDao(private val db: MediaPlayDatabase) {

    /**
     * Positions count up from index: index 5 with three items gives 5, 6 and 7. Existing rows are
     * not shifted, and only join rows are written, each using its entity's id as it stands.
     */
    @Transaction
    open fun appendPlayMediaToList(playListId: Long, index: Int, vararg playMediaList: PlayMediaEntity) {
        val playListPlayMediaDao = db.playListPlayMediaDao()
        playListPlayMediaDao.upsertBulk(playMediaList.mapIndexed { i, entity ->
            PlayListPlayMedia(playListId = playListId, playMediaId = entity.id, playMediaIndexInList = index + i)
        })
    }

    /**
     * A limit of 0 or less loads the whole list. A positive limit loads at most that many items
     * starting at the stored play index, and the returned play index becomes 0 because the current
     * item comes first.
     */
    @Transaction
    open fun getPlaySession(sessionId: Long, limit: Int = 0): PlaySessionInfo? {
        val sessionDao = db.playSessionDao()
        val mediaDao = db.playListPlayMediaDao()

        val session = sessionDao.query(sessionId) ?: return null
        val sessionInfo = PlaySessionInfo(session.id)
        sessionInfo.repeatMode = session.repeatMode
        sessionInfo.shiftMode = session.shiftMode
        sessionInfo.playState.position = session.position
        sessionInfo.playState.volume = session.volume
        sessionInfo.playState.speed = session.speed

        // 我们只有一个播放队列, 所以如果为空, 就创建一个
        val playList = getPlayLists(session.id).let {
            // Only a linked list of type 2 counts as the queue; lists of other types are ignored.
            it.find { it.type == 2 }
            ?: // Create a playlist
            run {
                val created = PlayList(0L).apply {
                    playSessionId = session.id
                    type = 2
                }
                // The id returned by insert keys both the link row and the list object returned
                // below, which carries only the id, session and type.
                val newId = db.playListDao().insert(created)
                db.playSessionPlayListDao().insert(PlaySessionPlayList(session.id, newId))
                PlayList(newId).apply {
                    playSessionId = session.id
                    type = 2
                }
            }
        }
        sessionInfo.playList.id = playList.id
        sessionInfo.playList.playIndex = playList.playIndex
        // The play index serves as the row offset: play index 7 with limit 20 loads the 8th to
        // 27th items in position order.
        val playMedia = if (limit > 0) {
            getPlayMedia(playList.id, limit, playList.playIndex)
        } else {
            getPlayMedia(playList.id)
        }
        // Media rows are keyed by id and then placed in the order of the join rows from a second
        // query with the same limit and offset. A media id listed twice gives the same info object
        // at both positions.
        playMedia
            .map(PlayMediaInfo.Companion::fromEntity)
            .associateBy(PlayMediaInfo::id).run {
                // 需要按照特定的顺序呈现
                // 可能这里需要判断 null, 应该一般不会为 null
                val sorted = if (limit > 0) {
                    mediaDao.queryOrderByIndesAsc(playList.id, limit, playList.playIndex)
                } else {
                    mediaDao.queryOrderByIndesAsc(playList.id)
                }
                // Every join row needs its media row in the loaded set; otherwise !! throws and
                // the transaction fails.
                sessionInfo.playList.mediaList.addAll(sorted.map { this[it.playMediaId]!! })
                if (limit > 0) {
                    sessionInfo.playList.playIndex = 0
                }
            }

        return sessionInfo
    }

    @Transaction
    open fun removePlayMediaFromList(playListId: Long, vararg playMediaList: PlayMediaEntity) {
        val playListPlayMediaDao = db.playListPlayMediaDao()
        playListPlayMediaDao.deleteBulk(playMediaList.map {
            PlayListPlayMedia(playListId = playListId, playMediaId = it.id, playMediaIndexInList = 0)
        })
    }

    /**
     * Saves the list as type 2 under the session and copies its id back, saves the media, then
     * replaces all join rows with positions 0 to n-1 in mediaList order.
     */
    @Transaction
    open fun upsertPlayList(playListInfo: PlayListInfo, sessionId: Long) {
        val playListDao = db.playListDao()
        val playListPlayMediaDao = db.playListPlayMediaDao()
        playListInfo.id = playListDao.upsert(PlayList(playListInfo.id).apply {
            name = playListInfo.name
            playSessionId = sessionId
            type = 2
        }).id
        // This must run before the join rows are built, because it writes the stored media ids
        // into mediaList.
        upsertPlayMedia(playListInfo.mediaList, playListInfo.id)
        // Remove all
        playListPlayMediaDao.delete(playListInfo.id)
        playListPlayMediaDao.upsertBulk(playListInfo.mediaList.mapIndexed { index, entity ->
            PlayListPlayMedia(playListId = playListInfo.id, playMediaId = entity.id, playMediaIndexInList = index)
        })
    }

    @Query("DELETE FROM PlayList WHERE playSessionId=:playSessionId")
    abstract fun clearPlayListFromSession(playSessionId: Long)

    @Transaction
    open fun upsertPlayMedia(playMediaList: Collection<PlayMediaInfo>, playListId: Long) {
        val playMediaDao = db.playMediaDao()

        val playlistMedia = playMediaList.map { mediaInfo ->
            PlayMediaEntity(mediaInfo.id, mediaInfo.uri.toString(), playListId, mediaInfo.isLocal).apply {
                duration = mediaInfo.duration
            }
        }
        playMediaDao.upsertBulk(playlistMedia)
        // The indices line up because map keeps the collection's iteration order, so each info
        // gets its entity's id after the upsert.
        playMediaList.forEachIndexed { index, mediaInfo ->
            mediaInfo.id = playlistMedia[index].id
        }
    }

    @Transaction
    open fun upsertPlaySession(playSessionInfo: PlaySessionInfo): PlaySessionInfo {
        val sessionDao = db.playSessionDao()
        val playSessionPlayListDao = db.playSessionPlayListDao()
        val playList = playSessionInfo.playList

        val session = PlaySession(playSessionInfo.id).apply {
            repeatMode = playSessionInfo.repeatMode
            shiftMode = playSessionInfo.shiftMode
            position = playSessionInfo.playState.position
            volume = playSessionInfo.playState.volume
            speed = playSessionInfo.playState.speed
        }
        sessionDao.upsert(session)
        playSessionInfo.id = session.id
        // This needs the session id set above, and it sets the playList.id that the link row uses.
        upsertPlayList(playList, playSessionInfo.id)
        val sessionPlayList = PlaySessionPlayList(playSessionInfo.id, playList.id)
        // Deleting the exact pair before inserting keeps a single link row when the same session
        // and list are saved again.
        playSessionPlayListDao.delete(sessionPlayList)
        playSessionPlayListDao.insert(sessionPlayList)
        return playSessionInfo
    }

    @Query("SELECT * FROM PlayMedia LEFT JOIN PlayList ON PlayMedia.playListId=PlayList.id WHERE PlayList.id IS NULL")
    abstract fun getDanglingPlayMedia(): List<PlayList>

    @Query("SELECT * FROM PlayList INNER JOIN PlaySessionPlayList ON PlayList.id=PlaySessionPlayList.playListId WHERE PlaySessionPlayList.playSessionId=:sessionId")
    abstract fun getPlayLists(sessionId: Long): List<PlayList>

    @Query("SELECT * FROM PlayMedia INNER JOIN PlayListPlayMedia ON PlayMedia.id=PlayListPlayMedia.playMediaId WHERE PlayListPlayMedia.playListId=:playListId ORDER BY PlayListPlayMedia.playMediaIndexInList ASC")
    abstract fun getPlayMedia(playListId: Long): List<PlayMediaEntity>

    @Query("SELECT * FROM PlayMedia INNER JOIN PlayListPlayMedia ON PlayMedia.id=PlayListPlayMedia.playMediaId WHERE PlayListPlayMedia.playListId=:playListId ORDER BY PlayListPlayMedia.playMediaIndexInList ASC LIMIT :limit OFFSET :offset")
    abstract fun getPlayMedia(playListId: Long, limit: Int, offset: Int): List<PlayMediaEntity>

    /**
     * OR ABORT makes a constraint failure abort the statement; an unknown session id updates
     * nothing and raises no error.
     */
    @Query("UPDATE OR ABORT PlaySession SET `repeatMode`=:mode WHERE id=:sessionId")
    abstract fun updateRepeatMode(sessionId: Long, @RepeatMode mode: Int)

    @Query("UPDATE OR ABORT PlaySession SET `shiftMode`=:shiftMode WHERE id=:sessionId")
    abstract fun updateShiftMode(sessionId: Long, shiftMode: Int)
}
