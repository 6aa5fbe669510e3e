/*
 * Runs one API command per instance: trigger() creates an XFuture, then on the io scheduler
 * applies the deep-link, login and mobile-data gates before calling the subclass's execute(). Each
 * path ends in resolve(), which builds a JSON response string, completes the future on the UI
 * thread and disposes every subscription registered through autoDispose. Routing names come from
 * the class's @Executor annotation, and sessionId tags every log line for one call.
 */
package com.tencent.blackkey.backend.api.executors

import android.app.Activity
import android.os.SystemClock
import com.google.gson.JsonObject
import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.runtime.RuntimeScopeManager
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.media.audio.IAudioMediaPlayManager
import com.tencent.blackkey.backend.frameworks.statistics.navigation.CurrentActivityPlugin
import com.tencent.blackkey.backend.network.FlowReminderManager
import com.tencent.blackkey.backend.route.PageRouter
import com.tencent.blackkey.common.frameworks.runtime.modularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.utils.io
import com.tencent.blackkey.utils.jsonParser
import com.tencent.blackkey.utils.ui
import com.tencent.xrouter.future.XFuture
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicLong

/**
 * Base class for all APIs.
 *
 */
abstract class BaseApiExecutor(protected val context: String, protected val commandUrl: String, protected val paramsString: String) {
    /**
     * Holds subscriptions registered through autoDispose; resolve disposes it, so it lives for
     * exactly one trigger-to-resolve cycle.
     */
    private val disposable = CompositeDisposable()

    protected var future: XFuture? = null

    /**
     * Parsed on first access; a null parse, a non-object value or any thrown parse error all give
     * an empty JsonObject, so subclasses never see null.
     */
    val paramsJson: JsonObject by lazy {
        try {
            jsonParser.parse(paramsString)?.asJsonObject ?: JsonObject()
        } catch (e: Throwable) {
            JsonObject()
        }
    }

    protected open val shouldLogin: Boolean
        get() = false

    protected open val allowDeepLink: Boolean
        get() = false

    protected open val shouldCheckFlowAccess: Boolean
        get() = false

    protected open val checkFlowAccessMessage: String
        get() = ""

    protected open val printTriggerLog: Boolean
        get() = true

    protected open val printResolveLog: Boolean
        get() = true

    /**
     * Taken from a counter shared by all executors, so the first instance gets 1, the next 2, and
     * so on.
     */
    val sessionId: Long = globalIdCounter.incrementAndGet()

    /**
     * Lets only the first resolve call reach the future; later calls only log an error.
     */
    @Volatile
    protected var hasResolved = false
    protected var triggerTimestamp: Long = 0

    /**
     * Once the container has been disposed by resolve, the subscription is returned without being
     * tracked, so the caller must dispose it.
     */
    protected fun <T: Disposable> autoDispose(d: T): T {
        if (disposable.isDisposed) {
            return d
        }
        disposable.add(d)

        return d
    }

    /**
     * Prefers the Activity owning this call's runtime scope, then the current started Activity,
     * then the top activity owner's Activity, and may still be null.
     */
    val hostActivity: Activity?
        get() {
            val host = BaseContext.get().getManager(RuntimeScopeManager::class.java).of(context)?.context as? Activity
                    ?: CurrentActivityPlugin.getCurrentStartedActivity()

            return host ?: BaseContext.get().topActivityOwner.activity
        }

    val method: String
        get() = (this::class.annotations.firstOrNull { it is Executor } as? Executor)?.method
                ?: throw IllegalArgumentException("Cannot find @Executor annotation for ${this::class.simpleName}")

    val namespace: String
        get() = (this::class.annotations.firstOrNull { it is Executor } as? Executor)?.namespace
                ?: throw IllegalArgumentException("Cannot find @Executor annotation for ${this::class.simpleName}")

    protected var executeDuration = 0L

    /**
     * The future is returned at once and completed later by resolve; every check below runs off
     * the caller's thread.
     */
    fun trigger(): XFuture {
        val future = XFuture()
        this.future = future
        triggerTimestamp = SystemClock.uptimeMillis()

        io {
            if (printTriggerLog) L.i(TAG, "[trigger] #$sessionId $namespace/$method $paramsString")

            // Outside debug builds, a call from a deep-link scope is refused with code -401 unless
            // the subclass sets allowDeepLink.
            if (!allowDeepLink && !BaseContext.get().env.debug) {
                val host = BaseContext.get().getManager(RuntimeScopeManager::class.java).of(context)
                if (host?.platform == RuntimeScopeManager.ScopeType.DEEP_LINK) {
                    resolve(-401)
                    return@io
                }
            }

            // Check if we have to login.
            if (shouldLogin && !BaseContext.get().getManager(UserManager::class.java).isLogin) {
                resolve(401)
                return@io
            }

            // On an operator network the reminder manager decides: accepting runs execute on io
            // again, refusing resolves 403 with blockType ForbidUseFlowData.
            if (shouldCheckFlowAccess && ApnManager.isOperatorsNetWork()) {
                BaseContext.get().getManager(FlowReminderManager::class.java).handle(hostActivity, checkFlowAccessMessage, {
                    io { execute() }
                }, {
                    val data = JsonObject().apply {
                        addProperty("blockType", "ForbidUseFlowData")
                    }

                    resolve(403, data = data)
                })
            } else {
                execute()
            }
        }

        return future
    }

    fun handleShowPlayer() {
        // Opens the player page once the play state leaves 0, 3 and 4.
        val playDisposable = CompositeDisposable()
        // The inner playState subscription goes into the same local container; clearing it after
        // the first matching event or an error ends both subscriptions, and navigation happens
        // only when a host Activity exists.
        playDisposable.add(BaseContext.get().modularContext().getRemoteManager(IAudioMediaPlayManager::class.java).map { manager ->
            playDisposable.add(manager.eventDispatcher.playStateChanged()
                .filter { it.playState != 0 && it.playState != 3 && it.playState != 4 }
                .firstOrError()
                .subscribe({
                    hostActivity?.let {
                        PageRouter.goToPlay()
                    }
                    playDisposable.clear()
                }, {
                    playDisposable.clear()
                }))
        }.subscribe())
    }

    /**
     * For example, resolve(401) yields {"code":401,"message":"","data":{}} as the future's value.
     */
    protected fun resolve(code: Int = 0, message: String = "", data: JsonObject = JsonObject()) {
        if (hasResolved) {
            L.e(TAG, "[resolve] #$sessionId $namespace/$method hasResolved == true, skip. ($namespace/$method)")
            return
        }
        hasResolved = true

        val response = JsonObject().apply {
            addProperty("code", code)
            addProperty("message", message)
            add("data", data)
        }.toString()

        executeDuration = runningCost

        if (printResolveLog) {
            L.i(TAG, "[resolve] #$sessionId $namespace/$method $response")
            L.i(TAG, "[resolve] #$sessionId $namespace/$method cost: $executeDuration")
        }

        // Clearing future after setting it and disposing here stop later work from reporting
        // again.
        ui {
            future?.set(response)
            future = null

            disposable.dispose()
        }
    }

    /**
     * Gives 0 when trigger has never set the timestamp; otherwise milliseconds of uptime since
     * trigger.
     */
    protected val runningCost: Long
        get() = if (triggerTimestamp > 0) SystemClock.uptimeMillis() - triggerTimestamp else 0L;

    /**
     * Runs on the io scheduler; the future is only completed when an implementation eventually
     * calls resolve.
     */
    protected abstract fun execute()

    companion object {
        @JvmField
        var TAG = "APIHub#Executor"
        protected val globalIdCounter = AtomicLong(0)
    }
}
