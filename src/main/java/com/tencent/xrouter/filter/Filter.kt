/*
 * Declares the global filter hook, which judges a route group and returns an Error.
 */
package com.tencent.xrouter.filter

import com.tencent.xrouter.Error

// 全局过滤
interface Filter {
    fun filterGroup(group :String): Error
}
