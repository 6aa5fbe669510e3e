/*
 * Runtime exception that carries an IHandler alongside message and cause.
 */
package com.tencent.blackkey.exception

class HandledException @JvmOverloads constructor(val handler: IHandler, msg: String? = null, cause: Throwable? = null) : RuntimeException(msg, cause)
