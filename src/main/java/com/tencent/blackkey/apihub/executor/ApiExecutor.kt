/*
 * Base class for bridge calls. execute() creates the future the caller waits on. Then, on a
 * computation thread, it logs the call, applies the deep-link, login and metered-network gates,
 * and runs the subclass's doExecute(). The subclass finishes by calling resolve(), which builds a
 * code/message/data JSON string, completes the future and disposes everything registered through
 * addDisposable. Subclasses tune the gates and logging by overriding the open hook methods.
 */
package com.tencent.blackkey.apihub.executor

import android.app.Activity
import android.os.SystemClock
import com.google.gson.JsonObject
import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.api.runtime.RuntimeScopeManager
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.frameworks.media.event.MediaPlayStateEvent
import com.tencent.blackkey.backend.frameworks.statistics.lifecycle.ActivityTracker
import com.tencent.blackkey.backend.network.FlowReminderManager
import com.tencent.blackkey.backend.route.FlutterPageRouter
import com.tencent.blackkey.backend.startup.PermissionGrantedLink
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.migration.AsyncRunner
import com.tencent.blackkey.migration.jsonParser
import com.tencent.xrouter.future.XFuture
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.JvmField
import kotlin.reflect.full.findAnnotation

/**
 * Each instance serves one call: resolved is never reset, so only the first resolve() on an
 * instance reaches a caller.
 */
