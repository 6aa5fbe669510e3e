package com.tencent.blackkey.backend.api.events

import com.google.gson.JsonObject
import com.tencent.blackkey.backend.api.annotations.ScopedEvent
import com.tencent.blackkey.backend.api.annotations.SingletonEvent
import com.tencent.blackkey.component.logger.L
import com.tencent.xrouter.XRouter
import io.reactivex.disposables.CompositeDisposable

abstract class BaseApiEventHost {
    companion object {
        @JvmField
        var TAG = "APIHub#EventHost"
    }

    val disposable = CompositeDisposable()

    open fun getEventName(): String =
        (
            this::class.annotations.find { it is SingletonEvent }?.let { (it as SingletonEvent).event }
                ?: this::class.annotations.find { it is ScopedEvent }?.let { (it as ScopedEvent).event }
        )
            ?: throw IllegalArgumentException("Cannot find @Event annotation for ${this::class.simpleName}")

    /**
     * register interface
     *
     * @param callback result callback
     */
    fun register(callback: ((RegisterResult) -> Unit)? = null) {
        L.i(TAG, "[register] ${getEventName()}")
        registerImpl(callback)
    }

    /**
     * trigger interface
     *
     * posts this event by XRouter
     *
     * @param code trigger event code, default to `0`
     * @param data the object data want to sent with this trigger
     */
    protected fun trigger(code: Int = 0, data: JsonObject = JsonObject()) {
        val eventName = getEventName()
        // The payload always has the shape {"code":…,"data":…}. For example, trigger(500) posts
        // {"code":500,"data":{}}.
        val payload = JsonObject().apply {
            addProperty("code", code)
            add("data", data)
        }.toString()

        // This only gates the log line. The event is posted either way.
        if (getPrintTriggerLog()) {
            L.i(TAG, "[trigger] $eventName $payload")
        }
        XRouter.postEvent(getEventName(), payload)
    }

    /**
     * unregister interface
     *
     * unregisters this event host and clears its subscriptions
     *
     * @param callback result callback
     */
    fun unregister(callback: ((RegisterResult) -> Unit)? = null) {
        L.i(TAG, "[unregister] ${getEventName()}")
        unregisterImpl(callback)
        disposable.clear()
    }

    protected abstract fun registerImpl(callback: ((RegisterResult) -> Unit)?)

    protected abstract fun unregisterImpl(callback: ((RegisterResult) -> Unit)?)

    /**
     * Subclasses return false to keep every payload out of the log, for example for chatty events.
     */
    open protected fun getPrintTriggerLog(): Boolean = true

    data class RegisterResult(val code: Int = 0, val message: String = "")
}
