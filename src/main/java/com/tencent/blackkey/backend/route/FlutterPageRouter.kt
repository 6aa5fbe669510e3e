/*
 * Routes page-open requests to a Flutter page, a registered native Activity or a registered native
 * Fragment, and tracks every opened page on one route stack. openPageByUrl classifies a page name
 * into a route request and queues it on the IO runner. routeNext runs one request at a time:
 * blockRoute stays set until the container reports back through activityPush or fragmentPush,
 * which attach the page to its Route and start the next request. Containers find their Route
 * through the "container_key" argument, which carries the Route's hash code. Pushes, pops and app
 * state changes send paired enter/exit page_expo reports and update mini bar conditions.
 */
package com.tencent.blackkey.backend.route

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.gson.JsonObject
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.containers.FlutterContainerManager
import com.idlefish.flutterboost.containers.FlutterBoostFragment as FlutterBoostBaseFragment
import com.tencent.blackkey.backend.frameworks.statistics.lifecycle.ActivityTracker
import com.tencent.blackkey.bridge.image.Blur
import com.tencent.blackkey.bridge.other.ReportStatExecutor
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.usecase.mini_bar.manager.MiniBarManager
import com.tencent.blackkey.frontend.usecase.moocover.content.CoverContentListFragment
import com.tencent.blackkey.frontend.usecase.moocover.detail.MooCoverDetailFragment
import com.tencent.blackkey.frontend.usecase.scan.ScanActivity
import com.tencent.blackkey.frontend.usecase.setting.debug.DebugActivity
import com.tencent.blackkey.frontend.usecase.webview.WebViewFragment
import com.tencent.blackkey.frontend.utils.DisplayUtils
import com.tencent.blackkey.migration.AsyncRunner
import com.tencent.blackkey.migration.hashMapWorkaroundGson
import com.tencent.blackkey.keyboard.DensityUtils
import com.tencent.qqmusicplayerprocess.network.params.CommonParamPacker
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.HashMap
import kotlin.random.Random

object FlutterPageRouter {

    /**
     * Page names that open as separate Activities; openPageByUrl treats a name found here as a
     * NativeRoute.
     */
    private val nativeActivityClasses: Map<String, Class<out NativeActivity>> = hashMapOf(
        "native_debug" to DebugActivity::class.java,
        "native_scan" to ScanActivity::class.java
    )

    /**
     * Page names that open as native fragments inside the top container activity; a name in
     * neither map is opened as a Flutter page.
     */
    private val nativePageFactories: Map<String, () -> NativeFragment> = hashMapOf(
        "native_webview" to { WebViewFragment() },
        "native_moo_cover_list" to { CoverContentListFragment() },
        "native_moo_cover_detail" to { MooCoverDetailFragment() }
    )

    /**
     * 路由状态
     */

    private const val DEFAULT = 1
    /**
     * routeSettingStatus only moves from DEFAULT to LOADED, once the route settings call returns.
     */
    private const val LOADED = 3

    /**
     * Read by applyMiniBarCondition: Flutter pages get no mini bar condition until the settings
     * are LOADED, since their bottom offset comes from RouteConfig.
     */
    private var routeSettingStatus = DEFAULT

    /**
     * Set by doRoute and cleared only by activityPush or fragmentPush, so at most one queued
     * request is being opened at a time.
     */
    private var blockRoute = false

    /**
     * Pending route requests; filled by openPageByUrl and drained one at a time by routeNext.
     */
    private val openQueue: ArrayDeque<RouteParams> = ArrayDeque()

    /**
     * push and peek work on the head of the deque, so the head is the top page; the bottom route
     * is never removed by popRoute.
     */
    private val routeStack: ArrayDeque<Route> = ArrayDeque()
    /**
     * Keeps the RouteInfo objects made for portal pages alive, because a Route holds its container
     * only through a WeakReference.
     */
    private val portalPages = HashMap<Route, RouteInfo>()

    /**
     * Holds only Flutter routes, in push order. popRoute removes its entry when a Flutter
     * page is popped.
     */
    private val flutterFragmentRoutes: ArrayList<Route> = ArrayList()

