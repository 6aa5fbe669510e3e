package com.tencent.tme.platform.push.contracts

import android.content.Context
import io.reactivex.Completable

/**
 * A handler of one push type: PushManager hands it the pushes whose "type" is its acceptType, and
 * asks it to clear what it keeps for a user when that user logs out.
 */
interface IPushDataHandler {
    val acceptType: Int

    fun handle(context: Context, list: List<PushData>): Completable

    fun clear(id: String): Completable
}
