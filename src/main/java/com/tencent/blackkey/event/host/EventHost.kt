/*
 * Base class for hosts that turn app-side changes into named events posted through XRouter.
 * register and unregister log the event name and hand off to the subclass hooks, and unregister
 * drops whatever subscriptions subclasses put into disposables. trigger wraps a code and a data
 * object as {"code":...,"data":...} and posts that JSON string under eventName().
 */
package com.tencent.blackkey.event.host

import io.reactivex.disposables.CompositeDisposable
import com.google.gson.JsonObject
import com.tencent.blackkey.event.annotation.EventPoster
import com.tencent.blackkey.event.annotation.EventSubscriber
import com.tencent.blackkey.component.logger.L
import com.tencent.xrouter.XRouter

abstract class EventHost {
    /**
     * Both fields have defaults, so RegisterResult() means success with code 0 and an empty
     * message.
     */
    data class RegisterResult(val code: Int = 0, val message: String = "")

    companion object {

        @JvmField
        var TAG = "APIHub#EventHost"

    }

    val disposables = CompositeDisposable()

    protected open fun isTriggerLogEnabled(): Boolean {
        return true
    }

    protected abstract fun onRegister(callback: ((RegisterResult) -> Unit)?)

    protected abstract fun onUnregister(callback: ((RegisterResult) -> Unit)?)

    // @EventPoster is looked up first, then @EventSubscriber
    open fun eventName(): String {
        // Throws IllegalArgumentException when neither annotation is present, so register,
        // unregister and trigger all fail for such a host.
        return this::class.annotations.filterIsInstance<EventPoster>().firstOrNull()?.event
                ?: this::class.annotations.filterIsInstance<EventSubscriber>().firstOrNull()?.event
                ?: throw IllegalArgumentException("Cannot find @Event annotation for ${this::class.simpleName}")
    }

    fun unregister(callback: ((RegisterResult) -> Unit)? = null) {
        L.i(TAG, "[unregister] ${eventName()}")
        // onUnregister runs before disposables.clear(), so a subclass answers its callback first.
        onUnregister(callback)
        // clear() disposes the subscriptions but keeps the container usable, so a later register
        // can add new ones.
        disposables.clear()
    }

    fun register(callback: ((RegisterResult) -> Unit)? = null) {
        L.i(TAG, "[register] ${eventName()}")
        onRegister(callback)
    }

    protected fun trigger(code: Int = 0, data: JsonObject = JsonObject()) {
        val eventName = eventName()
        val resolveObject = JsonObject()
        resolveObject.addProperty("code", code)
        resolveObject.add("data", data)
        val json = resolveObject.toString()
        if (isTriggerLogEnabled()) {
            L.i(TAG, "[trigger] $eventName $json")
        }
        XRouter.postEvent(eventName(), json)
    }
}
