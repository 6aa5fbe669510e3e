/*
 * Stores which MVs belong to a list, in what order and with what status, and reads them back as
 * MvInfo rows. The bulk upsert, order and delete methods each run their whole loop in one
 * transaction, so an exception skips setTransactionSuccessful and endTransaction rolls the batch
 * back. Order values start at the current time in milliseconds and drop by one per item, and both
 * queries sort descending, so a list reads back in the order it was written. Reads inner-join to
 * mvinfo, which is why order() also stores each MvInfo.
 */
package com.tencent.blackkey.backend.frameworks.media.video.persistance.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.tencent.blackkey.backend.frameworks.media.video.MvInfo
import com.tencent.blackkey.backend.frameworks.media.video.MvType
import com.tencent.blackkey.backend.frameworks.media.video.persistance.MvDatabase
import com.tencent.blackkey.backend.frameworks.media.video.persistance.MvList
import com.tencent.component.song.persistence.ModifyStatus
import com.tencent.component.song.persistence.RelateType
import common.data.store.room.dao.BaseDao
import kotlin.jvm.JvmSuppressWildcards

@Dao
abstract class MvListDao(private val _db: MvDatabase) : BaseDao<MvList> {

    /**
     * Returns the same instance it was given, after the base upsert has written it.
     */
    @Transaction
    override fun upsert(list: MvList): MvList {
        super.upsert(list)
        return list
    }

    @Transaction
    @JvmSuppressWildcards
    override fun upsertBulk(collection: Collection<MvList>) {
        super.upsertBulk(collection)
    }

    /**
     * Example: at time 1000, three MVs get order 1000, 999 and 998, so the first MV reads back
     * first. An existing row keeps its old order and modifyStatus, and only its status changes. A
     * null modifyStatus is stored as the MODIFY_STATUS_NULL ordinal.
     */
    fun upsert(uin: String, id: Long, type: RelateType, mvs: List<MvInfo>, status: Int, modifyStatus: ModifyStatus?, ) {
        _db.beginTransaction()
        try {
            var order = System.currentTimeMillis()
            mvs.forEach {
                insert(MvList(uin, id, type, it.id, it.type, order--, status, modifyStatus?.ordinal ?: ModifyStatus.MODIFY_STATUS_NULL.ordinal))
                    .apply {
                        // Row already exists: only refresh its status
                        if (this == -1L) updateStatus(uin, id, type, it.id, it.type, status)
                    }
            }
            _db.setTransactionSuccessful()
        } finally {
            _db.endTransaction()
        }
    }

    /**
     * New rows get nonExistStatus, and existing rows keep their status while their order and
     * modifyStatus are replaced. A merge stores MODIFY_STATUS_NULL, and any other call stores
     * MODIFY_STATUS_ORDER. Each MvInfo is also upserted, so the join in the queries can find it.
     */
    fun order(uin: String, id: Long, type: RelateType, mvs: List<MvInfo>, nonExistStatus: Int, fromMerge: Boolean) {
        _db.beginTransaction()
        try {
            val mvDao = _db.mvDao()
            var order = System.currentTimeMillis()
            val modifyStatus = if (fromMerge) ModifyStatus.MODIFY_STATUS_NULL else ModifyStatus.MODIFY_STATUS_ORDER
            mvs.forEach {
                val nextId = order - 1
                insert(MvList(uin, id, type, it.id, it.type, order, nonExistStatus, modifyStatus.ordinal))
                    .apply {
                        // Row already exists: only refresh its order
                        if (this == -1L) updateOrder(uin, id, type, it.id, it.type, order, modifyStatus.ordinal)
                    }
                // Without this row in mvinfo, the inner join in _query1 and _query2 would drop the
                // entry.
                mvDao.upsert(it)
                order = nextId
            }
            _db.setTransactionSuccessful()
        } finally {
            _db.endTransaction()
        }
    }

    @Query(
        "DELETE FROM mvlist "
            + "WHERE uin=:uin AND id=:id AND type=:type AND mvId=:mvId AND mvType=:mvType"
    )
    abstract fun delete(uin: String, id: Long, type: RelateType, mvId: Long, mvType: MvType)

    /**
     * Deletes each MV separately inside one transaction, so the list loses either all of them or
     * none.
     */
    fun delete(uin: String, id: Long, type: RelateType, mvs: List<MvInfo>) {
        _db.beginTransaction()
        try {
            mvs.forEach { delete(uin, id, type, it.id, it.type) }
            _db.setTransactionSuccessful()
        } finally {
            _db.endTransaction()
        }
    }

    /**
     * A non-null modifyStatus keeps only rows with that exact ordinal. A null one applies no
     * modifyStatus filter at all, which is not the same as asking for MODIFY_STATUS_NULL.
     */
    open fun query(uin: String, id: Long, type: RelateType, status: IntArray, modifyStatus: ModifyStatus?): List<MvInfo>
        = modifyStatus?.run {
            _query1(uin, id, type, status, this.ordinal)
        } ?: run {
            _query2(uin, id, type, status)
        }

    /**
     * List rows with no matching mvinfo row are left out by the inner join.
     */
    @Query(
        "SELECT mvinfo.* "
            + "FROM mvlist "
            + "INNER JOIN mvinfo "
            + "ON mvlist.mvId = mvinfo.id AND mvlist.mvType = mvinfo.type AND mvlist.modifyStatus = :modifyStatus "
            + "WHERE mvlist.uin = :uin AND mvlist.id = :id AND mvlist.type = :type AND mvlist.status IN (:status) "
            + "ORDER BY mvlist.`order` DESC"
    )
    internal abstract fun _query1(uin: String, id: Long, type: RelateType, status: IntArray, modifyStatus: Int): List<MvInfo>

    @Query(
        "SELECT mvinfo.* "
            + "FROM mvlist "
            + "INNER JOIN mvinfo "
            + "ON mvlist.mvId = mvinfo.id AND mvlist.mvType = mvinfo.type "
            + "WHERE mvlist.uin = :uin AND mvlist.id = :id AND mvlist.type = :type AND mvlist.status IN (:status) "
            + "ORDER BY mvlist.`order` DESC"
    )
    internal abstract fun _query2(uin: String, id: Long, type: RelateType, status: IntArray): List<MvInfo>

    /**
     * Leaves status untouched, so an order() call on an existing row keeps its status.
     */
    @Query(
        "UPDATE mvlist "
            + "SET 'order'=:order,'modifyStatus'=:modifyStatus "
            + "WHERE uin=:uin AND id=:id AND type=:type AND mvId=:mvId AND mvType=:mvType"
    )
    abstract fun updateOrder(uin: String, id: Long, type: RelateType, mvId: Long, mvType: MvType, order: Long, modifyStatus: Int)

    /**
     * Changes only status, so the row keeps its order and modifyStatus.
     */
    @Query(
        "UPDATE OR ABORT mvlist "
            + "SET status=:status "
            + "WHERE uin=:uin AND id=:id AND type=:type AND mvId=:mvId AND mvType=:mvType"
    )
    abstract fun updateStatus(uin: String, id: Long, type: RelateType, mvId: Long, mvType: MvType, status: Int)
}
