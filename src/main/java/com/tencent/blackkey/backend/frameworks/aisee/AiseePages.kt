/*
 * Gives the Aisee home web page as a Uri, parsed again on each read.
 */
package com.tencent.blackkey.backend.frameworks.aisee

import android.net.Uri

object AiseePages {
    private const val AISEEHOME = "https://h5.aisee.qq.com/index"

    val aiseeHome: Uri
        get() = Uri.parse(AISEEHOME)
}
