/*
 * Unchecked exception that carries a message and an optional cause.
 */
package com.tencent.blackkey.frontend.adapters.portal.launchers.home

class JumpException(msg: String, throwable: Throwable?) : RuntimeException(msg, throwable)
