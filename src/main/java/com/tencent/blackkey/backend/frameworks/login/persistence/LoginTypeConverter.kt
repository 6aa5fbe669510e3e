package com.tencent.blackkey.backend.frameworks.login.persistence

// Maps LoginType to and from its stored int value
class LoginTypeConverter {
    companion object {
        @JvmStatic
        fun toValue(type: LoginType): Int = type.value

        /**
         * An unknown stored int throws NoSuchElementException rather than defaulting.
         */
        @JvmStatic
        fun toLoginType(value: Int): LoginType = LoginType.of(value)
    }
}
