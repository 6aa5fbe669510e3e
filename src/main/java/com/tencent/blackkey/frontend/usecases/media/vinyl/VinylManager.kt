/*
 * Shows a VinylFragment in a registered activity's container and lets callers ask it to hide
 * through disposable tokens. register keeps the activity and container id weakly, then
 * showFragment installs a new fragment only once the app permission check passes; any later
 * permission result repeats that attempt. hide hides the current fragment and records a weakly
 * held token, and disposing the token removes it and asks the fragment to hideIfReady.
 */
package com.tencent.blackkey.frontend.usecases.media.vinyl

import androidx.annotation.IdRes
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.common.utils.kotlin.WeakReferenceDelegate
import com.tencent.blackkey.backend.frameworks.statistics.navigation.ActivityPlugin
import com.tencent.blackkey.frontend.usecases.media.vinyl.view.VinylFragment
import com.tencent.tme.platform.container.contracts.AppContainer
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

class VinylManager : IManager {

    private val vinylFragmentDelegate = WeakReferenceDelegate<VinylFragment?>()
    private var vinylFragment: VinylFragment? by vinylFragmentDelegate

    private var containerId: Int = 0
    /**
     * Tokens are referenced weakly: a token dropped without dispose stops counting once collected,
     * and no hideIfReady call follows.
     */
    private val tokens = mutableListOf<WeakReference<HideToken>>()

    private val activityDelegate = WeakReferenceDelegate<FragmentActivity?>()
    private var mActivity: FragmentActivity? by activityDelegate

    // Retries injecting the fragment once a permission request has been answered.
    private val permissionListener = object : ActivityCompat.OnRequestPermissionsResultCallback {
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            mActivity?.showFragment(containerId)
        }
    }

    /**
     * True while at least one recorded token is still reachable; dispose removes a token from the
     * list, so disposed tokens do not count.
     */
    val anyHiding: Boolean
        get() = tokens.asSequence().map { it.get() }.any { it != null }

    override fun onCreate(context: ModularContext) {
        ActivityPlugin.registerPermissionListener(permissionListener)
    }

    override fun onDestroy(context: ModularContext) {
        ActivityPlugin.unregisterPermissionListener(permissionListener)
    }

    /**
     * Replaces any earlier activity and container; if permission is missing nothing is shown now,
     * and permissionListener retries later.
     */
    fun register(activity: FragmentActivity, @IdRes containerId: Int) {
        mActivity = activity
        this.containerId = containerId
        activity.showFragment(containerId)
    }

    fun unregister() {
        mActivity = null
    }

    fun hide(): HideToken {
        vinylFragment?.hide()

        val token = object : HideToken {
            private var disposed: Boolean = false

            override fun isDisposed(): Boolean {
                return disposed
            }

            override fun dispose() {
                // The early return makes repeated dispose calls no-ops.
                if (disposed) return
                disposed = true
                tokens.removeAll { it.get() == this }
                vinylFragment?.let {
                    if (it.canHide && it.isAttached) {
                        it.hideIfReady()
                    }
                }
            }
        }

        tokens += WeakReference(token)

        return token
    }

    interface HideToken : Disposable

    private fun FragmentActivity.showFragment(@IdRes containerId: Int) {
        if (!AppContainer.instance.permissionGranted(this)) {
            return
        }

        // Any existing tagged fragment is removed and a fresh instance always replaces the
        // container, so each successful call recreates the fragment.
        val vf = supportFragmentManager.findFragmentByTag("VinylFragment")
        val fragment = VinylFragment()
        vinylFragment = fragment
        supportFragmentManager.beginTransaction()
            .run {
                if (vf != null) {
                    remove(vf)
                }
                replace(containerId, fragment, "VinylFragment")
            }
            .commit()
    }
}
