/*
 * Sets into's source type and returns true when global is null or its source type differs;
 * otherwise changes nothing and returns false.
 */
package com.tencent.blackkey.backend.frameworks.songinfo

import com.tencent.blackkey.backend.frameworks.statistics.path.PlayExtraInfo

open class SongInfoRuntimeExtraInfo(private val sourceType: Int) {
    open fun fill(global: PlayExtraInfo?, into: PlayExtraInfo): Boolean {
        if (global == null || sourceType != global.getSourceType()) {
            into.setSourceType(this.sourceType)
        } else {
            return false
        }
        return true
    }
}
