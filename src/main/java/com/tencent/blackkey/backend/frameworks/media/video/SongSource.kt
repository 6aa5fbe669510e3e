/*
 * Lists song origins with fixed integer codes; of maps a code back and throws on unknown codes.
 */
package com.tencent.blackkey.backend.frameworks.media.video

enum class SongSource(val value: Int) {
    QQ(0),
    UGC(1),
    RING(10);

    companion object {
        @JvmStatic
        fun of(value: Int): SongSource {
            return values().find { it.value == value }
                ?: throw RuntimeException("unknown type=$value")
        }
    }
}
