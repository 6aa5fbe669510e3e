/*
 * Ranks audio quality from LOW up to SQ, with NULL as the floor for unknown or exhausted levels;
 * of turns a stored integer back into a level, mapping any value outside -1..3 to NULL, and
 * downgrade steps one rank down.
 */
package com.tencent.component.song.definition

/**
 * 品质等级
 */
enum class QualityLevel(val value: Int) {
    NULL(-1),
    LOW(0),
    NORMAL(1),
    HQ(2),
    SQ(3);

    /**
     * 进行降级处理，即取下一个品质等级
     */
    fun downgrade(): QualityLevel {
        // Repeated calls walk SQ, HQ, NORMAL, LOW, then NULL, and stay at NULL from then on.
        return when (this) {
            NULL -> NULL
            LOW -> NULL
            NORMAL -> LOW
            HQ -> NORMAL
            SQ -> HQ
        }
    }

    companion object {
        @JvmStatic
        fun of(value: Int): QualityLevel {
            return fromValue(value)
        }

        private fun fromValue(value: Int): QualityLevel {
            return when (value) {
                NULL.value -> NULL
                LOW.value -> LOW
                NORMAL.value -> NORMAL
                HQ.value -> HQ
                SQ.value -> SQ
                else -> NULL
            }
        }
    }
}
