/*
 * Abstract Store for SongTrialData rows addressed by song key and uin. Subclasses supply the
 * abstract queries, and the two concrete methods build on them: insertAll on insertAllGetIds and
 * insertTrialData, and findByKeys(keys) on the two-argument findByKeys.
 */
package com.tencent.blackkey.backend.playback.trial.data;

import app.store.Store;

import com.tencent.blackkey.backend.frameworks.login.UserManager;
import com.tencent.blackkey.common.frameworks.runtime.BaseContext;

import java.util.List;

import kotlin.collections.ArraysKt;

public abstract class SongTrialDataDao implements Store<SongTrialData> {
    public abstract void insertTrialData(long songKey,
                                         String uin, int originalTrialQuota,
                                         int currentTrialQuota,
                                         long lastUpdateTimestamp,
                                         int payStatus);

    // Rows the bulk insert did not store (no id or id -1) are written one by one.
    public final void insertAll(List<SongTrialData> list) {
        long[] ids = this.insertAllGetIds(list);
        int i = 0;

        for (int size = list.size(); i < size; ++i) {
            // getOrNull yields null past the end of ids; with ids [5, -1] for three rows, rows 1
            // and 2 go through insertTrialData.
            Long id = ArraysKt.getOrNull(ids, i);
            if (id == null || id == -1L) {
                SongTrialData data = list.get(i);
                this.insertTrialData(data.getSongKey(), data.getUin(), data.getOriginalTrialQuota(),
                        data.getCurrentTrialQuota(), data.getLastUpdateTimestamp(), data.getPayStatus());
            }
        }
    }

    public abstract void deleteAll();

    public abstract void deleteByKeys(List<Long> keys, String uin);

    public abstract List<SongTrialData> findByKeys(List<Long> keys, String uin);

    // Fills in the current user's uin when the caller leaves it out.
    public static List findByKeys$default(
            SongTrialDataDao dao, List keys, String uin, int mask, Object handler) {
        // A non-null handler marks a super call, which this default form does not support.
        if (handler != null) {
            throw new UnsupportedOperationException(
                    "Super calls with default arguments not supported in this target, function: findByKeys");
        }
        // Bit 2 of mask marks uin as defaulted; in that case the uin passed in is ignored and the
        // current user's uin is looked up instead.
        return dao.findByKeys(keys,
                (mask & 2) != 0 ?
                        BaseContext.Companion.getInstance().loadManager(UserManager.class).uin() : uin);
    }

    /** The rows of the keys for the current user. */
    @SuppressWarnings("unchecked")
    public final List<SongTrialData> findByKeys(List<Long> keys) {
        // Mask 2 always takes the defaulted path, so the null uin passed here is never used.
        return findByKeys$default(this, keys, null, 2, null);
    }

    /**
     * The update methods take the uin explicitly and have no current-user shortcut.
     */
    public abstract void updateQuota(long key,
                                     String uin,
                                     int current,
                                     long timestamp);

    public abstract void updatePayStatus(long key,
                                         String uin,
                                         int status,
                                         long timestamp);

    public abstract void updateTimestamps(List<Long> keys, String uin, long timestamp);
}
