/*
 * When a use case is handled, fills in the current media path on request values that implement
 * MediaPathHolder and have none yet. It never replaces a path already set and returns null from
 * both hooks.
 */
package com.tencent.blackkey.backend.usecases.statistics.path

import com.tencent.blackkey.common.frameworks.usecase.UseCase
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.common.frameworks.usecase.error.UseCaseErrorHandler
import com.tencent.blackkey.component.logger.L

class MediaPathInterceptor(private val mediaPath: ActivityMediaPath) : UseCaseErrorHandler {
    interface MediaPathHolder {
        fun getMediaPath(): String?
        fun setMediaPath(path: String)
    }

    override fun handleUseCase(handler: UseCaseHandler, useCase: UseCase<*, *>): io.reactivex.Completable? {
        val p = useCase.requestValues
        // attach media path if no value exist.
        if (p is MediaPathHolder) {
            if (p.getMediaPath().isNullOrEmpty()) {
                // Node ids are joined with commas, so ids a and b become "a,b"; an empty path
                // gives an empty string.
                val path = mediaPath.mediaPath.getNodeIds().joinToString(",")
                L.info("MediaPathInterceptor", "current media path: $path")
                p.setMediaPath(path)
            }
        }
        return null
    }

    override fun handleError(e: Throwable): org.reactivestreams.Publisher<*>? {
        return null
    }
}
