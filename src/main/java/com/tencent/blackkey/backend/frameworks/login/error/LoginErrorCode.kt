/*
 * Login error code constants; UNKNOWN stays private to this file.
 */
package com.tencent.blackkey.backend.frameworks.login.error

const val ERROR_LOGIN_EXPIRED = 1000

private const val UNKNOWN = 3373985
