/*
 * Registers plain native activities with FlutterPageRouter under the integer "container_key"
 * intent extra, pushing in onCreate and popping in finish. When the intent carries a non-zero
 * "container_request_code", finish also dispatches a null result for that code. Resume and pause
 * report app state to the router.
 */
package com.tencent.blackkey.backend.route

import android.os.Bundle
import android.util.Log
import com.tencent.blackkey.frontend.usecase.container.DefaultNativeActivity

open class NativeActivity : DefaultNativeActivity(), RouteTarget {
    override fun finish() {
        super.finish()
        // A missing extras bundle or key gives 0, which means no result is dispatched.
        val requestCode = intent.extras?.getInt(
            "container_request_code", 0
        ) ?: 0
        if (requestCode != 0) {
            FlutterPageRouter.dispatchActivityResult(requestCode, null)
        }
        val containerKey: Int = intent.extras?.getInt(
            "container_key", 0
        ) ?: 0
        // A zero key is only logged; activityPop is still called with 0.
        if (containerKey == 0) {
            Log.e("NativeActivity", "can not find containerKey when destroy type: " + this.javaClass)
        }
        FlutterPageRouter.activityPop(this, containerKey)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val containerKey: Int? = intent.extras?.getInt(
            "container_key", 0
        )
        // Null only when the intent has no extras; in that case 0 is pushed and nothing is logged.
        if (containerKey != null && containerKey == 0) {
            Log.e("NativeActivity", "can not find containerKey when create type: " + this.javaClass)
        }
        FlutterPageRouter.activityPush(this, containerKey ?: 0)
    }

    override fun onPause() {
        super.onPause()
        FlutterPageRouter.reportAppState(false)
    }

    override fun onResume() {
        super.onResume()
        FlutterPageRouter.reportAppState(true)
    }
}
