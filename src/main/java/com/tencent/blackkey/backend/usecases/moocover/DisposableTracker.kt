/*
 * A Consumer that records a new subscription's Disposable in two places: the manager's current
 * disposable field and its disposables collection.
 */
package com.tencent.blackkey.backend.usecases.moocover

import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable

internal class DisposableTracker(private val manager: MooCoverManager) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        manager.disposable = disposable
        // Holding it in the collection lets LoginStatusHandler's disposables.clear() reach it at
        // logout.
        manager.disposables.add(disposable)
    }
}
