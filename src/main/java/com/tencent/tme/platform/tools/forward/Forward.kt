package com.tencent.tme.platform.tools.forward

import android.app.Activity
import android.content.Intent

/**
 * 跳转代理接口
 *
 */
interface Forward {

    /**
     * 执行跳转
     *
     * @param result 当前跳转的目标结果
     * @param activity 当前跳转的Activity
     * @param intent 跳转Intent
     */
    fun forward(result: ForwardResult, activity: Activity, intent: Intent?)
}
