/*
 * Gives each log level a short name and a long one (v and verbose, i and info, w and warn, e and
 * error; debug only as d). Each call takes the LogCore logger for its tag and hands it the message
 * and args at that level.
 */
package com.tencent.blackkey.component.logging

import logger.LogCore

/**
 * The log under the name that part of the code calls it by; it prints through [LogCore], as
 * com.tencent.blackkey.component.logger.L does.
 */
class Logger {
    companion object {
        /**
         * instance and INSTANCE both point at this companion, so Java callers reach the same
         * methods as Logger.instance.d(...) or Logger.INSTANCE.d(...).
         */
        @JvmField
        val instance: Companion = this

        @JvmField
        val INSTANCE: Companion = this

        @JvmStatic
        fun v(tag: String, message: String, vararg args: Any?) = LogCore.tag(tag).verbose(message, *args)

        @JvmStatic
        fun verbose(tag: String, message: String, vararg args: Any?) = LogCore.tag(tag).verbose(message, *args)

        @JvmStatic
        fun d(tag: String, message: String, vararg args: Any?) = LogCore.tag(tag).debug(message, *args)

        @JvmStatic
        fun i(tag: String, message: String, vararg args: Any?) = LogCore.tag(tag).info(message, *args)

        @JvmStatic
        fun info(tag: String, message: String, vararg args: Any?) = LogCore.tag(tag).info(message, *args)

        @JvmStatic
        fun w(tag: String, message: String, vararg args: Any?) = LogCore.tag(tag).warn(message, *args)

        @JvmStatic
        fun warn(tag: String, message: String, vararg args: Any?) = LogCore.tag(tag).warn(message, *args)

        /**
         * With no throwable given, null is passed on in its place.
         */
        @JvmStatic
        fun e(tag: String, message: String, vararg args: Any?) = LogCore.tag(tag).error(null, message, *args)

        @JvmStatic
        fun e(tag: String, throwable: Throwable?, message: String, vararg args: Any?) = LogCore.tag(tag).error(throwable, message, *args)

        @JvmStatic
        fun error(tag: String, message: String, vararg args: Any?) = LogCore.tag(tag).error(null, message, *args)

        @JvmStatic
        fun error(tag: String, throwable: Throwable?, message: String, vararg args: Any?) = LogCore.tag(tag).error(throwable, message, *args)
    }
}
