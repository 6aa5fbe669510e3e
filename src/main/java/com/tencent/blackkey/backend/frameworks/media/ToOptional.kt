/*
 * Wraps a non-null value in an Optional; the media pipeline applies it to each getMedia result.
 */
package com.tencent.blackkey.backend.frameworks.media

import com.tencent.blackkey.optional.Optional
import io.reactivex.functions.Function

class ToOptional<T : Any> : Function<T, Optional<T>> {
    override fun apply(t: T) = Optional(t)
}
