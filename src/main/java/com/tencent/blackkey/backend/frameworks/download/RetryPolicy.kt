/*
 * Works as a retryWhen handler. RetryableErrorFilter maps each error either to a retry signal or
 * back to the same error.
 */
package com.tencent.blackkey.backend.frameworks.download

import com.tencent.blackkey.backend.frameworks.download.exception.DownloadException
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

// Retries only while the failure is a DownloadException marked as retryable.
internal object RetryPolicy : Function<Flowable<Throwable>, Publisher<*>> {
    object RetryableErrorFilter : Function<Throwable, Flowable<Boolean>> {
        /**
         * Emitting true asks for a resubscription. Flowable.error ends the sequence with the
         * original error.
         */
        override fun apply(error: Throwable): Flowable<Boolean> {
            return when (error) {
                is DownloadException -> if (error.isRetryable) {
                    Flowable.just(true)
                } else {
                    Flowable.error(error)
                }
                else -> Flowable.error(error)
            }
        }
    }

    override fun apply(flowable: Flowable<Throwable>) = flowable.flatMap(RetryableErrorFilter)
}
