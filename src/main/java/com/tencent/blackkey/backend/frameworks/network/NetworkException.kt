/*
 * The error the request wrappers raise when a result code counts as retryable.
 */
package com.tencent.blackkey.backend.frameworks.network

class NetworkException(message: String = "没有网络") : RuntimeException(message)
