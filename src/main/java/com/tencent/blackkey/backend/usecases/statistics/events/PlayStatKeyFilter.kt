/*
 * Accepts a key only if PlayStatConstants contains it, checked through its in operator.
 */
package com.tencent.blackkey.backend.usecases.statistics.events

import com.tencent.blackkey.backend.frameworks.streaming.audio.statistics.PlayStatConstants

internal object PlayStatKeyFilter : (String) -> Boolean {
    override fun invoke(it: String): Boolean = it in PlayStatConstants
}
