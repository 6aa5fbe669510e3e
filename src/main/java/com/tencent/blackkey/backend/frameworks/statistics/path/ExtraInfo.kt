/*
 * Base for statistics extra-info objects that can be merged into one another, with a shared rule
 * for how a string update is applied.
 */
package com.tencent.blackkey.backend.frameworks.statistics.path

import android.os.Parcelable
import com.tencent.blackkey.component.logger.L
import java.io.Serializable

abstract class ExtraInfo(@Transient private var conflictStrategy: Int = CONFLICT_STRATEGY_NEWER) : Parcelable, Serializable {
    fun getConflictStrategy() = conflictStrategy

    protected fun applyUpdate(org: String?, update: String): String {
        if (org == null) {
            return update
        }
        if (update.startsWith("regex://")) {
            val segments = update.removePrefix("regex://").split("@")
            val re = try {
                segments[0].toRegex()
            } catch (e: Exception) {
                L.warn("ExtraInfo", "invalid regex expression: ${segments[0]}. update is ignored.")
                return org
            }
            if (segments.size < 2) {
                L.warn("ExtraInfo", "missing replacement in: $update. update is ignored.")
                return org
            }
            return re.replace(org, segments[1])
        } else {
            return update
        }
    }

    abstract fun mergeFrom(info: ExtraInfo)

    companion object {
        const val CONFLICT_STRATEGY_NEWER = 1
    }
}
