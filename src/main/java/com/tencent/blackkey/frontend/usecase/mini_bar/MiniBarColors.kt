package com.tencent.blackkey.frontend.usecase.mini_bar

import android.graphics.Color

/**
 * Colours of the mini bar's song line: a song's name shows in white, the hint when there is no
 * song in a dimmer grey.
 */
object MiniBarColors {
    fun hintTextColor(): Int = Color.argb(0x99, 0xFF, 0xFF, 0xFF)
}
