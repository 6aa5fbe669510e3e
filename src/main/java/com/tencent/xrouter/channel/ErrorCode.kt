/*
 * Error codes and messages sent to Dart in channel error replies; ROUTER_CALL_FAILED is 10003 but
 * declared last, so ordinal order differs from code order.
 */
package com.tencent.xrouter.channel

enum class ErrorCode(val code: Int, val msg: String = "") {
    INVALID_URL(10000, "Invalid request url."),
    INVALID_METHOD(10001, "Invalid request method."),
    INVALID_RESPONSE(10002, "Invalid response, json exception."),
    INVALID_EVENT(10004, "Invalid request event"),
    ERROR_REGISTER_DART_PLUGIN(10005, "regist plugin fail"),
    ERROR_SUBSCRIBE_EVENT(10006, "regist event fail"),
    ROUTER_CALL_FAILED(10003, "Router call failed.");

    override fun toString(): String {
        return "code: $code, message: $msg"
    }
}
