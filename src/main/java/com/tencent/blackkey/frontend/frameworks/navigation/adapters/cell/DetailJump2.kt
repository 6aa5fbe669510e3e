/*
 * Adds a per-view disable predicate and an enabled flag to DetailJump.
 */
package com.tencent.blackkey.frontend.frameworks.navigation.adapters.cell

import android.view.View

/**
 * 点击跳转到详情页
 */
interface DetailJump2 : DetailJump {

    val disableInvoker: (View) -> Boolean

    val enable: Boolean
}
