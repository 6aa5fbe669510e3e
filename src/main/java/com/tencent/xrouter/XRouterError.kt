/*
 * Wraps a router error code with a message looked up in a fixed table of codes 1 and 2; code 0
 * means no error and unlisted codes leave msg null.
 */
package com.tencent.xrouter

/*
错误码处理
 */
class XRouterError(code: Int) {
    companion object {
        private val messages = HashMap<Int, String>()

        init {
            messages[1] = "activity 没有找到"
            messages[2] = "context 参数为空"
        }
    }

    private var code: Int = code
    private var msg: String? = ""

    init {
        msg = messages[code]
    }

    fun hasError(): Boolean {
        if (code != 0) {
            return true
        }
        return false
    }

    override fun toString(): String {
        return "Error{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}'
    }

}
