/*
 * Maps stored gender ints to enum constants that carry a display word. of() converts back, so 0, 7
 * and -1 all give SECRET.
 */
package com.tencent.blackkey.backend.frameworks.login.persistence

enum class Gender(val value: Int, val word: String) {
    SECRET(0, "保密"),
    MALE(1, "男"),
    FEMALE(2, "女");

    companion object {
        // Unknown values fall back to SECRET
        @JvmStatic
        fun of(value: Int): Gender {
            return when (value) {
                MALE.value -> MALE
                FEMALE.value -> FEMALE
                else -> SECRET
            }
        }
    }
}