    /**
     * Container activities in push order, head on top; pushFragmentToContainer hands each new
     * fragment to the head.
     */
    private val containerActivityStack: ArrayDeque<FlutterFragmentContainerActivity> = ArrayDeque()

    /**
     * 设置目标页迷你播放条显隐条件
     * @param route 目标页
     * @param container 目标页容器
     */
    private fun applyMiniBarCondition(route: Route?, container: RouteTarget?) {
        // Without both a route and a live container there is no page to attach a condition to.
        if (route == null || container == null) {
            return
        }
        when (container) {
            is FlutterBoostFragment -> {
                // Before the settings load, a Flutter page is skipped here; runAfterRouteSettings
                // applies the condition to the top page once they arrive.
                if (routeSettingStatus == LOADED) {
                    Log.i(TAG, "setFlutterPageMiniBar pageName: ${route.routeName}, pageUniqueId: ${route.uniqueId}")
                    // The bottom offset is the "miniBar2Bottom" entry of this route's config; a
                    // missing entry or a non-Int value gives -1.
                    val mini2Bottom = RouteConfig.getConfig()[route.routeName]?.get("miniBar2Bottom") as? Int
                        ?: -1
                    BaseContext.instance().loadManager(MiniBarManager::class.java).addMiniBarCondition(
                        System.currentTimeMillis(),
                        route.uniqueId,
                        bottom = mini2Bottom
                    )
                }
            }
            is NativeFragment -> BaseContext.instance().loadManager(MiniBarManager::class.java).addMiniBarCondition(
                System.currentTimeMillis(),
                route.uniqueId,
                bottom = container.defaultValue
            )
        }
    }

    /**
     * 获取当前运行时栈顶的 Native 页面（若非 Native 页面，返回 null）
     * @return NativePage
     */
    fun peekNativePage(): NativeFragment? {
        // The container is weakly held, so this is null if the top page was collected or is not a
        // NativeFragment.
        return routeStack.peek()?.container as? NativeFragment
    }

    /**
     * 获取当前运行时栈顶页面的路由名
     * @return routeName
     */
    fun getTopRouteName(): String? {
        return routeStack.peek()?.routeName
    }

    /**
     * 获取当前运行时栈顶页面的唯一标识
     * @return uniqueId
     */
    fun getTopRouteUniqueId(): String? {
        return routeStack.peek()?.uniqueId
    }

    /**
     * 跳转 Flutter 中的 route_play 页
     */
    fun goToPlay() {
        val flutterManage = FlutterContainerManager.instance()

        // Opens route_play only when the top Flutter container shows another url; a native page
        // above it does not count.
        if (flutterManage.topContainer?.url != "route_play") {
            openPageByUrl("route_play")
        } else {
            L.info(TAG, "[goToPlay] already at ROUTE_PLAY, skip. ")
        }
    }

    /**
     * 判断当前路由栈中是否只剩一个页面
     * @return Boolean
     */
    fun isRouteStackSingle(): Boolean = routeStack.size == 1

    /**
     * 某路由页面即将被弹出的回调
     */
    fun onFragmentPop() {
        // Called when a routed page is about to be removed from its container.
        L.info(TAG, "onFragmentPop")
        val fragment = getTopFragmentPage()
        // Only a top route whose container is a live RouteInfo is popped; otherwise the stack is
        // left unchanged.
        if (fragment != null) {
            L.info(TAG, "onFragmentPop fragment: ${fragment.javaClass.simpleName}")
            popRoute()
        }
    }

