package com.tencent.blackkey.backend.api.annotations

import com.tencent.blackkey.event.annotation.BridgeMethod

/**
 * The API executors' name for the bridge method annotation: namespace and method of the call an
 * executor serves, read by BaseApiExecutor.
 */
typealias Executor = BridgeMethod
