/*
 * Holds one condition value with the setTime that later identifies it for removal.
 */
package com.tencent.blackkey.frontend.usecase.mini_bar.manager

data class ConditionBean<T>(val setTime: Long, val condition: T)