    /**
     * 上报页面进入/退出事件
     */
    private fun reportPageStay(route: Route, isEnter: Boolean) {
        L.info(TAG, "reportPageStay, pageName: ${route.routeName}")

        val eventData = JsonObject()

        val params = route.params

        /**
         * 上报数据存储
         */
        eventData.addProperty("page_name", route.routeName) // 页面名称
        // On enter, idProvider stores and returns a new routeId; on exit the stored routeId is
        // sent, so an enter and its later exit share one key.
        eventData.addProperty("paire_key", if (isEnter) route.idProvider() else route.routeId) // 成对key
        eventData.addProperty("page_action", if (isEnter) 0 else 1) // 0: 页面进入，1: 页面退出

        var contentType: String? = null
        var contentId: String? = null

        if (params != null) {
            try {
                // Casting a missing or non-map "exts" throws, and the catch leaves both values
                // null, so the event goes out without content fields.
                contentType = (params["exts"] as Map<String, Any>)["contentType"] as? String
                contentId = (params["exts"] as Map<String, Any>)["contentId"]?.toString()
            } catch (e: Exception) {
                // ignore
            }
        }

        // 在有 contentType, contentId 时才上报
        if (contentType != null) {
            eventData.addProperty("page_content_type", contentType)
        }
        if (contentId != null) {
            // The content id is sent only if it parses as a Long: "123" is sent as 123, "abc" is
            // dropped.
            contentId.toLongOrNull()?.let { eventData.addProperty("page_content_id", it) }
        }

        ReportStatExecutor.report(
            "page_expo", eventData, false
        )
    }

    /**
     * Reports the exit of the old top before the push and the enter of the new route after it, so
     * the events are always paired in stack order.
     */
    private fun pushRoute(route: Route) {
        if (!routeStack.isEmpty())
            reportPageStay(routeStack.peek(), false)
        routeStack.push(route)
        reportPageStay(route, true)
    }

    private fun popRoute() {
        L.info(TAG, "popRoute routeStackSize: ${routeStack.size}")
        // A stack with one route or none is left as it is, so the bottom page always stays
        // recorded.
        if (routeStack.size < 2) {
            return
        }
        val route = routeStack.pop() // pop current page
        val topRoute = routeStack.peek() // get target page

        reportPageStay(route, false) // report current page
        reportPageStay(topRoute, true) // report target page

        val container = route.container
        val topContainer = topRoute.container

        // The popped page's mini bar condition and its Flutter route entry are removed even when
        // its container reference is already gone.
        BaseContext.instance().loadManager(MiniBarManager::class.java).removePageIfHasCondition(route.uniqueId)
        flutterFragmentRoutes.remove(route)

        if (container == null || topContainer == null) {
            L.error(TAG, "container can not be null when popRoute, popContainer: $container, topContainer: $topContainer")
            return
        }
    }

    /**
     * Bundle handed to the container activity's pageChange for each page it shows.
     */
    data class RouteFragmentBean(
        val pageName: String,
        val routeFragment: Fragment,
        val pageTransition: RouteAnimation
    )

    /**
     * 后续动作在获取路由配置后执行，
     */
    fun runAfterRouteSettings(afterDoing: () -> Unit = {}) {

        // Once the settings are LOADED, the action runs at once on the calling thread.
        if (routeSettingStatus == LOADED) {
            afterDoing()
            return
        }

        BaseContext.instance().loadManager(RouteWithTimeOutManager::class.java).apply {
            // Every call made before loading registers its own request; only the first reply to
            // arrive applies the settings and runs its afterDoing, and any later reply returns at
            // the guard without running its afterDoing.
            addCall("ui/routeSettings", "") { _, _, ret ->
                if (routeSettingStatus == LOADED) {
                    return@addCall
                }
                L.info(TAG, "has get routeSetting")
                routeSettingStatus = LOADED
                // The reply is parsed as a map of route name to its config map and merged into
                // RouteConfig.
                RouteConfig.getConfig().putAll(hashMapWorkaroundGson.fromJson(ret, HashMap::class.java) as Map<String, Map<String, Any>>)
                AsyncRunner.runOnIo {
                    // The top page may have been pushed before the settings arrived, so its mini
                    // bar condition is applied now.
                    routeStack.peek()?.let {
                        val container = it.container
                        applyMiniBarCondition(it, container)
                    }
                }
                afterDoing()
            }
        }
    }