abstract class ApiExecutor(
        protected val scopeId: String,
        commandUrl: String,
        protected val params: String
) {

    companion object {
        /**
         * Shared by every executor, so ids rise from 1 across the process and tag the log lines of
         * one call.
         */
        private val idCounter = AtomicLong()
        @JvmField
        var TAG = "APIHub#Executor"
    }

    /**
     * Gates only the two result log lines in resolve(), not the trigger line written by execute().
     */
    protected open fun isLogEnabled(): Boolean {
        return true
    }

    // 默认打印触发日志，可 override 此方法关闭
    protected open fun isTraceEnabled(): Boolean {
        return true
    }

    /**
     * When true and the device is on an operator network, execute() hands the call to
     * FlowReminderManager with getFlowTag() before doExecute() may run.
     */
    protected open fun isFlowLimited(): Boolean {
        return false
    }

    protected open fun getFlowTag(): String {
        return ""
    }

    /**
     * When true, a call from a logged-out user is resolved with code 401 without running
     * doExecute().
     */
    protected open fun requiresLogin(): Boolean {
        return false
    }

    // 跳过 deep link 调试页面开关
    protected open fun isSkipDebugCheck(): Boolean {
        return false
    }

    /**
     * Set by the first resolve(); any later resolve() only logs a warning and returns.
     */
    @Volatile
    private var resolved: Boolean = false
    /**
     * Owned by this call and disposed in resolve() after the result is handed over.
     */
    private val disposables = CompositeDisposable()

    fun getNamespace(): String {
        // Read by reflection on each call. A subclass without @BridgeMethod throws here, and
        // because execute() first calls this on the computation thread, the exception arises there
        // rather than from execute().
        return this::class.findAnnotation<BridgeMethod>()?.namespace
                ?: throw IllegalArgumentException("Cannot find @Executor annotation for ${this::class.simpleName}")
    }

    fun getMethod(): String {
        return this::class.findAnnotation<BridgeMethod>()?.method
                ?: throw IllegalArgumentException("Cannot find @Executor annotation for ${this::class.simpleName}")
    }

    protected val id = idCounter.incrementAndGet()

    /**
     * Set by execute() before the async work starts so resolve() can reach it; cleared after the
     * result is set.
     */
    protected var future: XFuture? = null

    protected abstract fun doExecute()

    /**
     * Parsed on first access. Null, malformed JSON or a non-object such as "[1]" (asJsonObject
     * throws) all yield an empty JsonObject.
     */
    protected val paramsJson: JsonObject by lazy {
        try {
            jsonParser.parse(params)?.asJsonObject ?: JsonObject()
        } catch (e: Throwable) {
            JsonObject()
        }
    }

    /**
     * Re-evaluated on every access: the call's scope context if it is an Activity, else the
     * tracked activity, else the registry's top activity; it may still be null.
     */
    protected val activity: Activity? get() {
        return (BaseContext.getInstance().loadManager(RuntimeScopeManager::class.java).of(scopeId)?.context as? Activity)
                ?: ActivityTracker.activity
                ?: BaseContext.getInstance().moduleRegistry.getTopActivity()
    }

    private var startTime = 0L

    /**
     * Milliseconds on the uptime clock since execute() started, or 0 before execute(); e.g. start
     * 1000 and now 1250 give 250.
     */
    protected fun getElapsedTime(): Long {
        return if (startTime > 0) {
            SystemClock.uptimeMillis() - startTime
        } else {
            0L
        }
    }

    /**
     * 开启一段监听 media 播放状态的逻辑
     * 如果播放状态命中，则调用 [FlutterPageRouter.goToPlay]
     */
    protected fun listenMediaState() {

        // Kept apart from disposables, so this listener outlives resolve() and ends only when a
        // matching event or an error clears it.
        val selfDisposable = CompositeDisposable()

        selfDisposable.add(
                BaseContext.getInstance().findModularContext().observeManager(IAudioMediaPlayManager::class.java)
                        .map { playManager ->
                            selfDisposable.add(
                                    playManager.eventDispatcher.playStateChanged()
                                            .filter(PlaybackStateFilter)
                                            .firstElement()
                                            .subscribe(Consumer<MediaPlayStateEvent> {
                                                // The activity is checked at event time, so the play
                                                // page opens only if some Activity is available
                                                // then.
                                                if (activity != null) {
                                                    FlutterPageRouter.goToPlay()
                                                }
                                                selfDisposable.clear()
                                            }, Consumer<Throwable> {
                                                selfDisposable.clear()
                                            })
                            )
                        }
                        .subscribe()
        )
    }

    fun execute(): XFuture {

        val newFuture = XFuture()
        // Assigned before scheduling so that a resolve() from a gate or from doExecute() completes
        // this future.
        future = newFuture
        startTime = SystemClock.uptimeMillis()

        AsyncRunner.runOnComputation {

            // e.g. "#7 core/support {...}"; used for both the permission mark and the trigger log.
            val fullCmd = "#$id ${getNamespace()}/${getMethod()} $params"

            // The mark is made before any gate runs, so rejected calls are marked too.
            PermissionGrantedLink.mark(60000, fullCmd)

            // 日志
            if (isTraceEnabled()) {
                L.info(TAG, "[trigger] $fullCmd")
            }

            // 非调试环境下拒绝 deep link 来源的调用
            if (isSkipDebugCheck() || ModularAdapters.getInstance().appInfo.debug) {
                // ok
            } else if (BaseContext.getInstance().loadManager(RuntimeScopeManager::class.java).of(scopeId)?.platform == RuntimeScopeManager.ScopeType.DEEP_LINK) {
                // Outside debug builds, a call whose scope is a deep link gets -401 unless the
                // executor overrides isSkipDebugCheck() to true.
                resolve(-401)
                return@runOnComputation
            }

            if (requiresLogin() && !BaseContext.getInstance().loadManager(UserManager::class.java).isLogin) {
                resolve(401)
                return@runOnComputation
            }

            if (isFlowLimited() && ApnManager.isOperatorsNetWork()) {
                val flowTag = getFlowTag()
                // The first callback continues on a computation thread; the second resolves 403
                // with data {"blockType":"ForbidUseFlowData"}.
                BaseContext.getInstance().loadManager(FlowReminderManager::class.java).handle(activity, flowTag, {
                    AsyncRunner.runOnComputation {
                        doExecute()
                    }
                }, {
                    val dataJson = JsonObject().also {
                        it.addProperty("blockType", "ForbidUseFlowData")
                    }

                    resolve(403, data = dataJson)
                })
            } else {
                // doExecute() must eventually call resolve(), or the returned future is never
                // completed.
                doExecute()
            }
        }

        // Returned at once; the work above runs later and completes it via resolve().
        return newFuture
    }

    /** BaseApiExecutor's name for [execute], which ApiExecutors calls on every executor it registers. */
    fun trigger(): XFuture = execute()

    private var elapsedTime = 0L

    /**
     * e.g. resolve(401) yields {"code":401,"message":"","data":{}}.
     */
    protected fun resolve(code: Int = 0, message: String = "", data: JsonObject = JsonObject()) {

        if (resolved) {
            L.warn(TAG, "[resolve] #${id} ${getNamespace()}/${getMethod()} hasResolved == true, skip. (${getNamespace()}/${getMethod()})")
            return
        }
        resolved = true

        val resultJson = JsonObject().also {
            it.addProperty("code", code)
            it.addProperty("message", message)
            it.add("data", data)
        }.toString()

        // Measured here, before the thread hop, so the cost log shows the time at resolve.
        elapsedTime = getElapsedTime()

        if (isLogEnabled()) {
            L.info(TAG, "[resolve] #$id ${getNamespace()}/${getMethod()} $resultJson")
            L.info(TAG, "[resolve] #${id} ${getNamespace()}/${getMethod()} cost: $elapsedTime")
        }
        // The result is delivered on the UI thread. Then every disposable registered through
        // addDisposable is disposed, which ends work tied to this call.
        AsyncRunner.runOnIo {
            future?.set(resultJson)
            future = null

            disposables.dispose()
        }
    }

    protected fun <T : Disposable> addDisposable(disposable: T): T {
        // After resolve() has disposed the container, the disposable is returned untracked instead
        // of being added; CompositeDisposable.add would dispose it at once.
        if (disposables.isDisposed) {
            return disposable
        }
        disposables.add(disposable)
        return disposable
    }
}
