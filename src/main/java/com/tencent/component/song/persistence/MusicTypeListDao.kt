/*
 * Reads and updates stored song lists per user (uin) and relate type. Writers either update single
 * columns of rows matched by uin, id and type, or upsert whole rows after stamping status and
 * modifyStatus. Order changes run in one transaction and mark rows as reordered unless they come
 * from a merge. Readers filter by status and, optionally, modifyStatus, and return lists with the
 * highest order first.
 */
package com.tencent.component.song.persistence

import androidx.room.Dao
import androidx.room.Query
import common.data.store.room.dao.BaseDao

@Dao
@JvmDefaultWithoutCompatibility
abstract class MusicTypeListDao(val _db: SongDatabase) : BaseDao<MusicTypeList> {

    /**
     * All order updates share a manual transaction: setTransactionSuccessful is reached only if
     * every update succeeds, otherwise endTransaction rolls them all back.
     */
    fun order(value: List<MusicTypeList>, fromMerge: Boolean) {
        _db.beginTransaction()
        try {
            // A merge stores MODIFY_STATUS_NULL with each new order; any other call stores
            // MODIFY_STATUS_ORDER.
            val s = if (fromMerge) ModifyStatus.MODIFY_STATUS_NULL else ModifyStatus.MODIFY_STATUS_ORDER
            value.forEach { updateOrder(it.uin, it.id, it.type, it.order, s.ordinal) }
            _db.setTransactionSuccessful()
        } finally {
            _db.endTransaction()
        }
    }

    @Query("UPDATE OR ABORT musictypelist SET modify=:modify WHERE uin=:uin AND id=:id AND type=:type")
    internal abstract fun _updateModify(uin: String, id: Long, type: RelateType, modify: Long)

    open fun updateModify(uin: String, id: Long, type: RelateType, modify: Long) {
        _updateModify(uin, id, type, modify)
    }

    @Query("UPDATE OR ABORT musictypelist SET pic=:picture WHERE uin=:uin AND id=:id AND type=:type")
    abstract fun updatePicture(uin: String, id: Long, type: RelateType, picture: String)

    @Query("UPDATE OR ABORT musictypelist SET `order`=:order,`modifyStatus`=:modifyStatus WHERE uin=:uin AND id=:id AND type=:type")
    internal abstract fun updateOrder(uin: String, id: Long, type: RelateType, order: Long, modifyStatus: Int)

    /**
     * Unlike the other updates, this matches on id only, so every row with that id gets the new
     * dirType, whatever its uin and type.
     */
    @Query("UPDATE OR ABORT musictypelist SET dirType=:type WHERE id=:id")
    abstract fun updateType(id: Long, type: MusicListType)

    @Query("SELECT * FROM musictypelist WHERE uin=:uin AND id=:id AND type=:type LIMIT 1")
    abstract fun queryById(uin: String, id: Long, type: RelateType): MusicTypeList?

    @Query("DELETE FROM musictypelist")
    abstract fun deleteAll()


    @Query("SELECT * FROM musictypelist WHERE uin=:uin AND type=:type AND name=:name LIMIT 1")
    abstract fun findByName(uin: String, type: RelateType, name: String): MusicTypeList?

    open fun query(uin: String, type: RelateType, status: IntArray, modifyStatus: ModifyStatus? = null): List<MusicTypeList> {
        // With no modifyStatus, only the status filter applies and the array is passed as is; with
        // a modifyStatus, an empty status array drops the status filter, otherwise both filters
        // apply.
        if (modifyStatus == null) {
            return _query1(uin, type, *status)
        } else {
            if (status.isEmpty()) {
                return _query2(uin, type, modifyStatus.ordinal)
            } else {
                return _query3(uin, type, status, modifyStatus.ordinal)
            }
        }
    }


    @Query("SELECT * FROM musictypelist WHERE uin=:uin AND type=:type AND status in (:status) ORDER BY `order` DESC")
    internal abstract fun _query1(uin: String, type: RelateType, vararg status: Int): List<MusicTypeList>

    @Query("SELECT * FROM musictypelist WHERE uin=:uin AND type=:type AND modifyStatus=(:modifyStatus) ORDER BY `order` DESC")
    internal abstract fun _query2(uin: String, type: RelateType, modifyStatus: Int): List<MusicTypeList>


    @Query("SELECT * FROM musictypelist WHERE uin=:uin AND type=:type AND status in (:status) AND modifyStatus=(:modifyStatus) ORDER BY `order` DESC")
    internal abstract fun _query3(uin: String, type: RelateType, status: IntArray, modifyStatus: Int): List<MusicTypeList>


    /**
     * Overwrites status and modifyStatus on the caller's objects before saving them, and a null
     * modifyStatus stores MODIFY_STATUS_NULL.
     */
    fun upsertBulk(value: List<MusicTypeList>, status: Int, modifyStatus: ModifyStatus?) {

        value.forEach {
            it.status = status
            it.modifyStatus = modifyStatus?.ordinal ?: ModifyStatus.MODIFY_STATUS_NULL.ordinal
        }
        upsertBulk(value)
    }

    @Query("UPDATE OR ABORT musictypelist SET num=:num WHERE uin=:uin AND id=:id AND type=:type")
    abstract fun updateNum(uin: String, id: Long, type: RelateType, num: Int)
}
