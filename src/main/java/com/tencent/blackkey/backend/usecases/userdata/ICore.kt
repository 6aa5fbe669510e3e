/*
 * Defines a core tied to the user id uin: pull and push return Completables, and onPull completes
 * immediately by default.
 */
package com.tencent.blackkey.backend.usecases.userdata

import io.reactivex.Completable

interface ICore {
    var uin: String

    fun onPull(resp: Any): Completable = Completable.complete()

    fun onPullFailed() {}

    fun pull(keepLocalOrder: Boolean): Completable

    fun push(): Completable

    fun localToCompare(): List<Any>

    fun userChange(id: String) {
        uin = id
    }

    fun recycle()
}
