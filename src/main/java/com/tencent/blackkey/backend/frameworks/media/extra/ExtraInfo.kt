package com.tencent.blackkey.backend.frameworks.media.extra

import android.os.Parcelable
import com.tencent.blackkey.component.logging.Logger
import java.io.Serializable
import kotlin.text.Regex

abstract class ExtraInfo(

    // 如何处理extra中哪些属性和已有info冲突.
    @Transient var conflictStrategy: Int = UPDATE_ON_CONFLICT
) : Parcelable, Serializable {

    abstract fun updateFrom(from: ExtraInfo)

    abstract fun copyFrom(from: ExtraInfo)

    protected fun setOrReplace(old: String?, replacement: String): String {
        // "null" should not be involved

        if (old == null) {
            // When there is no old value, even a regex-form replacement is returned as-is, prefix
            // included.
            return replacement
        }

        // 如果replace不是regex格式, 则replace
        if (!replacement.startsWith(REGEX_PREFIX)) {
            return replacement
        }

        // 如果是regex格式, 多次replace
        val stripPrefix = replacement.removePrefix(REGEX_PREFIX)
        val splitted = stripPrefix.split(REGEX_REPLACE_SPLITTER)

        val expression = try {
            Regex(splitted[0])
        } catch (e: Exception) {
            Logger.e(
                TAG,
                "invalid regex expression: ${splitted[0]}. update is ignored."
            )
            // An invalid pattern keeps the old value unchanged.
            return old
        }

        return expression.replace(old, splitted[1])
    }

    companion object {
        const val TAG = "ExtraInfo"

        const val UPDATE_ON_CONFLICT = 1
        const val IGNORE_ON_CONFLICT = 2

        private const val REGEX_PREFIX = "regex://"
        private const val REGEX_REPLACE_SPLITTER = "@"
        /**
         * Builds the format that setOrReplace parses: prefix, expression, "@", replacement. An exp
         * that already has the prefix is returned unchanged.
         */
        private fun getRegex(exp: String, replace: String): String {
            return if (!exp.startsWith(REGEX_PREFIX)) {
                "$REGEX_PREFIX$exp$REGEX_REPLACE_SPLITTER$replace"
            } else {
                exp
            }
        }
    }
}
