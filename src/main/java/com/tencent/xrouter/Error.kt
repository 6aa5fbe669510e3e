/*
 * Carries a router result code and a message. Code 0 means success, and any other code means
 * failure.
 */
package com.tencent.xrouter

import java.util.HashMap

class Error() {
    var code: Int = 0
    var msg: String? = ""

    constructor(code: Int) : this() {
        this.code = code
        // The message comes from the table of known codes. An unknown code leaves msg null.
        msg = sErrorMap[code]
    }

    constructor(code: Int, msg: String) : this() {
        this.code = code
        this.msg = msg
    }

    fun checkFail(): Boolean {
        return code != 0
    }

    fun checkSuc(): Boolean {
        return code == 0;
    }

    override fun toString(): String {
        return "Error{" +
                "code=" + code +
                ", msg='" + msg + '\''.toString() +
                '}'.toString()
    }

    companion object {
        /**
         * Filled in the companion's init block with messages for the two nonzero codes.
         */
        private val sErrorMap = HashMap<Int, String>()

        const val SUCCESS = 0
        const val ACTIVITY_NOT_FOUND = 1
        const val CONTEXT_EMPTY = 2

        init {
            sErrorMap.put(ACTIVITY_NOT_FOUND, "activity 没有找到")
            sErrorMap.put(CONTEXT_EMPTY, "context 参数为空")
        }
    }
}
