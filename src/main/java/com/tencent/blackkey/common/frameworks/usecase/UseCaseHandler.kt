/*
 * Runs use cases through one pipeline: execute() fills in the use case's request values and
 * context, then puts every registered interceptor's Completable ahead of the use case's own work.
 * Single-result use cases check the cache manager first. The hook callbacks are told at subscribe
 * time, on each UseCaseOutput result and on error. onCreate must run before any execute(), since
 * it sets the context, cache manager and interceptors.
 */
package com.tencent.blackkey.common.frameworks.usecase

import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.frameworks.usecase.cache.UseCaseCacheManager
import com.tencent.blackkey.common.frameworks.usecase.error.UseCaseErrorHandler
import com.tencent.blackkey.common.utils.ObservableList
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.storage.StorageType
import com.tencent.tme.platform.inject.contracts.ensureInjectProvider
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class UseCaseHandler : IManager {

    private lateinit var cacheManager: UseCaseCacheManager

    private lateinit var context: ModularContext

    /**
     * Joins the interceptors into one Completable that runs them one after another in list order,
     * skipping any whose handleUseCase returns null. When an interceptor fails, the error goes to
     * its handleError: each item the returned Flowable emits resubscribes that interceptor, while
     * null passes the original error on, so the use case never starts.
     */
    private fun <T : UseCase<*, *>> intercept(useCase: T): Completable {
        val errorHandlers = interceptors.mapItems {
            // resubscribe when the interceptor's error handler emits, otherwise fail with the error
            it.handleUseCase(this@UseCaseHandler, useCase)?.retryWhen { errors ->
                errors.flatMap { error ->
                    it.handleError(error) ?: Flowable.error<Any>(error)
                }
            }
        }.filterNotNull()

        return if (errorHandlers.isEmpty()) {
            Completable.complete()
        } else {
            Completable.concatArray(*errorHandlers.toTypedArray())
        }
    }

    val interceptors = ObservableList<UseCaseErrorHandler>()
    /**
     * Logs the error and reports it to every hook callback. It is attached with doOnError, so the
     * error still reaches the subscriber.
     */
    private fun <T : UseCase<*, *>> onError(useCase: T): Consumer<Throwable> {
        return Consumer { error ->
            L.error(TAG, error, "error detected in executing $useCase")
            hook.forEachItem {
                it.onRequestError(useCase, error)
            }
        }
    }

    private inner class SubscribeConsumer<T : UseCase<*, *>>(
        private val useCase: T,
        private val input: UseCaseInput
    ) : Consumer<Disposable> {
        override fun accept(disposable: Disposable?) {
            hook.forEachItem {
                it.onRequestStart(useCase, input)
            }
        }
    }

    private fun <T : UseCase<*, *>> onSubscribe(useCase: T, input: UseCaseInput): Consumer<Disposable> = SubscribeConsumer(useCase, input)

    /**
     * Hooks skip results that are not UseCaseOutput: such a value still reaches the subscriber,
     * but onRequestSuccess never fires for it.
     */
    private fun <T : UseCase<*, *>> onSuccess(useCase: T): Consumer<Any> {
        return Consumer {
            hook.forEachItem { callback ->
                if (it is UseCaseOutput) {
                    callback.onRequestSuccess(useCase, it)
                }
            }
        }
    }

    override fun onCreate(context: ModularContext) {
        this.context = context
        // The cache manager is built from the app version number and an inner storage directory
        // named usecase.
        this.cacheManager = UseCaseCacheManager(
            context.env.versionNumber.toInt(),
            context.storage.createStorage(StorageType.INNER, "usecase").dir
        )

        val application = context.application

        // Each injected provider gets the application before its interceptors are collected.
        // Interceptors are appended in provider order, which is the order intercept runs them.
        application.ensureInjectProvider().getInjector(UseCaseHandlerInject::class.java).onEach {
            it.onInjected(application)
        }.map {
            it.getInterceptors(context)
        }.flatten().forEach {
            interceptors.add(it)
        }
    }

    interface Callback {
        fun onRequestStart(useCase: UseCase<*, *>, input: UseCaseInput)
        fun onRequestSuccess(useCase: UseCase<*, *>, output: UseCaseOutput)
        fun onRequestError(useCase: UseCase<*, *>, error: Throwable)
    }

    val hook = ObservableList<Callback>()

    override fun onDestroy(context: ModularContext) {
    }

    companion object {
        private const val TAG = "UseCaseHandler"
    }

    fun <T : RequestValue, R : ResponseValue> execute(
        useCase: SingleUseCase<T, R>,
        values: T
    ): Single<R> {
        // requestValues and context are lateinit, so they must be set before run() builds its work
        // from them.
        useCase.setHandler(this)
        useCase.requestValues = values
        useCase.context = context
        val fresh = intercept(useCase).andThen(useCase.run())
        // A cached Single is tried first. If there is none, or it fails, the fresh work is used
        // instead, passed through storeCached with the same values.
        val queried = cacheManager.loadCached<R, T>(values)
        val selected = if (queried == null) {
            cacheManager.storeCached(fresh, values)
        } else {
            queried.onErrorResumeNext { _ ->
                cacheManager.storeCached(fresh, values)
            }
        }
        // Because doOnSubscribe is outermost, onRequestStart fires on each subscription, before
        // the interceptors or the cache run.
        return selected.doOnSuccess(onSuccess(useCase)).doOnError(onError(useCase)).doOnSubscribe(onSubscribe(useCase, values))
    }

    fun <T : RequestValue, R> execute(useCase: ObservableUseCase<T, R>, values: T): Observable<R> {
        useCase.setHandler(this)
        useCase.requestValues = values
        useCase.context = context
        // There is no cache here, and onSuccess runs for each emitted item.
        return intercept(useCase).andThen(useCase.run()).doOnNext(onSuccess(useCase)).doOnError(onError(useCase)).doOnSubscribe(onSubscribe(useCase, values))
    }

    fun <T : UseCaseInput, R> execute(useCase: FlowableUseCase<T, R>, values: T): Maybe<R> {
        useCase.setHandler(this)
        useCase.requestValues = values
        useCase.context = context
        // This path calls the use case's execute() rather than run() and yields a Maybe.
        return intercept(useCase).andThen(useCase.execute()).doOnSuccess(onSuccess(useCase)).doOnError(onError(useCase)).doOnSubscribe(onSubscribe(useCase, values))
    }
}
