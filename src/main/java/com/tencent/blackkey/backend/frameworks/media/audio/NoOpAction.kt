/*
 * Shared Rx Action that does nothing when run, for ignored completions.
 */
package com.tencent.blackkey.backend.frameworks.media.audio

import io.reactivex.functions.Action

internal object NoOpAction : Action {
    override fun run() { }
}
