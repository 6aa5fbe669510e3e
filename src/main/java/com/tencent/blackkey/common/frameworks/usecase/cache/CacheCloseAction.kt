package com.tencent.blackkey.common.frameworks.usecase.cache

import io.reactivex.functions.Action

/**
 * Closes the given snapshot when the action runs.
 */
internal class CacheCloseAction(private val snapshot: f.f.a.a.e_2) : Action {
    override fun run() {
        snapshot.close()
    }
}
