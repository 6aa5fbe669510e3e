package com.tencent.blackkey.migration

/**
 * Colour helpers of the visualizer renderers.
 */
object Colors {

    /**
     * The same colour with its alpha replaced by [alpha], a fraction of full opacity (0..1).
     */
    @JvmStatic
    fun alpha(color: Int, alpha: Float): Int =
        (color and 0x00FFFFFF) or ((alpha.coerceIn(0f, 1f) * 255).toInt() shl 24)
}
