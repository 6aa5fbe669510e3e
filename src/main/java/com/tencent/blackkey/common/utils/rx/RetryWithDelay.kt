package com.tencent.blackkey.common.utils.rx

import com.tencent.blackkey.component.logging.Logger
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

/**
 * A retryWhen handler: resubscribes after [retryDelayMillis] for up to [maxRetries] failures, then
 * passes the last error on. The count is kept per instance.
 */
class RetryWithDelay(
    private val maxRetries: Int,
    private val retryDelayMillis: Int,
    private val tag: String
) : Function<Flowable<Throwable>, Publisher<*>> {

    private var retryCount: Int = 0

    override fun apply(attempts: Flowable<Throwable>): Publisher<*> {
        return attempts.flatMap(Function<Throwable, Flowable<*>> { throwable ->
            if (++retryCount <= maxRetries) {
                Logger.w(tag, "get error, it will try after $retryDelayMillis millisecond, retry count $retryCount")
                Flowable.timer(retryDelayMillis.toLong(), TimeUnit.MILLISECONDS)
            } else Flowable.error<Any>(throwable)
        })
    }
}
