/*
 * Returns OemUtil.OS.os as a zero-argument function value.
 */
package com.tencent.blackkey.common.utils

internal object OsProvider : () -> OemUtil.OS {

    override fun invoke(): OemUtil.OS = OemUtil.OS.os
}
