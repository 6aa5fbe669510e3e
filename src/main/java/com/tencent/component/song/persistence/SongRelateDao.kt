/*
 * Stores and reads the links between a user (uin), a relate id and type, and songs. Each write
 * method opens its own transaction on _db and walks the given list. For every song it writes a
 * relate row, stores the song through songDao.insertSongWrapper, and lowers the order value by
 * one, starting from the current time in millis. The join queries sort by order descending, so
 * songs come back in list order, and a later batch comes before an earlier one. query picks one of
 * four generated queries depending on whether modifyStatus is given and whether limit is positive.
 */
package com.tencent.component.song.persistence

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import com.tencent.component.song.Song
import com.tencent.component.song.SongHandle

import kotlin.jvm.JvmSuppressWildcards

import common.data.store.room.dao.BaseDao

@Dao
internal abstract class SongRelateDao(private val _db: SongDatabase) : BaseDao<SongRelate> {

    private val TAG = "SongRelateDao"

    /**
     * Returns each matching relate id once, skips ids of 0 or below, and accepts a row whose
     * status equals any value in the array.
     */
    @Query("SELECT DISTINCT relate_id FROM songrelate WHERE relate_uin=:uin AND relate_type=:type AND relate_id > 0 AND status in (:status)")
    abstract fun queryValidIds(uin: String, type: RelateType, status: IntArray): List<Long>

    /**
     * Same as the query above, further narrowed to rows whose modifyStatus equals the given
     * ordinal.
     */
    @Query("SELECT DISTINCT relate_id FROM songrelate WHERE relate_uin=:uin AND relate_type=:type AND relate_id > 0 AND status in (:status) AND modifyStatus = :modifyStatus")
    abstract fun queryValidIds(uin: String, type: RelateType, status: IntArray, modifyStatus: Int): List<Long>

    /**
     * A null modifyStatus is stored as the ordinal of MODIFY_STATUS_NULL. The returned count is
     * list.size, whether or not each row was new.
     */
    fun upsert(uin: String, id: Long, type: RelateType, list: List<SongHandle>, status: Int, modifyStatus: ModifyStatus?): Long {
        _db.beginTransaction()
        try {
            val songDao = _db.songDao
            // Example: with songs [a, b, c] and the clock at 1000, the rows get order 1000, 999
            // and 998, so a reads back first.
            var order = System.currentTimeMillis()
            for (song in list) {
                upsert(SongRelate(uin, id, SongBelongType.of(type.value), song.key, order, status, (modifyStatus
                        ?: ModifyStatus.MODIFY_STATUS_NULL).ordinal, ""))
                // The song row is written in the same transaction, so the inner join in the query
                // methods can find it.
                songDao.insertSongWrapper(song)
                --order
            }
            _db.setTransactionSuccessful()
        } finally {
            // If an exception skips setTransactionSuccessful, endTransaction rolls back every row
            // written in this loop.
            _db.endTransaction()
        }
        return list.size.toLong()
    }

    /**
     * Wraps the base upsert in a transaction and returns the same object it was given.
     */
    @Transaction
    override fun upsert(objc: SongRelate): SongRelate {
        super.upsert(objc)
        return objc
    }

    /**
     * Annotated so the whole bulk upsert runs in one transaction.
     */
    @Transaction
    @JvmSuppressWildcards
    override fun upsertBulk(objs: Collection<SongRelate>) {
        super.upsertBulk(objs)
    }

    fun delete(uin: String, id: Long, type: RelateType, song: SongHandle) {
        delete(uin, id, type, listOf(song))
    }

    /**
     * Only uin, id, type and song key come from the arguments. Order, status and modifyStatus are
     * set to 0 or MODIFY_STATUS_NULL. An empty list commits an empty transaction.
     */
    fun delete(uin: String, id: Long, type: RelateType, list: List<SongHandle>) {
        _db.beginTransaction()
        try {
            for (song in list) {
                delete(SongRelate(uin, id, SongBelongType.of(type.value), song.key, 0, 0, ModifyStatus.MODIFY_STATUS_NULL.ordinal, ""))
            }
            _db.setTransactionSuccessful()
        } finally {
            _db.endTransaction()
        }
    }

    /**
     * 按当前时间戳递减的顺序插入歌曲，已存在的关联则更新
     */
    fun insertTop(uin: String, id: Long, type: RelateType, list: List<SongHandle>, status: Int, modifyStatus: ModifyStatus?) {
        _db.beginTransaction()
        try {
            val songDao = _db.songDao
            var order = System.currentTimeMillis()
            for (song in list) {
                val relate = SongRelate(uin, id, SongBelongType.of(type.value), song.key, order, status, (modifyStatus
                        ?: ModifyStatus.MODIFY_STATUS_NULL).ordinal, "")
                // A result of -1L is taken to mean the row exists. The full row is then updated,
                // so status and modifyStatus are overwritten as well, unlike in order().
                if (insert(relate) == -1L) {
                    update(relate)
                }
                songDao.insertSongWrapper(song)
                --order
            }
            _db.setTransactionSuccessful()
        } finally {
            _db.endTransaction()
        }
    }

