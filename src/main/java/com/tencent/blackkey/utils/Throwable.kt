/*
 * Builds one comma-separated line from a throwable and its cause chain; debug builds prefix each
 * message with the class's simple name. For an IOException "a" caused by a RuntimeException "b",
 * debug gives "IOException:a,RuntimeException:b" and release gives "a,b".
 */
package com.tencent.blackkey.utils

import com.tencent.blackkey.common.frameworks.runtime.BaseContext

val Throwable.chainedMessage: String
    get() {
        val message = StringBuilder()

        var t: Throwable? = this
        while (t != null) {
            if (t != this) {
                message.append(",")
            }

            if (BaseContext.get().env.debug) {
                message.append(t.javaClass.kotlin.simpleName)
                message.append(":")
                message.append(t.message)
            } else {
                message.append(t.message)
            }


            // Stops when a throwable names itself as its cause; otherwise it steps one level down
            // the chain.
            t = if (t == t.cause) {
                break
            } else {
                t.cause
            }
        }

        return message.toString()
    }
