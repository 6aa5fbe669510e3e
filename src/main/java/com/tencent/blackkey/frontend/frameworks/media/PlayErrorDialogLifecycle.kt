/*
 * Lifecycle-aware marker type registered as a lifecycle dependency, with no members of its own.
 */
package com.tencent.blackkey.frontend.frameworks.media

import com.tencent.tme.platform.lifecycle.contracts.ILifecycleAware
import com.tencent.tme.platform.lifecycle.contracts.LifecycleDependency

@LifecycleDependency
class PlayErrorDialogLifecycle : ILifecycleAware
