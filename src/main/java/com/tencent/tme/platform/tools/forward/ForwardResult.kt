/*
 * Result handed to a Forward; finishForward maps it to Activity result codes.
 */
package com.tencent.tme.platform.tools.forward

/**
 * 跳转的目标结果
 */
enum class ForwardResult {
    OK,
    CANCEL,
}
