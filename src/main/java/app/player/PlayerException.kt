/*
 * Signals player failures and carries a LongArray of error codes with the message and cause. The
 * factories give an empty message and code -1, or the code passed to them.
 */
package app.player

import java.io.IOException

class PlayerException : RuntimeException {
    val errorCodes: LongArray

    constructor(message: String, cause: Throwable?, errorCodes: LongArray = longArrayOf(-1)) : super(message, cause)  {
        this.errorCodes = errorCodes
    }

    companion object {

        @JvmStatic
        fun fromIOException(cause: IOException): PlayerException {
            return PlayerException("", cause)
        }

        @JvmStatic
        fun fromThrowable(cause: Throwable, errorCode: Int): PlayerException {
            return PlayerException("", cause, longArrayOf(errorCode.toLong()))
        }
    }
}
