/*
 * An Action that sets the manager's current disposable field back to null when it runs.
 */
package com.tencent.blackkey.backend.usecases.moocover

import io.reactivex.functions.Action

internal class DisposableClearer(private val manager: MooCoverManager) : Action {
    override fun run() {
        manager.disposable = null
    }
}