    /**
     * 打开目标路由页面
     * @param pageName Flutter 框架下需与框架约定好的路由，
     *                 Native 框架下需自行约定映射到 [nativeActivityClasses]，
     * @param params 路由参数
     * @param callback 路由回调
     * @return 路由是否成功
     */
    fun openPageByUrl(pageName: String, params: Map<String, Any> = emptyMap(), callback: FlutterBoostRouteOptions? = null): Boolean {
        L.info(TAG, "openPageByUrl pageName: $pageName")

        // 确保动作在配置加载完成后执行。
        runAfterRouteSettings()

        val activity = ActivityTracker.activity

        val activityClass = nativeActivityClasses[pageName]
        val factory = nativePageFactories[pageName]

        // 打开 Activity 时，如果 activity 为 null，不打开页面。
        if (activityClass != null && activity == null) {
            // Returns false only here: an Activity route needs a current activity to start from;
            // every other request is queued and reported as opened.
            return false
        }

        val pageParams = HashMap<String, Any>()

        // 复制传入参数
        pageParams.putAll(params)

        // 如果为flutter页, 向flutter页注入本地参数
        if (activityClass == null && factory == null) {
            // putAll overwrites, so a snapshot key replaces a caller parameter with the same name;
            // for example, caller {"a": 1} and snapshot {"a": 2} give {"a": 2}.
            pageParams.putAll(CommonParamPacker.getInstance().snapshot())
        }

        // Native Activity and factory routes keep only the caller's params; a Flutter route also
        // carries the merged pageParams.
        val routeBean = when {
            activityClass != null -> NativeRoute(pageName, params, activityClass, callback)
            factory != null -> FactoryRoute(pageName, params, factory, pageParams, callback)
            else -> HashMapRoute(pageName, params, pageParams, callback)
        }

        // The queue is changed and drained only from the IO runner here, so a request is opened
        // after this method has returned.
        AsyncRunner.runOnIo {
            // ArrayDeque.offer adds at the tail and poll takes from the head, so requests are
            // served in the order they were queued.
            openQueue.offer(routeBean)
            routeNext()
        }
        return true
    }

    private fun doRoute(routeBean: RouteParams) {
        L.info(TAG, "doRoute routeBean: ${routeBean.javaClass.simpleName}")

        // Stays set until the new page reports itself through activityPush or fragmentPush.
        blockRoute = true

        when (routeBean) {
            is NativeRoute -> routeActivity(routeBean)
            is FactoryRoute -> routeNativeFragment(routeBean)
            is HashMapRoute -> routeFlutterFragment(routeBean)
        }
    }

    private fun routeNext() {
        L.info(TAG, "routeNext blockRoute: $blockRoute, openQueueSize: ${openQueue.size}")
        // With a route still being opened, the request waits in the queue until the next push
        // callback calls routeNext.
        if (!blockRoute && !openQueue.isEmpty()) {
            doRoute(openQueue.poll())
        }
    }

    private fun routeActivity(routeBean: NativeRoute) {
        // The route is pushed before the Activity exists; activityPush later finds it by the hash
        // code passed as "container_key".
        val route = Route.create(routeBean.name, routeBean.params)
        pushRoute(route)

        val activity = ActivityTracker.activity
        val intent = Intent(activity, routeBean.activityClass).also {
            it.putExtra("container_key", route.hashCode())
            // The callback's request code goes with the intent under "container_request_code".
            routeBean.callback?.let { callback -> it.putExtra("container_request_code", callback.requestCode()) }
        }

        activity?.startActivity(intent)
    }

    /**
     * 获取路由名是否存在于路由栈中
     * @param routeName 路由名
     * @return Boolean
     */
    fun hasRouteNamed(routeName: String): Boolean {
        // Checks every route on the stack, not only the top one.
        return routeStack.any {
            it.routeName == routeName
        }
    }

