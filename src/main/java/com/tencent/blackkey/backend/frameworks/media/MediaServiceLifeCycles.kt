/*
 * Declares the PlayerServiceStarted lifecycle event, ordered by @LifecycleOrder after
 * PermissionGranted.
 */
package com.tencent.blackkey.backend.frameworks.media

import com.tencent.tme.platform.lifecycle.contracts.ILifecycleEvent
import com.tencent.tme.platform.lifecycle.contracts.LifecycleOrder
import com.tencent.tme.platform.lifecycle.contracts.Lifecycles

object MediaServiceLifeCycles {

    @LifecycleOrder(after = Lifecycles.PermissionGranted::class)
    object PlayerServiceStarted : ILifecycleEvent
}
