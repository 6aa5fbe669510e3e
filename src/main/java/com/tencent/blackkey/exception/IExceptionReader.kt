/*
 * Injectable contract that turns a throwable into a user-facing message, or null.
 */
package com.tencent.blackkey.exception

import com.tencent.tme.platform.inject.contracts.IInjectMulti
import com.tencent.tme.platform.inject.contracts.NeedInject

@NeedInject
interface IExceptionReader : IInjectMulti {
    fun getHumanReadable(e: Throwable): String?
}
