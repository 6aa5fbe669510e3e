/*
 * Sets out what a radio source must provide: lists of media delivered as single RxJava results,
 * where each media item may carry a trace string. Normal responses and preload responses come
 * through separate calls, and getState reports whether the source is idle or loading.
 */
package com.tencent.blackkey.player.session.radio

import io.reactivex.Single
import dordara.paradox.data.entity.PlayMediaInfo

interface RadioSource {
    class RadioMediaInfo(val media: PlayMediaInfo?, val trace: String?) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RadioMediaInfo) return false

            // Equality compares media and trace, and either may be null; hashCode counts null as
            // 0, so equal objects give equal hashes.
            if (media != other.media) return false
            if (trace != other.trace) return false

            return true
        }

        override fun hashCode(): Int {
            var result = media?.hashCode() ?: 0
            result = 31 * result + (trace?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "RadioMediaInfo(media=$media, trace=$trace)"
        }
    }

    /**
     * Equality and hashCode cover all five fields, so two responses that differ only in msgId or
     * isPreload are unequal.
     */
    class RadioResponse(
        val id: Long,
        val list: List<RadioMediaInfo>,
        val isPreload: Boolean,
        val msgId: Int = 0,
        val blockSongDataMap: Map<Int, Pair<Long, Int>> = HashMap()
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RadioResponse) return false

            if (id != other.id) return false
            if (list != other.list) return false
            if (isPreload != other.isPreload) return false
            if (msgId != other.msgId) return false
            if (blockSongDataMap != other.blockSongDataMap) return false

            return true
        }

        override fun hashCode(): Int {
            // Folds the 64-bit id into 32 bits by XORing its high and low halves; an id of
            // 4294967297, whose two halves are both 1, hashes to 0 here.
            var result = (id xor (id ushr 32)).toInt()
            result = 31 * result + list.hashCode()
            result = 31 * result + (if (isPreload) 1 else 0)
            result = 31 * result + msgId
            result = 31 * result + blockSongDataMap.hashCode()
            return result
        }

        override fun toString(): String {
            return "Response(" +
                "id=$id, " +
                "list=$list, " +
                "isPreload=$isPreload, " +
                "msgId=$msgId, " +
                "blockSongDataMap=$blockSongDataMap" +
                ")"
        }
    }

    /**
     * Each call returns a Single, which emits one response or an error.
     */
    fun observeResponses(): Single<RadioResponse>

    fun observePreload(): Single<RadioResponse>

    fun getState(): LoadState

    enum class LoadState {
        Idle, Loading
    }
}
