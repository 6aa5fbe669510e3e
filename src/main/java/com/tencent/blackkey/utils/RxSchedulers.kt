package com.tencent.blackkey.utils

import com.tencent.blackkey.migration.BackgroundScheduler
import io.reactivex.Scheduler

/**
 * The app's RxJava schedulers: background() is the shared four-thread pool of [BackgroundScheduler].
 */
object RxSchedulers {

    @JvmStatic
    fun background(): Scheduler = BackgroundScheduler.getScheduler()
}
