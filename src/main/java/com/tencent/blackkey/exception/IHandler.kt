/*
 * Serializable callback taking a throwable and returning a Boolean result.
 */
package com.tencent.blackkey.exception

import java.io.Serializable

interface IHandler : Serializable {
    fun handle(e: Throwable): Boolean
}
