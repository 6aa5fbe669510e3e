/*
 * Maps each business kind to a fixed integer id: SONG to 1 and RADIO to 11.
 */
package com.tencent.blackkey.backend.config

enum class BizType(val id: Int) {
    SONG(1),
    RADIO(11)
}
