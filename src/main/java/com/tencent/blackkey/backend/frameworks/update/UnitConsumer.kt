/*
 * Accepts an UpdateInfo and discards it without taking any action.
 */
package com.tencent.blackkey.backend.frameworks.update

import io.reactivex.functions.Consumer

object UnitConsumer : Consumer<UpdateManager.UpdateInfo> {
    override fun accept(it: UpdateManager.UpdateInfo) {
    }
}
