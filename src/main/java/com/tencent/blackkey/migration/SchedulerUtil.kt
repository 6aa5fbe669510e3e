/*
 * Moves subscription of a Single onto the RxJava IO scheduler only when called from the Android
 * main thread; from any other thread the Single is returned unchanged.
 */
package com.tencent.blackkey.migration

import android.os.Looper
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

object SchedulerUtil {

    @JvmStatic
    fun <T> subscribeOnIoIfMainThread(single: Single<T>): Single<T> {
        var result = single
        // The thread check happens when this is called, not when the Single is subscribed.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            result = result.subscribeOn(Schedulers.io())
        }
        return result
    }
}

/**
 * The extension form of [SchedulerUtil.subscribeOnIoIfMainThread].
 */
fun <T> Single<T>.subscribeOnIoIfMainThread(): Single<T> = SchedulerUtil.subscribeOnIoIfMainThread(this)
