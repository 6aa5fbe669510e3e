/*
 * Turns playback errors into user feedback, based on the error's root cause. For a
 * RestrictException it asks MediaErrorHandler for a choice and then runs a network restriction use
 * case, and that result forms the returned stream. Any other error may show a toast and is passed
 * on as Flowable.error. onCreate must run before handleError, because it sets the lateinit
 * context.
 */
package com.tencent.blackkey.backend.adapters.playback

import com.tencent.blackkey.apn.restrict.RestrictScene
import com.tencent.blackkey.apn.restrict.exception.RestrictException
import com.tencent.blackkey.backend.frameworks.media.error.MediaException
import com.tencent.blackkey.backend.frameworks.network.NetworkException
import com.tencent.blackkey.backend.frameworks.network.RetryErrorCodes
import com.tencent.blackkey.backend.frameworks.streaming.audio.error2.TripleKeyException
import com.tencent.blackkey.backend.frameworks.streaming.audio.s.StreamException
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.usecase.UseCaseHandler
import com.tencent.blackkey.common.utils.rootCause
import com.tencent.blackkey.cache.policy.NetworkRestrictUseCase
import com.tencent.blackkey.cache.policy.NetworkRestrictUseCase.NetworkRestrictRequest
import com.tencent.blackkey.cache.policy.NetworkRestrictUseCase.NetworkRestrictRequest.RestrictDuration
import com.tencent.blackkey.media.download.error.HttpReadException
import com.tencent.blackkey.exception.ExceptionMessages
import com.tencent.blackkey.frontend.frameworks.media.IPlayErrorDispatcher
import com.tencent.blackkey.frontend.frameworks.media.MediaErrorHandler
import com.tencent.blackkey.frontend.widget.ToastHelper
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import dordara.paradox.data.entity.PlayMediaInfo

class MOOPlayErrorDispatcher : IPlayErrorDispatcher {
    /**
     * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var context: ModularContext

    override fun handleError(error: Throwable, info: PlayMediaInfo?): Flowable<Any> {
        val rootCause = error.rootCause

        if (rootCause is RestrictException) {
            // MediaErrorHandler pushes Boolean results into the emitter. With LATEST backpressure,
            // only the newest value waits when downstream is slow.
            return Flowable.create<Boolean>({ emitter ->
                val activity = context.activityTracker.currentActivity
                context.getManager(MediaErrorHandler::class.java).handleError(activity, error, emitter)
            }, BackpressureStrategy.LATEST).flatMap<Any> {
                // true requests a timed restriction for MediaPlay; false sets a permanent one
                // through SetRestrict with false.
                val durationType = if (it) RestrictDuration.Temporary else RestrictDuration.Eternal

                context.getManager(UseCaseHandler::class.java)
                    .execute(
                        NetworkRestrictUseCase(),
                        when (durationType) {
                            RestrictDuration.Temporary -> NetworkRestrictRequest.TimedRestrict(
                                RestrictScene.MediaPlay,
                                durationType
                            )
                            RestrictDuration.Eternal -> NetworkRestrictRequest.SetRestrict(
                                RestrictScene.MediaPlay,
                                false
                            )
                        }
                    ).toFlowable()
            }
        }

        // A non-recoverable MediaException gets no toast; every other root cause does.
        val showToast = if (rootCause is MediaException) rootCause.recoverable else true

        if (showToast) {
            val message = getMessage(rootCause)

            // An empty message skips the toast.
            if (message.isNotEmpty()) {
                ToastHelper.show(message)
            }
        }

        // The returned error is the original throwable, not its root cause, so callers see the
        // full chain.
        return Flowable.error(error)
    }

    override fun onCreate(context: ModularContext) {
        this.context = context
    }

    override fun onDestroy(context: ModularContext) {}

    /**
     * Builds the toast text from the root cause's type. Stream errors always end with their code,
     * so code 26 gives the timeout text followed by " (26)".
     */
    private fun getMessage(error: Throwable): String {
        return when (error) {
            is NetworkException -> "未连接网络，请检查网络连接后重试播放"
            is HttpReadException -> "网络异常，请检查网络连接后重试播放 (${error.statusCode}:${error.resultState})"
            is StreamException -> {
                when (error.code) {
                    26 -> {
                        "请求播放链接超时，请重试"
                    }
                    104003 -> {
                        "没有播放权限"
                    }
                    else -> {
                        // Codes other than 26 and 104003 get a network text when RetryErrorCodes
                        // marks them retryable, and a request-failed text otherwise.
                        if (RetryErrorCodes.isRetryableError(error.code)) {
                            "网络环境异常"
                        } else "请求播放链接失败"
                    }
                } + " (${error.code})"
            }
            is TripleKeyException -> if (error.second == 66) {
                "播放错误：系统资源紧张，可重启手机后重试播放"
            } else {
                "播放错误 (${error.first}:${error.second}:${error.third})"
            }

            else -> ExceptionMessages.readableMessage(error, BaseContext.getInstance())
                ?: error.localizedMessage
                ?: "未知错误"
        }
    }
}
