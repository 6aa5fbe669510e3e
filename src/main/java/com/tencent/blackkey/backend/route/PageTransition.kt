/*
 * Lists page switch animations. Each entry pairs an API code with four animation resources for the
 * entering and exiting pages, and `of` maps a code back to its entry.
 */
package com.tencent.blackkey.backend.route

import androidx.annotation.AnimRes

import com.tencent.blackkey.R

enum class PageTransition(
    val apiValue: Int,
    @AnimRes val enterEnter: Int, @AnimRes val enterExit: Int,
    @AnimRes val exitEnter: Int, @AnimRes val exitExit: Int,
) {
    DEFAULT(
        1,
        R.anim.slide_in_right,
        R.anim.slide_out_left,
        R.anim.slide_in_left,
        R.anim.slide_out_right,
    ),
    BOTTOM_UP(
        2,
        R.anim.slide_in_bottom,
        R.anim.slide_no_anim,
        R.anim.slide_no_anim,
        R.anim.slide_out_bottom
    ),
    /**
     * All four resource ids are 0, so this entry carries no animation.
     */
    NONE(3, 0, 0, 0, 0),
    RIGHT_SAME_SIZE(
        4,
        R.anim.slide_in_right,
        R.anim.slide_out_right,
        R.anim.slide_in_left,
        R.anim.slide_out_left,
    );

    companion object {

        /**
         * A linear search over the entries. Unknown codes fall back to DEFAULT: of(3) gives NONE,
         * while of(9) gives DEFAULT.
         */
        fun of(apiValue: Int) = values().find { it.apiValue == apiValue } ?: DEFAULT

    }
}
