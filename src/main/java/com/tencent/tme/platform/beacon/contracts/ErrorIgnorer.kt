/*
 * Swallows every Throwable, serving as an RxJava error consumer that does nothing.
 */
package com.tencent.tme.platform.beacon.contracts

import io.reactivex.functions.Consumer

internal object ErrorIgnorer : Consumer<Throwable> {

    override fun accept(t: Throwable?) {}
}
