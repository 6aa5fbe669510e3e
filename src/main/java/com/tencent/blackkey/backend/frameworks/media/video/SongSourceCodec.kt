/*
 * Converts SongSource to and from its integer code; fromValue throws, via SongSource.of, on
 * unknown codes.
 */
package com.tencent.blackkey.backend.frameworks.media.video

class SongSourceCodec {
    companion object {
        @JvmStatic
        fun toValue(source: SongSource): Int {
            return source.value
        }

        @JvmStatic
        fun fromValue(value: Int): SongSource {
            return SongSource.of(value)
        }
    }
}
