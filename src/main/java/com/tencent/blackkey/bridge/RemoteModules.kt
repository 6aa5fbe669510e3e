package com.tencent.blackkey.bridge

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.tencent.blackkey.backend.api.runtime.RuntimeScope
import com.tencent.blackkey.backend.api.runtime.RuntimeScopeManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext

/**
 * Makes the bridge's modules reachable from the pages of a Flutter container activity: the activity
 * gets its own runtime scope (its activity and scoped event hosts) while it lives, as web view
 * fragments get theirs.
 */
object RemoteModules {

    fun initRemoteModule(activity: AppCompatActivity) {
        val scope = RuntimeScope(activity, platform = RuntimeScopeManager.ScopeType.FLUTTER_ACTIVITY)
        BaseContext.getInstance().loadManager(RuntimeScopeManager::class.java).register(scope)
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                BaseContext.getInstance().loadManager(RuntimeScopeManager::class.java).unregister(scope)
            }
        })
    }
}
