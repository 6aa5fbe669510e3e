/*
 * Base for native fragments on the shared route stack. Each pushes itself to FlutterPageRouter in
 * onCreate. When its view is destroyed, it sends a null result for its request code, if one was
 * given. Its unique id and priority come from its arguments.
 */
package com.tencent.blackkey.backend.route

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.transition.Transition
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.utils.SimpleTransitionListener
import io.reactivex.subjects.BehaviorSubject
import java.util.HashMap
import java.util.UUID

abstract class NativeFragment : Fragment(), RouteInfo {
    private val transitionSubject = BehaviorSubject.create<Boolean>()

    private var uniqueId: String? = null

    fun getUniqueId(): String {
        if (uniqueId == null) {
            // Uses the unique_id argument, or else a random UUID; the value is cached, so later
            // calls return the same id.
            uniqueId = arguments?.getString("unique_id") ?: UUID.randomUUID().toString()
        }

        if (uniqueId == null) {
            L.error(TAG, "logic error uniqueId must not be null")
            return ""
        }

        return uniqueId!!
    }

    init {
        object : SimpleTransitionListener() {
            override fun onTransitionEnd(transition: Transition) {
                super.onTransitionEnd(transition)
                transition.removeListener(this)
                transitionSubject.onNext(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // There is no once-only flag here, so each onCreate, including one after recreation,
        // pushes again.
        FlutterPageRouter.fragmentPush(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val requestCode = arguments?.getInt("container_request_code", 0) ?: 0
        // 0 means no request code was given; for any other value, e.g. 5, a null result is
        // dispatched when the view is torn down.
        if (requestCode != 0) {
            FlutterPageRouter.dispatchActivityResult(requestCode, null)
        }
        clearCache()
    }

    override fun getPriority(): Int {
        // Same rule as the Flutter fragment: no arguments or no key gives 0, with an error logged.
        val containerKey = arguments?.getInt("container_key", 0)
        if (containerKey == null || containerKey == 0) {
            L.error(TAG, "can not find containerKey type: ${this@NativeFragment.javaClass}")
        }
        return containerKey
            ?: 0
    }


    private var cache: HashMap<*, *>? = null
    open fun clearCache() {
        cache?.clear()
    }

    /**
     * Open so subclasses can return their own value instead of 24.
     */
    open val defaultValue: Int
        get() {
            return 24
        }

    companion object {
        private const val TAG = "NativeFragment"
    }
}
