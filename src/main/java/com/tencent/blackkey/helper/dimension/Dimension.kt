package com.tencent.blackkey.helper.dimension

import com.tencent.blackkey.keyboard.DensityUtils

/** This many dp in whole pixels, for the mini bar's views drawn in code. */
val Int.dp2px: Int
    get() = DensityUtils.dp2px(this)
