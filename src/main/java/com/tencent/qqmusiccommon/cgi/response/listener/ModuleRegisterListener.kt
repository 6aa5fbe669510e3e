/*
 * Fans one module response out to every registered item listener: onSuccess and onError each
 * forward to the callbacks in registration order.
 */
package com.tencent.qqmusiccommon.cgi.response.listener

import com.tencent.qqmusiccommon.cgi.response.ModuleResp

import java.util.ArrayList

class ModuleRegisterListener : ModuleRespListener() {
    /**
     * Listeners are never removed, and a listener registered twice is called twice.
     */
    private val callbacks = ArrayList<ModuleRespItemListener<Any>>()

    override fun onError(errorCode: Int) {
        callbacks.forEach {
            it.onError(errorCode)
        }
    }

    override fun onSuccess(resp: ModuleResp) {
        callbacks.forEach {
            it.onSuccess(resp)
        }
    }

    /**
     * 注册回调，请注意添加后不自动移除
     */
    fun register(listener: ModuleRespItemListener<Any>) {
        callbacks += listener
    }
}