    /**
     * 关闭路由名不等于 name 的路由
     * @param name 需要保留的页面
     */
    fun closeRoutesExcept(name: String) {
        // For each route whose name differs from the kept one, the action is applied to the page
        // at the top at that moment, not to the route being visited.
        routeStack.forEach { route ->
            if (route.routeName != name) {
                if (nativeActivityClasses[route.routeName] != null) {
                    // Routes of a registered Activity close the current tracked activity.
                    ActivityTracker.activity?.finish()
                } else {
                    val fragment = getTopFragmentPage()
                    when (fragment) {
                        is WebViewFragment -> {
                            fragment.hideErrorView()
                            fragment.activity?.onBackPressed()
                        }
                        is NativeFragment -> {
                            fragment.activity?.onBackPressed()
                        }
                        is FlutterBoostFragment -> {
                            val flutterManage = FlutterContainerManager.instance()
                            val container = flutterManage.topContainer
                            L.info(TAG, "prepare to pop : ${container.url}")
                            // A Flutter container is closed only when the top Flutter container's
                            // url equals the visited route's name.
                            if (container.url == route.routeName) {
                                container.finishContainer(emptyMap())
                            }
                        }
                    }
                }
            }
        }
    }

    private fun routeFlutterFragment(routeBean: HashMapRoute) {
        val route = Route.create(routeBean.name, routeBean.params)
        // Read before pushRoute, because after the push the top route is the new one, whose
        // container is still empty.
        val curRouteInfo = getTopFragmentPage()
        pushRoute(route)
        recordFragmentRoute(route)
        val blurConfig = RouteConfig.getConfig()[routeBean.name]?.get("blur")
        // Blur is used only when the route's config has a "blur" entry that is a map.
        val needBlur = blurConfig is Map<*, *>
        val fragment = FlutterBoostBaseFragment.CachedEngineFragmentBuilder(FlutterBoostFragment::class.java)
            .run {
                url(routeBean.name)
                urlParams(routeBean.pageParams)
                // The fragment is not attached to the activity through the engine.
                shouldAttachEngineToActivity(false)
                if (routeBean.callback != null) {
                    // The callback's uniqueId becomes the Flutter container's uniqueId.
                    uniqueId(routeBean.callback.uniqueId())
                }
                build<FlutterBoostFragment>()
            }
            .let { it as FlutterBoostFragment }
            .also {
                it.setWidth(DisplayUtils.getScreenWidth())
                it.setHeight(DisplayUtils.getScreenHeight())

                if (needBlur) {
                    L.info(TAG, "routeFlutterFragment needBlur")
                    it.setTransparent(true)
                    // A blurred backdrop is taken only from a native page that has a view; over a
                    // Flutter page the fragment is just transparent.
                    if (curRouteInfo is NativeFragment) {
                        val view = curRouteInfo.view
                        if (view != null) {
                            val blur = blurConfig as Map<*, *>
                            // A missing or non-Int "topPadding" gives 0, so the capture starts at
                            // the top of the screen.
                            val topPadding = blur["topPadding"] as? Int ?: 0
                            val weakReference = blurBackground(view, topPadding)
                            it.setBitmapRef(weakReference)
                        }
                    }
                }

                val arguments = it.arguments ?: Bundle()
                // Lets fragmentPush match this fragment to its route by hash code.
                arguments.putInt("container_key", route.hashCode())
                it.arguments = arguments
            }

        // Both exts values use a hard cast; a missing "exts" or a value that is not an Int throws,
        // and the catch turns it into null.
        val transitionValue = try {
            (routeBean.params["exts"] as Map<String, Any>)["transition"] as Int
        } catch (e: Exception) {
            null
        }
        val animateValue = try {
            (routeBean.params["exts"] as Map<String, Any>)["animated"] as Int
        } catch (e: Exception) {
            null
        }
        L.info(TAG, "routeFlutterFragment animated: $animateValue")
        // animated == 0 turns the animation off; a null or any other value uses the transition
        // chosen below.
        if (animateValue != null && animateValue == 0) {
            pushFragmentToContainer(routeBean.name, fragment, RouteAnimation.NONE)
        } else {
            // Order: exts "transition", then the route config "anim", then 1; for example, exts
            // {"animated": 1} with config anim 2 gives fromApiValue(2).
            val transition =
                transitionValue
                    ?: (RouteConfig.getConfig()[routeBean.name]?.get("anim") as? Int)
                    ?: 1
            pushFragmentToContainer(routeBean.name, fragment, RouteAnimation.fromApiValue(transition))
        }
    }

