/*
 * An unchecked exception that carries an SDK error code and detail, with msg as its message.
 */
package com.tencent.blackkey.backend.adapters.qq

class QqSdkException(val code: Int, val msg: String?, val detail: String?) : RuntimeException(msg)
