package com.tencent.tme.platform.tools.forward

import android.app.Activity
import android.content.Intent
import com.tencent.portal.Portal

/**
 * Forward相关扩展函数。
 */

const val ARG_FORWARD = "ARG_FORWARD"

/**
 * Holds a RuntimeForwardPool id, not the Forward itself, so it resolves only inside the same
 * process.
 */
const val ARG_RUNTIME_FORWARD = "ARG_RUNTIME_FORWARD"

/**
 * 构造Activity生命周期结束后是否需要跳转的Forward
 *
 * @receiver 原始Intent
 * @param T Forward的实现类
 * @return 携带跳转信息的Intent
 */
inline fun <reified T : Forward> Intent.forward(): Intent =
    putExtra(ARG_FORWARD, T::class.java)

/**
 * 构造Activity生命周期结束后是否需要跳转的Forward
 *
 * @receiver 原始请求
 * @param T Forward的实现类
 * @return 携带跳转信息的请求
 */
inline fun <reified T : Forward> Portal.PortalRequestDelegate.forward(): Portal.PortalRequestDelegate =
    param(ARG_FORWARD, T::class.java)

/**
 * 构造Activity生命周期结束后是否需要跳转的Forward
 *
 * @receiver 原始Intent
 * @param forward 运行时Forward
 * @return 携带跳转信息的Intent
 */
fun Intent.forward(forward: Forward): Intent =
    putExtra(ARG_RUNTIME_FORWARD, RuntimeForwardPool.newForward(forward))

/**
 * 构造Activity生命周期结束后是否需要跳转的Forward
 *
 * @receiver 原始Intent
 * @param block forward代码块
 * @return 携带跳转信息的Intent
 */
fun Intent.forward(block: (ForwardResult, Activity, Intent?) -> Unit) = forward(object : Forward {
    // Wraps the lambda so it can be pooled like any Forward.
    override fun forward(result: ForwardResult, activity: Activity, intent: Intent?) = block(result, activity, intent)
})

/**
 * 构造Activity生命周期结束后是否需要跳转的Forward
 *
 * @receiver 原始请求
 * @param forward 运行时Forward
 * @return 携带跳转信息的请求
 */
fun Portal.PortalRequestDelegate.forward(forward: Forward): Portal.PortalRequestDelegate =
    param(ARG_RUNTIME_FORWARD, RuntimeForwardPool.newForward(forward))

/**
 * 构造Activity生命周期结束后是否需要跳转的Forward
 *
 * @receiver 原始请求
 * @param block forward代码块
 * @return 携带跳转信息的请求
 */
fun Portal.PortalRequestDelegate.forward(block: (ForwardResult, Activity, Intent?) -> Unit) = forward(object : Forward {
    // Same wrapping as the Intent variant, for Portal requests.
    override fun forward(result: ForwardResult, activity: Activity, intent: Intent?) = block(result, activity, intent)
})

/**
 * 执行Intent中携带的跳转信息
 *
 * @param result 目标结果
 * @param activity 当前Activity
 * @param data 结果数据，默认为空
 * @return 返回是否命中{@code ARG_FORWARD}、{@code ARG_RUNTIME_FORWARD}信息。
 */
fun Intent.forward(result: ForwardResult, activity: Activity, data: Intent? = null): Boolean {
    val clazz = getSerializableExtra(ARG_FORWARD)
    // A class forward wins; it is rebuilt through its no-argument constructor on every call.
    if (clazz is Class<*>) {
        (clazz.newInstance() as Forward).forward(result, activity, data)
        return true
    }
    // Removal makes a runtime forward one-shot; a missing extra yields id 0, which the pool never
    // issues.
    RuntimeForwardPool.remove(getLongExtra(ARG_RUNTIME_FORWARD, 0))?.let { forward ->
        forward.forward(result, activity, data)
        return true
    }
    // False lets callers fall back to an ordinary setResult.
    return false
}

/**
 * 执行Activity中Intent携带的跳转信息
 *
 * @param result 目标结果
 * @param data 结果数据，默认为空
 * @return 返回是否命中{@code ARG_FORWARD}、{@code ARG_RUNTIME_FORWARD}信息。
 */
fun Activity.forward(result: ForwardResult, data: Intent? = null): Boolean =
    intent.forward(result, this, data)

/**
 * 执行Forward。若需要则设置Activity结果，且结束当前Activity。
 *
 * @param result 目标结果
 * @param data 结果数据，默认为空
 */
fun Activity.finishForward(result: ForwardResult, data: Intent? = null) {
    // The result is set only when no forward ran; finish happens either way.
    if (!forward(result, data)) {
        setResult(when (result) {
            ForwardResult.OK -> Activity.RESULT_OK
            ForwardResult.CANCEL -> Activity.RESULT_CANCELED
        }, data)
    }
    finish()
}
