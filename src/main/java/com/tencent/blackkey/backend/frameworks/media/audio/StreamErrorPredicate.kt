/*
 * A predicate on Throwable that reports true only for TripleKeyException.
 */
package com.tencent.blackkey.backend.frameworks.media.audio

import com.tencent.blackkey.backend.frameworks.streaming.audio.error2.TripleKeyException

object StreamErrorPredicate : (Throwable) -> Boolean {

    override fun invoke(e: Throwable): Boolean = e is TripleKeyException
}