    /**
     * 按当前时间戳递减的顺序插入歌曲，已存在的关联只更新排序
     */
    fun order(uin: String, id: Long, type: RelateType, songs: List<SongHandle>, nonExistStatus: Int, fromMerge: Boolean) {
        _db.beginTransaction()
        try {
            val songDao = _db.songDao
            var order = System.currentTimeMillis()
            for (song in songs) {
                // New rows get the NULL flag when the call comes from a merge, and
                // MODIFY_STATUS_ORDER otherwise.
                val status = if (fromMerge) ModifyStatus.MODIFY_STATUS_NULL else ModifyStatus.MODIFY_STATUS_ORDER
                // A newly inserted row takes nonExistStatus.
                if (insert(SongRelate(uin, id, SongBelongType.of(type.value), song.key, order, nonExistStatus, status.ordinal, "")) == -1L) {
                    // An existing row keeps its status. It gets the current order and is always flagged
                    // MODIFY_STATUS_ORDER, even when fromMerge is true.
                    updateOrder(uin, id, type, song.key, order, ModifyStatus.MODIFY_STATUS_ORDER.ordinal)
                }
                songDao.insertSongWrapper(song)
                --order
            }
            _db.setTransactionSuccessful()
        } finally {
            _db.endTransaction()
        }
    }

    fun queryNeedPushIds(uin: String): List<Long> {
        // Takes SELF_FOLDER ids with status 1 or -1, then appends ids with status 0 that carry the
        // ORDER flag. DISTINCT applies to each query separately, so one id can appear twice in the
        // result.
        val ret = queryValidIds(uin, RelateType.SELF_FOLDER, intArrayOf(1, -1))
        return ret + queryValidIds(uin, RelateType.SELF_FOLDER, intArrayOf(0), ModifyStatus.MODIFY_STATUS_ORDER.ordinal)
    }

    fun query(uin: String, id: Long, type: RelateType, status: IntArray, modifyStatus: ModifyStatus?, limit: Int = 0): List<SongHandle> {
        // An empty status array is rejected before any query runs.
        if (status.isEmpty()) throw RuntimeException("query status empty")
        return if (modifyStatus == null) {
            // A limit of 0 or below means no LIMIT clause. The status array is spread into the
            // vararg parameter.
            if (limit > 0) query0Limit(uin, id, limit, type, *status) else query0(uin, id, type, *status)
        } else {
            if (limit > 0) query1Limit(uin, id, limit, type, status, modifyStatus.ordinal)
            else query1(uin, id, type, status, modifyStatus.ordinal)
        }.mapTo(ArrayList()) { SongHandle(it) }
    }

    /**
     * The results are joined song rows, newest order first, and are capped at limit rows.
     */
    @Query("SELECT song.* FROM songrelate INNER JOIN song ON songrelate.relate_song_key = song.songKey WHERE songrelate.relate_id = :id AND songrelate.relate_type = :type AND songrelate.relate_uin = :uin AND songrelate.status IN (:status) ORDER BY songrelate.`order` DESC LIMIT :limit")
    internal abstract fun query0Limit(uin: String, id: Long, limit: Int, type: RelateType, vararg status: Int): List<Song>

    @Query("SELECT song.* FROM songrelate INNER JOIN song ON songrelate.relate_song_key = song.songKey WHERE songrelate.relate_id = :id AND songrelate.relate_type = :type AND songrelate.relate_uin = :uin AND songrelate.status IN (:status) AND songrelate.modifyStatus = :modifyStatus ORDER BY songrelate.`order` DESC LIMIT :limit")
    internal abstract fun query1Limit(uin: String, id: Long, limit: Int, type: RelateType, status: IntArray, modifyStatus: Int): List<Song>

    @Query("SELECT song.* FROM songrelate INNER JOIN song ON songrelate.relate_song_key = song.songKey WHERE songrelate.relate_id = :id AND songrelate.relate_type = :type AND songrelate.relate_uin = :uin AND songrelate.status IN (:status) ORDER BY songrelate.`order` DESC")
    internal abstract fun query0(uin: String, id: Long, type: RelateType, vararg status: Int): List<Song>

    @Query("SELECT song.* FROM songrelate INNER JOIN song ON songrelate.relate_song_key = song.songKey WHERE songrelate.relate_id = :id AND songrelate.relate_type = :type AND songrelate.relate_uin = :uin AND songrelate.status IN (:status) AND songrelate.modifyStatus = :modifyStatus ORDER BY songrelate.`order` DESC")
    internal abstract fun query1(uin: String, id: Long, type: RelateType, status: IntArray, modifyStatus: Int): List<Song>

    /**
     * count() folds the matches into a single row, so the result is the number of matching rows,
     * and 0 when none match.
     */
    @Query("SELECT count(relate_id) FROM songrelate WHERE songrelate.relate_song_key = :songKey AND songrelate.relate_id = :id AND songrelate.relate_type = :type AND songrelate.relate_uin = :uin AND status in (:status) LIMIT 1")
    abstract fun inRelation(uin: String, songKey: Long, id: Long, type: RelateType, status: IntArray): Int

    /**
     * 更新歌曲的排序
     */
    @Query("UPDATE songrelate SET 'order'=:order,'modifyStatus'=:modifyStatus WHERE relate_uin=:uin AND relate_id=:id AND relate_type=:type AND relate_song_key=:songKey")
    abstract fun updateOrder(uin: String, id: Long, type: RelateType, songKey: Long, order: Long, modifyStatus: Int)

    /**
     * 清空关联表
     */
    @Query("DELETE FROM songrelate")
    internal abstract fun clearAll()

    /**
     * 关联表大小
     */
    @Query("SELECT count(*) FROM songrelate")
    internal abstract fun size(): Int
}
