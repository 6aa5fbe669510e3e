package com.tencent.tme.platform.container.impl

import android.os.Process
import com.tencent.blackkey.common.frameworks.crash.CrashHandler
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.graph.Bootstrapper
import com.tencent.blackkey.graph.Step
import com.tencent.tme.platform.container.contracts.IInitChainLink
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import i.b.h0.c_2
import i.b.i0.d_2
import i.b.i0.f_2
import i.b.j0.a
import i.b.j0.g_2
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketException

/**
 * Runs the registered links in groups, one group per LifecycleEvent.
 */
internal class InitChain constructor(private val mContext: ModularContext) {

    private val mLinks = mutableListOf<IInitChainLink>()
    private val initiatedPhases = mutableListOf<LifecycleEvent>()

    init {
        initRxJava()
    }

    private fun initRxJava() {
        // Unwraps f_2 to its cause; interruptions are dropped, I/O errors are reported without
        // crashing, and d_2, Errors and common runtime exceptions go to the thread's uncaught
        // handler.
        i.b.o0.a
                .a(g_2<Throwable> { t ->
                    val error = if (t is f_2) t.cause else t

                    if (error is InterruptedException || error is InterruptedIOException) {
                        // interruptions are ignored
                        return@g_2
                    }

                    if (error is IOException || error is SocketException) {
                        L.warn("RxJava", error, "suspicious exception occurred")
                        // Reports t rather than error, so any f_2 wrapper is kept in the report.
                        CrashHandler.reportCaughtException(Thread.currentThread(), t, "rxjava")
                        return@g_2
                    }

                    if (error is d_2 || error is Error || error is NullPointerException || error is IllegalArgumentException || error is IllegalStateException) {
                        Thread.currentThread().uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), error)
                        return@g_2
                    }
                    L.error("RxJava", error, "Undeliverable exception received, not sure what to do")
                    CrashHandler.reportCaughtException(Thread.currentThread(), t, "rxjava")
                })

    }

    /**
     * Insertion order decides the order steps run in.
     */
    fun addLink(link: IInitChainLink) {
        mLinks.add(link)
    }

    private fun createBootstrap(lifecycleEvent: LifecycleEvent): Bootstrapper {
        return Bootstrapper()
                .apply {
                    // Holds the previous unwrapped step, so names never nest: links A, B, C give
                    // A, Combine-A-B, Combine-B-C.
                    var previous: Step? = null
                    mLinks
                            .asSequence()
                            .filter { it.triggerLifecycleEvent == lifecycleEvent }
                            .map { it.createStep(mContext) }.toList()
                            .forEach { step ->
                                previous.let {
                                    if (it == null) {
                                        addStep(step)
                                    } else {
                                        // The previous step is passed in, chaining each step to
                                        // the one before it.
                                        addStep(Step("Combine-${it.name}-${step.name}", step.action, it))
                                    }

                                    previous = step
                                }
                            }

                }
    }

    fun init(lifecycleEvent: LifecycleEvent) {
        val eventName = lifecycleEvent.javaClass.simpleName

        // Events are matched by equals; a phase counts as done only once the callback below
        // records it.
        if (initiatedPhases.contains(lifecycleEvent)) {
            L.info(TAG, "[$eventName] initiated before on process: ${Process.myPid()}.")
            return
        }

        L.info(TAG, "[$eventName] createBootstrap on process: ${Process.myPid()}.")

        // Taken before createBootstrap, so the logged cost includes building the steps.
        val startTimeMs = System.currentTimeMillis()
        val accomplishedList = createBootstrap(lifecycleEvent)
                .start()
                .b(g_2<Throwable> { e -> L.error(TAG, e, "[$eventName] onError") })
                .c(g_2<String> { s -> L.info(TAG, "[$eventName] onNext: $s") })
                .d(g_2<c_2> { L.info(TAG, "[$eventName] started") })
                .b(a { initiatedPhases.add(lifecycleEvent) })
                .d(a {
                    val time = System.currentTimeMillis() - startTimeMs
                    L.info(TAG, "[$eventName] finished. cost: ${time}ms")
                })
                .i()
                .d()

        L.info(TAG, "[$eventName] all done. steps: $accomplishedList")
    }

    companion object {
        private const val TAG = "InitChain"
    }
}
