package com.tencent.blackkey.frontend.usecases.home.common

import com.tencent.blackkey.frontend.frameworks.cell.interaction.OperationId

/**
 * The operations the home cells send beyond the built-in ones: a tap on a card (clickOperation)
 * and on a section's refresh button (refreshOperation).
 */
object HomeCommonHelper {
    private val CLICK = OperationId.id()
    private val REFRESH = OperationId.id()

    @JvmStatic
    fun clickOperation(): Int = CLICK

    @JvmStatic
    fun refreshOperation(): Int = REFRESH
}
