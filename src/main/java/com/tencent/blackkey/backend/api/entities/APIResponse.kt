/*
 * Wraps a typed payload with a numeric code and a message.
 */
package com.tencent.blackkey.backend.api.entities

data class APIResponse<T>(val code: Int, val message: String, val data: T)
