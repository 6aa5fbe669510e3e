/*
 * Runs start-up work in phases keyed by lifecycle event. Links registered through addLink are
 * turned into bootstrap steps for the matching event and executed while the caller blocks. A phase
 * is recorded only after it completes, so a finished event is skipped on later calls, while a
 * failed one can run again. Constructing the chain also installs the global RxJava error handler,
 * replacing any handler set earlier. Links must be added before init is called for their event.
 */
package com.tencent.tme.platform.container.impl

import android.os.Process
import com.tencent.blackkey.common.frameworks.crash.CrashHandler
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.graph.Bootstrapper
import com.tencent.blackkey.graph.Step
import com.tencent.tme.platform.container.contracts.IInitChainLink
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketException

internal class InitChain constructor(private val mContext: ModularContext) {

    /**
     * Kept in insertion order, which sets the order in which steps are chained.
     */
    private val mLinks = mutableListOf<IInitChainLink>()
    /**
     * Holds only events whose bootstrap completed without error.
     */
    private val initiatedPhases = mutableListOf<LifecycleEvent>()

    init {
        initRxJava()
    }

    private fun initRxJava() {
        // Unwraps UndeliverableException to its cause; interruptions are dropped, I/O errors are
        // reported without crashing, and OnErrorNotImplementedException, Errors and common runtime
        // exceptions go to the thread's uncaught handler.
        RxJavaPlugins
                .setErrorHandler(Consumer<Throwable> { t ->
                    val error = if (t is UndeliverableException) t.cause else t

                    if (error is InterruptedException || error is InterruptedIOException) {
                        // interruptions are ignored
                        return@Consumer
                    }

                    if (error is IOException || error is SocketException) {
                        L.warn("RxJava", error, "suspicious exception occurred")
                        // Reports t rather than error, so any UndeliverableException wrapper is kept
                        // in the report.
                        CrashHandler.reportCaughtException(Thread.currentThread(), t, "rxjava")
                        return@Consumer
                    }

                    // These are sent to the current thread's uncaught-exception handler instead of
                    // being swallowed.
                    if (error is OnErrorNotImplementedException || error is Error || error is NullPointerException || error is IllegalArgumentException || error is IllegalStateException) {
                        Thread.currentThread().uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), error)
                        return@Consumer
                    }
                    // Any other error is logged and reported, and the app keeps running.
                    L.error("RxJava", error, "Undeliverable exception received, not sure what to do")
                    CrashHandler.reportCaughtException(Thread.currentThread(), t, "rxjava")
                })

    }

    fun addLink(link: IInitChainLink) {
        mLinks.add(link)
    }

    /**
     * Takes the links for this event in order and creates their steps. The first step is added
     * unchanged. Each later step is added as a new Step that carries its own action plus the
     * previous step. For links A, B and C this gives A, "Combine-A-B" and "Combine-B-C".
     */
    private fun createBootstrap(lifecycleEvent: LifecycleEvent): Bootstrapper {
        return Bootstrapper()
                .apply {
                    var previous: Step? = null
                    mLinks
                            .asSequence()
                            .filter { it.getTriggerLifecycleEvent() == lifecycleEvent }
                            .map { it.createStep(mContext) }.toList()
                            .forEach { step ->
                                previous.let {
                                    if (it == null) {
                                        addStep(step)
                                    } else {
                                        addStep(Step("Combine-${it.name}-${step.name}", step.action, it))
                                    }

                                    // previous holds the step as created, not the combined one,
                                    // which is why the third name pairs B with C.
                                    previous = step
                                }
                            }

                }
    }

    /**
     * Blocks the calling thread until every step of the phase has finished. If a step fails, the
     * error is logged and blockingGet rethrows it, and the phase is not recorded.
     */
    fun init(lifecycleEvent: LifecycleEvent) {
        val eventName = lifecycleEvent.javaClass.simpleName

        // An event that already completed is skipped, so each phase succeeds at most once per
        // process.
        if (initiatedPhases.contains(lifecycleEvent)) {
            L.info(TAG, "[$eventName] initiated before on process: ${Process.myPid()}.")
            return
        }

        L.info(TAG, "[$eventName] createBootstrap on process: ${Process.myPid()}.")

        val startTimeMs = System.currentTimeMillis()
        // doFinally logs the elapsed time whether the phase succeeded or failed.
        val accomplishedList = createBootstrap(lifecycleEvent)
                .start()
                .doOnError(Consumer<Throwable> { e -> L.error(TAG, e, "[$eventName] onError") })
                .doOnNext(Consumer<String> { s -> L.info(TAG, "[$eventName] onNext: $s") })
                .doOnSubscribe(Consumer<Disposable> { L.info(TAG, "[$eventName] started") })
                .doOnComplete(Action { initiatedPhases.add(lifecycleEvent) })
                .doFinally(Action {
                    val time = System.currentTimeMillis() - startTimeMs
                    L.info(TAG, "[$eventName] finished. cost: ${time}ms")
                })
                .toList()
                .blockingGet()

        // The list holds the strings emitted through onNext, in the order they arrived.
        L.info(TAG, "[$eventName] all done. steps: $accomplishedList")
    }

    companion object {
        private const val TAG = "InitChain"
    }
}
