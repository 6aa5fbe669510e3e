/*
 * Unchecked exception that carries a fixed default message when no message is passed.
 */
package com.tencent.blackkey.backend.frameworks.network

class NoNetworkException(msg: String = "没有网络") : RuntimeException(msg)
