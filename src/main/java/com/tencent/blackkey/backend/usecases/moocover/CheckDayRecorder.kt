/*
 * Acting as a completion callback that receives a result and a throwable, it writes the given day
 * to the manager's preferences only when the throwable is null.
 */
package com.tencent.blackkey.backend.usecases.moocover

import io.reactivex.functions.BiConsumer

/**
 * 检查成功时记录检查日期
 */
internal class CheckDayRecorder(private val manager: MooCoverManager, private val day: Int) :
    BiConsumer<Any?, Throwable?> {
    override fun accept(ignore: Any?, ignoreThrowable: Throwable?) {
        // A non-null throwable marks a failed check, and then the stored day keeps its previous
        // value.
        if (ignoreThrowable == null) {
            manager.prefs.edit()
                .putInt(MooCoverManager.prefKey("SP_KEY_LAST_CHECK_LATEST_MOO_COVER_DAY"), day)
                .apply()
        }
    }
}
