/*
 * Hosts routed pages as fragments stacked inside a single activity, and drives the FlutterBoost
 * engine through this activity's lifecycle. pageChange queues a page and commitNextPage adds the
 * page at the head of the queue with its animations and a back stack entry. pageCommitting then
 * blocks further commits until the back stack change listener clears it and commits the next page,
 * and an ON_START observer retries commits that were deferred because state was saved. Back
 * handling either sends the task to the background or pops the top page and resumes the one
 * beneath it. Lifecycle callbacks forward app state to the engine's lifecycle channel and to the
 * FlutterBoost plugin, while saved state is discarded and never restored.
 */
package com.tencent.blackkey.backend.route

import android.content.Intent
import android.graphics.PixelFormat
import android.os.Bundle
import android.os.PersistableBundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.tencent.blackkey.R
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.usecase.container.DefaultNativeActivity
import com.tencent.blackkey.frontend.usecase.mini_bar.manager.MiniBarManager
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.containers.FlutterBoostFragment as FlutterBoostBaseFragment
import io.flutter.plugin.platform.PlatformPlugin
import java.util.ArrayDeque

open class FlutterFragmentContainerActivity : DefaultNativeActivity(), RouteTarget {
    /**
     * FIFO queue: pageChange adds at the tail and commitNextPage polls the head, so pages are
     * added in request order.
     */
    private val pendingPages = ArrayDeque<FlutterPageRouter.RouteFragmentBean>()

    /**
     * True from a commit until the back stack change listener fires, so at most one fragment
     * transaction is in flight at a time.
     */
    private var pageCommitting: Boolean = false

    /**
     * Makes the window background get cleared only once, after the first page has been added.
     */
    private var backgroundCleared: Boolean = false

    private var platformPlugin: PlatformPlugin? = null

    /**
     * Set at the end of the first onStart, so initFlutterPlugin knows a foreground event must be
     * posted when it runs late.
     */
    private var started: Boolean = false

    companion object {
        const val TAG = "FlutterFragmentContainerActivity"
    }

    private fun commitNextPage() {
        // Returns early when there is nothing queued or when an earlier commit has not yet reached
        // the back stack.
        if (pendingPages.isNullOrEmpty() || pageCommitting) return
        // Committing after onSaveInstanceState throws an IllegalStateException, so the entry stays
        // queued and the ON_START observer retries it.
        if (!supportFragmentManager.isStateSaved) {
            pageCommitting = true
            val pop = pendingPages.poll()
            val pageName = pop.pageName
            val routeFragment = pop.routeFragment
            val pageTransition = pop.pageTransition

            L.info(TAG, "handlePageChange pageName: $pageName")

            (routeFragment as? FlutterBoostFragment)?.let {
                // Pages of this type get their back action through this handler instead of
                // onBackPressed, which ignores them.
                it.handler = object : RouteHandler {
                    override fun handle(arguments: Map<String, Any>?) {
                        handleBackPress()
                    }
                }
            }

            // The current top fragment is paused before the new page covers it; handleBackPress
            // resumes it again after a pop.
            val fragments = supportFragmentManager.fragments
            if (!fragments.isNullOrEmpty()) {
                when (val lastFragment = fragments.last()) {
                    is FlutterBoostBaseFragment -> {
                        L.info(TAG, "doPageChange hide last fragment pageName: ${lastFragment.url}")
                        lastFragment.routePause()
                    }
                    is Fragment -> {
                        lastFragment.onPause()
                    }
                }
            }

            val fragmentTransition = supportFragmentManager.beginTransaction()

            fragmentTransition.setCustomAnimations(
                pageTransition.enterEnter,
                pageTransition.enterExit,
                pageTransition.exitEnter,
                pageTransition.exitExit
            )

            fragmentTransition.add(R.id.fragment_container_view, routeFragment, pageName)
            // The back stack entry makes the page poppable, and committing it later fires
            // onBackStackChange, which releases pageCommitting.
            fragmentTransition.addToBackStack(null)
            fragmentTransition.commit()
            // With the first page in place, the window background is no longer needed behind the
            // fragments.
            if (!backgroundCleared) {
                window.setBackgroundDrawable(null)
                backgroundCleared = true
            }
        }
    }

    private fun handleBackPress() {
        // If only one page is left, the task goes to the background so that the activity stays
        // alive with that page, rather than being popped to an empty container.
        if (supportFragmentManager.backStackEntryCount == 1 || FlutterPageRouter.isRouteStackSingle()) {
            moveTaskToBack(true)
        } else {
            // Pops the top back stack entry, then resumes whichever fragment is now last and tells
            // the router a fragment was popped.
            super.onBackPressed()
            val fragments = supportFragmentManager.fragments
            if (!fragments.isNullOrEmpty()) {
                when (val lastFragment = fragments.last()) {
                    is FlutterBoostBaseFragment -> {
                        L.info(TAG, "handleBackPress show last fragment pageName: ${lastFragment.url}")
                        lastFragment.routeResume()
                    }
                    is Fragment -> {
                        lastFragment.onResume()
                    }
                }
            }
            FlutterPageRouter.onFragmentPop()
        }
    }

    private fun onBackStackChange() {
        // Each back stack change lets one more queued page through; with three queued pages, the
        // second and third are committed on the first and second changes.
        pageCommitting = false
        commitNextPage()
    }

    private fun postBackgroundEvent() {
        try {
            // Failures, for example when FlutterBoost is not ready, are only logged so that
            // lifecycle callbacks never throw.
            FlutterBoost.instance().plugin.onBackground()
        } catch (e: Exception) {
            L.info(TAG, "try post background event fail")
        }
    }

