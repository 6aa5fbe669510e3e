/*
 * Consumer that logs a throwable as an error under the repository's tag, prefixed "[onCreate]".
 */
package com.tencent.blackkey.backend.frameworks.songinfo

import com.tencent.blackkey.component.logger.L
import io.reactivex.functions.Consumer

internal object LogCreateErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        L.e(SongInfoRepository.TAG, "[onCreate] ", t)
    }
}
