/*
 * Each login type has a stored value and a server value, which differ for PHONE (2 vs 3) and QQ (3
 * vs 2).
 */
package com.tencent.blackkey.backend.frameworks.login.persistence

enum class LoginType(val value: Int, val serverValue: Int) {
    WECHAT(1, 1),
    PHONE(2, 3),
    QQ(3, 2);

    companion object {
        // Throws NoSuchElementException for an unknown value
        @JvmStatic
        fun of(value: Int): LoginType {
            return values().first { it.value == value }
        }
    }
}
