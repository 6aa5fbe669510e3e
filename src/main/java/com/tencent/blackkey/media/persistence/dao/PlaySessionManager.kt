/*
 * Saves a play session and its one play list of type 2 through the database's DAOs, and rebuilds
 * them on read. saveSession writes the session record and then calls savePlayList. savePlayList
 * writes the list, calls saveMediaInfos for the media, and then rewrites the rows that tie each
 * media id to its position. Ids taken back from the upserts are written into the passed info
 * objects, so each later step refers to the stored ids. getPlaySession reads the same records back
 * and can load only a page of items.
 */
package com.tencent.blackkey.media.persistence.dao

import com.tencent.blackkey.media.persistence.MediaPlayDatabase
import dordara.paradox.data.entity.PlayListInfo
import dordara.paradox.data.entity.PlayMediaInfo
import dordara.paradox.data.entity.PlaySessionInfo
import dordara.paradox.data.store.model.MediaRecord
import dordara.paradox.data.store.model.PlayArgsRecord
import dordara.paradox.data.store.model.PlayList
import dordara.paradox.data.store.model.entity.PlayListEntry
import dordara.paradox.data.store.model.entity.PlayListItemRecord

abstract class PlaySessionManager(private val database: MediaPlayDatabase) {
    abstract fun getMedia(id: Long): List<MediaRecord>
    /**
     * getPlaySession passes the list's stored play index as kind, together with a positive count.
     */
    abstract fun getMediaRange(id: Long, count: Int, kind: Int): List<MediaRecord>
    abstract fun getSessionItems(id: Long): List<PlayList>
    abstract fun updateSessionItem(id: Long, index: Int)
    abstract fun updateMedia(id: Long, index: Int)
    abstract fun clearSession(id: Long)

    open fun saveSession(info: PlaySessionInfo): PlaySessionInfo {
        val queueDao = database.queueDao
        val nextPlayDao = database.nextPlayDao
        val currentPlayList = info.getPlayList()

        val sessionRecord = PlayArgsRecord(info.id)
        info.let {
            sessionRecord.repeatMode = it.repeatMode
            sessionRecord.shiftMode = it.getShiftMode()
            sessionRecord.globalMediaPath = it.statistics.globalMediaPath
            sessionRecord.topId = it.statistics.globalTopId
            sessionRecord.topType = it.statistics.globalTopType
        }
        queueDao.upsert(sessionRecord)
        // The id is read from sessionRecord after the upsert, so the play list and the entry below
        // refer to the stored session id.
        info.id = sessionRecord.id

        val playList = currentPlayList

        savePlayList(playList, info.id)

        val entry = PlayListEntry(info.id, playList.id)
        // Deleting before inserting keeps one entry for this session and list pair when the same
        // session is saved again.
        nextPlayDao.delete(entry)
        nextPlayDao.insert(entry)

        return info
    }

    open fun savePlayList(info: PlayListInfo, sessionId: Long) {
        val queueDao = database.playSessionDao
        val relationDao = database.playMediaDao

        val playList = PlayList(info.id)
        info.let {
            playList.playIndex = it.currentIndex
            playList.playSessionId = sessionId
            // Type 2 marks the list that getPlaySession searches for when it loads the session.
            playList.type = 2
        }
        // The id of the stored list replaces info.id before the media and item rows are written
        // against it.
        info.id = queueDao.upsert(playList).id
        saveMediaInfos(info.mediaList, info.id)
        // Old item rows are dropped first, so the positions match the current mediaList order; a
        // list that shrinks from 5 to 3 items keeps no rows for positions 3 and 4.
        relationDao.deleteByPlayListId(info.id)
        relationDao.upsertAll(
            info.mediaList.mapIndexed { index, media ->
                PlayListItemRecord(
                    info.id,
                    media.id,
                    index
                )
            }
        )
    }

    /**
     * Each record is tagged with the id passed in, which savePlayList supplies as the play list
     * id.
     */
    open fun saveMediaInfos(mediaInfos: Collection<PlayMediaInfo>, sessionId: Long) {
        val playMediaDao = database.playlistDao
        val records = mediaInfos
            .map {
                MediaRecord(
                    it.id,
                    it.uri.toString(),
                    sessionId,
                    it.isNextPlay
                ).apply {
                    localFileInfo = it.info
                }
            }

        playMediaDao.upsertAll(
            records
        )
        // Index i of records and of mediaInfos is the same media, because map keeps iteration
        // order; each media takes its id from its record after the upsert.
        mediaInfos.forEachIndexed { index, media ->
            media.id = records[index].id
        }
    }

    /**
     * A count of 0 or less loads the whole list, and a positive count loads only a page.
     */
    open fun getPlaySession(sessionId: Long, count: Int = 0): PlaySessionInfo? {
        val queueDao = database.queueDao
        val relationDao = database.playMediaDao
        val sessionRecord = queueDao.getById(sessionId) ?: return null
        val info = PlaySessionInfo(sessionRecord.id).apply {
            sessionRecord.let { sr ->
                repeatMode = sr.repeatMode
                setShiftMode(sr.shiftMode)
                statistics.globalMediaPath = sr.globalMediaPath
                statistics.globalTopId = sr.topId
                statistics.globalTopType = sr.topType
            }
        }
        // If no type-2 list exists, an empty one is created and stored, so there is always a list
        // id to load items for.
        val playList = getSessionItems(sessionRecord.id).find {
            it.type == 2
        } ?: PlayList(0).also {
            it.playSessionId = sessionRecord.id
            it.type = 2
            database.playSessionDao.upsert(it)
        }

        info.getPlayList().id = playList.id
        info.getPlayList().currentIndex = playList.playIndex

        val list = if (count > 0) {
            getMediaRange(playList.id, count, playList.playIndex)
        } else {
            getMedia(playList.id)
        }.map {
            PlayMediaInfo.fromRecord(it)
        }

        // Media are looked up by id, and the relation rows then set their order; the !! throws if
        // a relation row names media that the media query did not return.
        val playMediaMap = list.associateBy {
            it.id
        }

        val playListRef = if (count > 0) {
            relationDao.getPlayListMediaPage(playList.id, count, playList.playIndex)
        } else {
            relationDao.getByPlayListId(playList.id)
        }
        info.getPlayList().mediaList.addAll(
            playListRef.map {
                playMediaMap[it.playMediaId]!!
            }
        )

        // Only a page from the current item was loaded, so it is now the first; a full load keeps
        // the stored index.
        if (count > 0) {
            info.getPlayList().currentIndex = 0
        }

        return info
    }
}