    private fun postForegroundEvent() {
        try {
            FlutterBoost.instance().plugin.onForeground()
        } catch (e: Exception) {
            L.info(TAG, "try post foreground event fail")
        }
    }

    override fun finish() {
        super.finish()
        // Unregisters from both routers, mirroring the pushes in onCreate.
        FlutterPageRouter.onContainerActivityPop(this)
        PageRouter.onContainerActivityPop(this)
    }

    fun initFlutterPlugin() {
        // Returns at once when a platform plugin already exists, so repeated calls create the
        // plugin and attach the engine only once.
        if (platformPlugin != null) {
            return
        }

        val engine = FlutterBoost.instance().engine
        engine?.let {
            platformPlugin = PlatformPlugin(this, engine.getPlatformChannel())
            window.setFormat(PixelFormat.TRANSLUCENT)
            engine.getActivityControlSurface().attachToActivity(this, lifecycle)
        }
        if (engine == null) {
            L.error("MainActivity", "engine is null when initFlutter")
        }

        // If onStart ran before the engine was set up, its foreground event went nowhere, so it is
        // posted again here.
        if (started) {
            postForegroundEvent()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results go to the router's top fragment page; a null top page drops the result.
        when (val topFragment = FlutterPageRouter.getTopFragmentPage()) {
            is Fragment -> {
                topFragment.onActivityResult(requestCode, resultCode, data)
            }
            null -> {

            }
            else -> L.error(TAG, "topFragment $topFragment is not a Fragment! ")
        }
    }

    override fun onBackPressed() {
        val topFragment = FlutterPageRouter.getTopFragmentPage()
        L.info(TAG, "onBackPressed topFragment: ${topFragment?.javaClass}")
        // Nothing happens when there is no top page, when the top page reports isRequired(), or
        // when it is a FlutterBoostFragment, whose handler triggers the back action itself.
        if (topFragment == null || topFragment.isRequired() || topFragment is FlutterBoostFragment) {
            return
        }
        handleBackPress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        /**
         * 此处传递null，FragmentActivity不恢复Fragment状态
         */
        super.onCreate(null)
        // Registers this container with both routers; finish removes it again.
        FlutterPageRouter.onContainerActivityPush(this)
        PageRouter.onContainerActivityPush(this)

        // This listener keeps the page queue moving by committing the next page after each back
        // stack change.
        supportFragmentManager.addOnBackStackChangedListener(FunctionCallbackWrapper(::onBackStackChange))
        // Resumes commits that commitNextPage skipped while the fragment manager's state was
        // saved.
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_START) {
                    commitNextPage()
                }
            }
        })
    }

    override fun onDestroy() {
        // The engine is read before super.onDestroy so the detach calls below still run
        // afterwards.
        val engine = FlutterBoost.instance().engine
        // 销毁前从容器管理中移除本容器内的 Flutter 页面
        supportFragmentManager.fragments.forEach {
            if (it is FlutterBoostBaseFragment) {
                com.idlefish.flutterboost.containers.FlutterContainerManager.instance().removeContainer(it.uniqueId)
            }
        }
        super.onDestroy()
        supportFragmentManager.removeOnBackStackChangedListener(
            FunctionCallbackWrapper(::onBackStackChange)
        )
        engine?.let {
            // During a configuration change, detachFromActivityForConfigChanges is used so that
            // plugins can expect to be reattached to a new activity.
            if (isChangingConfigurations) {
                it.getActivityControlSurface().detachFromActivityForConfigChanges()
            } else {
                it.getActivityControlSurface().detachFromActivity()
            }
        }
        if (engine == null) {
            L.error("MainActivity", "engine is null when initFlutter")
        }
        platformPlugin?.destroy()
        platformPlugin = null
        engine?.getLifecycleChannel()?.appIsDetached()
    }

    override fun onPause() {
        super.onPause()
        FlutterPageRouter.reportAppState(false)
        val engine = FlutterBoost.instance().engine
        engine?.getLifecycleChannel()?.appIsPaused()
    }

    /**
     * Does not call super, so nothing saved is restored.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // 不恢复任何状态
        L.error(TAG, "[onRestoreInstanceState] #1")
    }

    override fun onResume() {
        super.onResume()
        FlutterPageRouter.reportAppState(true)
        val engine = FlutterBoost.instance().engine
        engine?.getLifecycleChannel()?.appIsResumed()
        findModularContext(this).getManager(MiniBarManager::class.java).setMiniBar2CurrentCondition()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Cleared after super has written fragment state. Combined with onCreate passing null, a
        // recreated container starts with no fragments and an empty queue.
        outState.clear()
        /**
         * 此处清空所有状态
         */
        L.error(TAG, "[onSaveInstanceState] outState?.clear()")
    }

    override fun onStart() {
        super.onStart()
        val engine = FlutterBoost.instance().engine
        // The engine sees inactive here, resumed in onResume and paused in onPause.
        engine?.getLifecycleChannel()?.appIsInactive()
        postForegroundEvent()
        started = true
    }

    override fun onStop() {
        super.onStop()
        postBackgroundEvent()
    }

    fun pageChange(pageRouteFragment: FlutterPageRouter.RouteFragmentBean) {
        // Entry point for routing a new page: queue it first, then try a commit, which may be
        // deferred.
        pendingPages.add(pageRouteFragment)
        commitNextPage()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        L.error(TAG, "[onRestoreInstanceState] #2")
    }
}
