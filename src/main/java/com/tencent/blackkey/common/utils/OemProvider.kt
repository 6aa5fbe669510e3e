/*
 * Returns the Oems entry whose brandName matches Build.BRAND case-insensitively; first throws if
 * no entry matches.
 */
package com.tencent.blackkey.common.utils

import android.os.Build

internal object OemProvider : () -> OemUtil.Oems {

    override fun invoke(): OemUtil.Oems = OemUtil.Oems.values().first {
        it.brandName.equals(Build.BRAND, ignoreCase = true)
    }
}
