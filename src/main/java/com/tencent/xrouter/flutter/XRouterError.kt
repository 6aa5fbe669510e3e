/*
 * Enumerates error codes and messages sent to Flutter; channels pass code as a string and msg as
 * the error message.
 */
package com.tencent.xrouter.flutter

enum class XRouterError {
    INVALID_URL(10000, "Invalid request url."),
    INVALID_METHOD(10001, "Invalid request method."),
    INVALID_RESPONSE(10002, "Invalid response, json exception."),
    INVALID_EVENT(10004, "Invalid request event"),
    ERROR_REGISTER_DART_PLUGIN(10005,"regist plugin fail"),
    ERROR_SUBSCRIBE_EVENT(10006,"regist event fail"),
    /**
     * The constants are not ordered by code: 10003 comes last, and 10004 follows 10002.
     */
    ROUTER_CALL_FAILED(10003, "Router call failed.");

    val code: Int
    val msg: String

    /**
     * msg defaults to an empty string, although every constant here supplies one.
     */
    private constructor(code: Int, msg: String = "") {
        this.code = code
        this.msg = msg
    }

    override fun toString(): String {
        return "code: " + code + ", message: " + msg
    }

}
