/*
 * Applies network restrictions by delegating to FlowReminderManager. ensureNoRestrict throws
 * RestrictException whenever the manager says traffic should be restricted; otherwise it publishes
 * an event with the scene and network availability. setRestrict and clearRestrict turn the
 * manager's switch on and off. The lifecycle callbacks do nothing beyond the default.
 */
package com.tencent.blackkey.backend.api.executors.network

import com.tencent.blackkey.apn.ApnManager
import com.tencent.blackkey.apn.restrict.INetworkRestrict
import com.tencent.blackkey.apn.restrict.RestrictScene
import com.tencent.blackkey.apn.restrict.exception.RestrictException
import com.tencent.blackkey.backend.network.FlowReminderManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent

internal class MOONetworkRestrict : INetworkRestrict {
    override fun onCreate(context: ModularContext) {

    }

    override fun onDestroy(context: ModularContext) {

    }

    override fun onLifeCycle(event: LifecycleEvent) {
        super.onLifeCycle(event)
    }

    override fun ensureNoRestrict(scene: RestrictScene) {
        val hasNetWork = ApnManager.isNetworkAvailable()
        // Missing network during media play is only logged and does not stop the call.
        if (scene == RestrictScene.MediaPlay && !hasNetWork) {
            L.debug("", "[ensureNoRestrict] meets NoNetworkException")
        }
        if (BaseContext.default.loadManager(FlowReminderManager::class.java).shouldRestrict()) {
            L.debug("", "[ensureNoRestrict] meets NetworkRestrictedException")
            throw RestrictException("")
        }
        // Only reached when not restricted; the event carries the scene's enum ordinal, so
        // reordering RestrictScene changes the reported values.
        BaseContext.default.loadManager(FlowReminderManager::class.java).eventSource.onNext(FlowReminderManager.Event(scene.ordinal, hasNetWork))
    }

    override fun setRestrict(scene: RestrictScene, howLong: Long) {
        L.info(TAG, "[setRestrict] howLong: $howLong")
        // Only a zero duration turns the switch on; any other value is just logged.
        if (howLong == 0.toLong()) {
            BaseContext.default.loadManager(FlowReminderManager::class.java).setSwitch(true)
        }
    }

    override fun clearRestrict(scene: RestrictScene) {
        L.debug(TAG, "[clearRestrict]")
        BaseContext.default.loadManager(FlowReminderManager::class.java).setSwitch(false)
    }

    companion object {
        private const val TAG = "MOONetworkRestrict"
    }
}
