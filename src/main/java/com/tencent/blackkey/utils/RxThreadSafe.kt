/*
 * Moves a Single's subscription to the io scheduler only when called on the main thread.
 */
package com.tencent.blackkey.utils

import android.os.Looper

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

fun <T> Single<T>.ensureNotOnMainThread(): Single<T> {
    return if (Looper.myLooper() == Looper.getMainLooper()) {
        this.subscribeOn(Schedulers.io())
    } else this
}
