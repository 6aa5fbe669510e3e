/*
 * Error consumer that writes only the throwable's string form, without a stack trace, to Android's
 * error log.
 */
package com.tencent.blackkey.frontend.usecase.main.songcontrol

import android.util.Log
import io.reactivex.functions.Consumer

private const val TAG = "SongControlViewModel"

object SongIdErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Log.e(TAG, "fail when querySongId e: $t")
    }
}
