/*
 * MV kinds, each with an explicit int code that need not equal its ordinal.
 */
package com.tencent.blackkey.backend.frameworks.media.video

enum class MvType(val value: Int) {
    QQ(0),
    UGC(1),
    RING(10);

    companion object {
        @JvmStatic
        fun of(value: Int): MvType {
            // Matches on the code, not the ordinal; an unknown code throws RuntimeException.
            return values().firstOrNull { it.value == value } ?: throw RuntimeException("unknown type=$value")
        }
    }
}
