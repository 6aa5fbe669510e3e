/*
 * Swallows every Rx error it receives, so a failed stream ends silently.
 */
package com.tencent.blackkey.frontend.usecase.moocover.list.viewmodel

import io.reactivex.functions.Consumer

internal object IgnoreErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        // ignore error;
    }
}
