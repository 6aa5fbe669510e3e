/*
 * Pairs each transition style with the integer sent by API callers and four animation resource
 * ids; NONE uses 0 for all four.
 */
package com.tencent.blackkey.backend.route

import com.tencent.blackkey.R

/**
 *  界面跳转动画
 */
enum class RouteAnimation(val apiValue: Int, val enterEnter: Int, val enterExit: Int, val exitEnter: Int, val exitExit: Int) {
    DEFAULT(1, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right),
    BOTTOM_UP(2, R.anim.slide_in_bottom, R.anim.slide_no_anim, R.anim.slide_no_anim, R.anim.slide_out_bottom),
    NONE(3, 0, 0, 0, 0),
    RIGHT_SAME_SIZE(4, R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_left, R.anim.slide_out_left);

    companion object {
        /**
         * 从 api 调用传来的值转换出动画类型
         * 如果未匹配到动画，返回默认 Default 动画
         */
        fun fromApiValue(apiValue: Int): RouteAnimation {
            // Each apiValue is distinct, so at most one entry matches; an unknown value such as 9
            // gives DEFAULT.
            return values().find { it.apiValue == apiValue } ?: DEFAULT
        }
    }
}
