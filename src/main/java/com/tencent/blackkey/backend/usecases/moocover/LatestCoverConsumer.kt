/*
 * Handles a fetched latest cover by saving its id in preferences and pushing the id to the
 * latest-id subject. It then emits the cover through the cover subject. The id is stored and
 * emitted before any filtering, so a filtered cover still updates the latest id.
 */
package com.tencent.blackkey.backend.usecases.moocover

import com.tencent.blackkey.holder.Holder
import com.tencent.blackkey.common.utils.DateUtils
import io.reactivex.functions.Consumer

internal class LatestCoverConsumer(private val manager: MooCoverManager) : Consumer<MooCoverManager.MooCoverGson> {

    override fun accept(latest: MooCoverManager.MooCoverGson) {
        manager.prefs.edit().putLong(MooCoverManager.prefKey("SP_KEY_LATEST_MOO_COVER_ID"), latest.id).apply()
        manager.latestIdSubject.onNext(latest.id)

        if (!manager.mute) {
            val now = System.currentTimeMillis()
            // The cover is skipped if its id equals the last-notified id (default 0). It is also
            // skipped if yearMonth, split as 202403 into year 2024 and month 3, differs from
            // DateUtils.year or DateUtils.month of now.
            when {
                // 已经通知过了
                latest.id == manager.prefs.getLong(MooCoverManager.prefKey("SP_KEY_LAST_NOTIFIED_MOO_COVER_ID"), 0) -> return
                // 本月封面
                latest.yearMonth / 100 != DateUtils.year(now) || latest.yearMonth % 100 != DateUtils.month(now) -> return
            }
        }

        // When muted, the checks above are bypassed and every cover is emitted.
        manager.coverSubject.onNext(Holder(latest))
    }
}
