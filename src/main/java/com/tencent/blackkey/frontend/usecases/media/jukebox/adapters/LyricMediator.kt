package com.tencent.blackkey.frontend.usecases.media.jukebox.adapters

import androidx.lifecycle.MutableLiveData
import lyric.core.model.Lyric
import com.tencent.blackkey.backend.frameworks.lyric.load.LyricType

class LyricMediator : MutableLiveData<Any>() {
    enum class State {
        Loading,
        Error,
        Succeed
    }

    class Field<T> constructor(value: T, private val host: LyricMediator) {
        /**
         * Starts true so the first consume delivers the initial value.
         */
        var changed = true
            internal set

        var value: T = value
            set(value) {
                field = value
                changed = true
                // Outside a transaction every change notifies observers at once
                if (!host.transacting) {
                    host.value = host
                }
            }

        fun consume(block: (T) -> Unit) {
            if (changed) {
                block(value)
                // Cleared only after the block returns; if the block throws, the value stays
                // pending.
                changed = false
            }
        }

        fun consumeOr(onChanged: (T) -> Unit, onNotChanged: (T) -> Unit) {
            if (changed) {
                onChanged(value)
                changed = false
            } else {
                onNotChanged(value)
            }
        }
    }

    private var transacting = false

    val state = Field(State.Loading, this)
    val lyric = Field(emptyMap<LyricType, Lyric>(), this)
    val playing = Field(false, this)
    val seekProgress = Field(0, this)
    val userSeeking = Field(false, this)

    /**
     * Marks every field changed without touching values or notifying, so the next consume on each
     * field delivers its current value again.
     */
    fun reset() {
        state.changed = true
        lyric.changed = true
        playing.changed = true
        seekProgress.changed = true
        userSeeking.changed = true
    }

    // Applies several field changes and notifies observers only once at the end
    fun transact(block: LyricMediator.() -> Unit) {
        try {
            transacting = true
            block()
            // Skipped when block throws, though fields it set remain changed.
            value = this
        } finally {
            // A nested transact clears this early, so later sets in the outer block notify
            // directly.
            transacting = false
        }
    }
}
