/*
 * Tags where a song comes from with an integer code and a formal flag, and maps stored codes back
 * to constants.
 */
package com.tencent.component.song.definition

enum class SongSource(val value: Int, val formal: Boolean) {
    /**
     * 本地文件
     */
    LOCAL(-1, false),

    /**
     * 正常的
     */
    NORMAL(1, true),

    /**
     * 正常的2
     */
    NORMAL_2(0, true),

    /**
     * 正常的3
     */
    NORMAL_3(2, true),

    /**
     * URL
     */
    URL(4, false),

    /**
     * URL2
     */
    URL_2(10, false),

    /**
     * 普通歌曲，低品质
     */
    LOW_QUALITY(111, true),

    /**
     * 铃声文件
     */
    RING(112, true),

    /**
     * K歌
     */
    KSONG(113, true);


    fun inPaints(): Boolean {
        return this == NORMAL || this == NORMAL_2 || this == NORMAL_3
    }

    fun isLocal(): Boolean {
        return this == LOCAL
    }


    companion object {

        @JvmStatic
        fun of(value: Int):SongSource {
            return fromValue(value)
        }

        private fun fromValue(value: Int): SongSource {
            // Decoding folds aliases: codes 1, 0 and 2 all give NORMAL, and codes 4 and 10 give
            // URL, so of(NORMAL_2.value) returns NORMAL, not NORMAL_2. Any unknown code, such as
            // 5, gives LOCAL.
            return when (value) {
                LOCAL.value -> LOCAL
                NORMAL.value, NORMAL_2.value, NORMAL_3.value -> NORMAL
                URL.value, URL_2.value -> URL
                LOW_QUALITY.value -> LOW_QUALITY
                RING.value -> RING
                KSONG.value -> KSONG
                else -> LOCAL
            }
        }
    }
}
