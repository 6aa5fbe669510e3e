/*
 * Wraps any throwable in an unchecked exception, and lets callers peel nested wrappers back to the
 * first cause that is not one.
 */
package com.tencent.blackkey.common.frameworks.usecase

class UseCaseException(val realCause: Throwable) : RuntimeException(realCause) {

    companion object {
        @JvmStatic
        fun extract(error: Throwable): Throwable {
            var tmp = error
            // Loops so that a wrapper around a wrapper around an IOException returns the
            // IOException; a plain error returns itself.
            while (tmp is UseCaseException) {
                tmp = tmp.realCause
            }
            return tmp
        }
    }
}