    /**
     * 获取模糊背景图
     */
    private fun blurBackground(view: View, topPadding: Int): WeakReference<Bitmap> {
        val tic = System.currentTimeMillis()

        val blur = Blur.instance()
        // topPadding / 2 is integer division, so topPadding 45 starts the capture 22 dp below the
        // top; the rect spans the full screen width and reaches the screen height.
        val rect = Rect(0, DensityUtils.dp2px(topPadding / 2), DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight())
        val blurScaleFactor = 0.12f
        val blurRadius = 12

        // The view is captured at 0.12 of its size and blurred with radius 12.
        val bitmap = blur.captureView(view, rect, blurScaleFactor)
        blur.applyBlur(bitmap, blurRadius)

        val cost = System.currentTimeMillis() - tic
        L.verbose(TAG, "blurBackground cast: ${cost}ms")
        // Only a weak reference is returned, so the bitmap can be collected once nothing else
        // holds it strongly.
        return WeakReference(bitmap)
    }

    private fun recordFragmentRoute(route: Route) {
        flutterFragmentRoutes.add(route)
    }

    /**
     * Opens a page of the portal's "fragment" launcher as a route of the container, as
     * routeNativeFragment does for the registered native pages.
     */
    internal fun routePortalFragment(name: String, fragment: Fragment) {
        // Pushed directly, without the open queue or blockRoute, so this route does not wait for
        // queued requests.
        val route = Route.create(name, emptyMap())
        pushRoute(route)
        fragment.arguments = (fragment.arguments ?: Bundle()).also { it.putInt("container_key", route.hashCode()) }
        // the page is no RouteInfo: a plain one stands for it (held here, the route holds it weakly) so the
        // back key closes it; its route goes with it
        val info = object : RouteInfo { override fun isRequired() = false; override fun getPriority() = route.hashCode() }
        portalPages[route] = info
        route.container = info
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) { routeStack.remove(route); portalPages.remove(route) }
        })
        pushFragmentToContainer(name, fragment, RouteAnimation.DEFAULT)
    }

    private fun routeNativeFragment(routeBean: FactoryRoute) {
        val route = Route.create(routeBean.name, routeBean.params)
        pushRoute(route)

        // Each open creates a new fragment from the factory.
        val fragment = routeBean.factory.invoke()
        val arguments = Bundle().also {
            // Passes the merged pageParams, while the Route keeps the caller's params.
            it.putSerializable("params", routeBean.pageParams)
            it.putInt("container_key", route.hashCode())
            if (routeBean.callback != null) {
                it.putInt("container_request_code", routeBean.callback.requestCode())
                it.putString("unique_id", routeBean.callback.uniqueId())
            }
        }
        fragment.arguments = arguments

        pushFragmentToContainer(routeBean.name, fragment, RouteAnimation.DEFAULT)
    }

    private fun pushFragmentToContainer(pageName: String, routeFragment: Fragment, pageTransition: RouteAnimation) {
        L.info(TAG, "pushFragment2Container pageName: $pageName")
        // Without a container activity the fragment is dropped after logging.
        if (containerActivityStack.isEmpty()) {
            L.error(TAG, "fragmentContainerActivityStack isEmpty when pageChange")
            return
        }
        containerActivityStack.peek().pageChange(RouteFragmentBean(pageName, routeFragment, pageTransition))
    }

    /**
     * 清空路由栈与容器栈
     */
    fun clearAll() {
        // Clears the route, Flutter route and container stacks; openQueue, portalPages and
        // blockRoute are not changed here.
        routeStack.clear()
        flutterFragmentRoutes.clear()
        containerActivityStack.clear()
    }

    /**
     * 获取 RouteFragment 容器中栈顶 RouteFragment
     */
    fun getTopFragmentPage(): RouteInfo? {
        // Null when the stack is empty, the container has been collected, or it is not a
        // RouteInfo.
        return routeStack.peek()?.container as? RouteInfo
    }

    /**
     * 获取 RouteFragment 中栈底 Flutter 页面
     */
    fun getFirstFlutterFragment(): FlutterBoostFragment? {
        // Reads a copy of the list; the first entry is the earliest Flutter route still recorded,
        // and its container may already have been collected.
        return ArrayList(flutterFragmentRoutes).firstOrNull()?.container as? FlutterBoostFragment
    }

    /**
     * 获取 RouteFragment 中栈顶 Flutter 页面
     */
    fun getLastFlutterFragment(): FlutterBoostFragment? {
        // Same as getFirstFlutterFragment, but takes the most recently pushed Flutter route.
        return ArrayList(flutterFragmentRoutes).lastOrNull()?.container as? FlutterBoostFragment
    }

    /**
     * 当有 RouteFragmentContainer 被加入栈中的时候被调用
     * @param activity
     */
    fun onContainerActivityPush(activity: FlutterFragmentContainerActivity) {
        L.info(TAG, "onContainerActivityPush activity: ${activity.javaClass.simpleName}")
        // The new container becomes the head, which receives later pushed fragments.
        containerActivityStack.push(activity)
    }

    /**
     * 当有 RouteFragmentContainer 被完全弹出栈的时候被调用 (用于堆栈管理)
     * @param activity
     */
    fun onContainerActivityPop(activity: FlutterFragmentContainerActivity) {
        L.info(TAG, "onContainerActivityPop activity: ${activity.javaClass.simpleName}")
        // Usually the top container pops; if another one finishes first, it is removed from
        // wherever it is in the stack.
        if (containerActivityStack.peek() == activity) {
            containerActivityStack.pop()
        } else {
            L.error(TAG, "container has not pop the stack top")
            containerActivityStack.remove(activity)
        }
    }

    /**
     * RouteActivity 被拉起的回调
     * @param container
     * @param priority
     */
    fun activityPush(container: RouteTarget, priority: Int) {
        L.info(TAG, "activityPush activity: ${container.javaClass.simpleName}")
        val topRoute = routeStack.peek()
        if (topRoute == null) {
            L.error(TAG, "routeStack isEmpty when activityPush")
            return
        }
        // priority is the route hash code sent as "container_key"; if the top differs, the
        // matching route deeper in the stack gets the container.
        if (topRoute.hashCode() != priority) {
            L.error(TAG, "typeError when activity push")
            val curRoute = routeStack.firstOrNull {
                it.hashCode() == priority
            }
            if (curRoute != null) {
                L.info(TAG, "has find typeError activity when activity push")
                curRoute.container = container
            }
        } else {
            topRoute.container = container
        }
        // Unblocks and opens the next queued request even when no route matched.
        blockRoute = false
        routeNext()
    }

    /**
     * RouteActivity 退出前被回调
     * @param container
     * @param priority
     */
    fun activityPop(container: RouteTarget, priority: Int) {
        L.info(TAG, "activityPop activity: ${container.javaClass.simpleName}")
        val topRoute = routeStack.peek()
        when {
            // A matching top route is popped with reports; a deeper match is only removed from the
            // stack, with no reports and no mini bar cleanup.
            topRoute.hashCode() != priority -> {
                L.error(TAG, "typeError when activity pop")
                val curRoute = routeStack.firstOrNull {
                    it.hashCode() == priority
                }
                if (curRoute != null) {
                    L.info(TAG, "has find typeError activity when activity pop")
                    routeStack.remove(curRoute)
                }
            }
            else -> popRoute()
        }
    }

    /**
     * RouteFragment 入栈回调
     * @param fragment
     */
    fun fragmentPush(fragment: RouteInfo) {
        L.info(TAG, "fragmentPush fragment: ${fragment.javaClass.simpleName}")
        var topRoute = routeStack.peek()
        when {
            topRoute == null -> {
                L.error(TAG, "routeStack isEmpty when FragmentPush")
                return
            }
            // fragment.priority must equal the route hash code sent as "container_key".
            topRoute.hashCode() != fragment.priority -> {
                L.error(TAG, "typeError when fragment push")
                val curRoute = routeStack.firstOrNull {
                    it.hashCode() == fragment.priority
                }
                if (curRoute != null) {
                    L.info(TAG, "fragmentPush routeName: ${curRoute.routeName}")
                    curRoute.container = fragment
                    topRoute = curRoute
                } else {
                    // No route matched, so applyMiniBarCondition returns early and only the queue
                    // is unblocked.
                    topRoute = null
                }
            }
            else -> {
                L.info(TAG, "fragmentPush topRouteName: ${topRoute.routeName}")
                topRoute.container = fragment
            }
        }
        applyMiniBarCondition(topRoute, fragment)

        blockRoute = false
        routeNext()
    }

    /**
     * 上报应用前后台切换时栈顶页面的进入/退出事件
     * @param isAppForeground 应用是否在前台
     */
    fun reportAppState(isAppForeground: Boolean) {
        L.info(TAG, "reportAppState, isAppForeground: $isAppForeground")
        if (routeStack.isEmpty()) {
            return
        }
        // Foreground sends an enter event with a new pair key; background sends an exit event with
        // the current key.
        reportPageStay(routeStack.peek(), isAppForeground)
    }

    /**
     * 将页面返回结果转交给 Flutter 引擎
     * @param requestCode 请求码
     * @param bundle 返回数据
     */
    fun dispatchActivityResult(requestCode: Int, bundle: Bundle?) {
        val intent = Intent()
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        val engine = FlutterBoost.instance().engine
        // The result is passed to the FlutterBoost engine with result code 0.
        engine.activityControlSurface.onActivityResult(requestCode, 0, intent)
    }

    /**
     * 查找目标 pageName 页面的唯一 id
     *
     * @param pageName 页面名称
     * @return 唯一 id 或空值
     */
    fun findUniqueIdByName(pageName: String): String {
        var uniqueId = ""
        // 复制一份再遍历
        val curRouteStack = ArrayList(routeStack)
        // The stack copy holds the top at index 0 and the loop runs from the bottom up, so the
        // last match written is the topmost route with that name; no match returns "".
        for (i in curRouteStack.size - 1 downTo 0) {
            val route = curRouteStack[i]
            if (route.routeName == pageName) {
                uniqueId = route.uniqueId
            }
        }
        return uniqueId
    }

    /**
     * Routes are made only through create; Route does not override hashCode, so each route's hash
     * code is its identity hash, which the containers carry as "container_key".
     */
    private class Route private constructor(
        val routeName: String,
        val params: Map<String, Any?>?
    ) {
        /**
         * Weak, so a route does not keep its page alive; container becomes null once the page is
         * collected.
         */
        private var fragmentRef: WeakReference<RouteTarget>? = null

        var container: RouteTarget?
            get() = fragmentRef?.get()
            set(value) {
                fragmentRef = WeakReference(value)
            }

        /**
         * Derived from the live container on each read; "" when the container is gone or is
         * neither type.
         */
        val uniqueId: String
            get() = when (val container = container) {
                is FlutterBoostFragment -> container.uniqueId
                is NativeFragment -> container.getUniqueId()
                else -> ""
            }

        /**
         * Each Random is seeded with the current time in milliseconds, so two ids made in the same
         * millisecond are equal.
         */
        var routeId: Int = Random(System.currentTimeMillis()).nextInt()
            private set

        // 每次调用生成新的 routeId 并返回
        val idProvider: () -> Int = {
            routeId = Random(System.currentTimeMillis()).nextInt()
            routeId
        }

        companion object {
            /**
             * Takes non-null params; the constructor's nullable params type is never given null
             * through here.
             */
            fun create(routeName: String, params: Map<String, Any?>): Route {
                return Route(routeName, params)
            }
        }
    }

    private const val TAG = "FlutterPageRouter"
}
