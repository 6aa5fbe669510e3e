/*
 * An Action that re-emits the stored latest cover id from preferences into the manager's latest-id
 * subject, using 0 when none is stored.
 */
package com.tencent.blackkey.backend.usecases.moocover

import io.reactivex.functions.Action

internal class LatestIdEmitter(private val manager: MooCoverManager) : Action {
    override fun run() {
        manager.latestIdSubject.onNext(manager.prefs.getLong(MooCoverManager.prefKey("SP_KEY_LATEST_MOO_COVER_ID"), 0))
    }
}
