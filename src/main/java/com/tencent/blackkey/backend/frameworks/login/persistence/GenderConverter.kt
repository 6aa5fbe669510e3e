package com.tencent.blackkey.backend.frameworks.login.persistence

// Maps Gender to and from its stored int value
class GenderConverter {
    companion object {
        @JvmStatic
        fun toValue(gender: Gender): Int = gender.value

        /**
         * Unknown stored ints become SECRET instead of failing.
         */
        @JvmStatic
        fun toGender(value: Int): Gender = Gender.of(value)
    }
}
