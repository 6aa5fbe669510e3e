/*
 * Keeps one app-wide record of open pages and routes a page name to a native activity, a native
 * fragment, or a Flutter page hosted inside a fragment container activity. openPageByUrl pushes a
 * ContainerBean onto routeStack before the page exists. The page later reports back through
 * onActivityPush or onFragmentPush with the bean's hashCode as its key, which binds the live
 * container to the bean and sends a page-in report. Pops run the reverse way: they remove the
 * bean, send a page-out report and resume the page underneath. Flutter beans are also tracked in
 * flutterRouteList, and container activities register on their own stack, whose head receives
 * every new fragment.
 */
package com.tencent.blackkey.backend.route

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.annotation.UiThread
import androidx.fragment.app.Fragment
import com.google.gson.JsonObject
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.idlefish.flutterboost.containers.FlutterContainerManager
import io.flutter.embedding.android.TransparencyMode
import com.tencent.blackkey.backend.api.executors.other.ReportStatExecutor
import com.tencent.blackkey.backend.api.executors.ui.SetMiniBarExecutor
import com.tencent.blackkey.backend.frameworks.statistics.navigation.CurrentActivityPlugin
import com.tencent.blackkey.bridge.image.Blur
import com.tencent.blackkey.component.logger.L
import com.tencent.blackkey.frontend.base.dpM
import com.tencent.blackkey.frontend.usecase.moocover.detail.MooCoverDetailFragment
import com.tencent.blackkey.frontend.usecase.moocover.list.MooCoverListFragment
import com.tencent.blackkey.frontend.usecase.scan.ScanActivity
import com.tencent.blackkey.frontend.usecase.setting.debug.DebugActivity
import com.tencent.blackkey.frontend.usecase.webview.MOOWebViewFragment
import com.tencent.blackkey.frontend.utils.DisplayEnv
import com.tencent.blackkey.utils.hashMapWorkaroundGson
import com.tencent.blackkey.utils.ui
import com.tencent.qqmusicplayerprocess.network.params.CommonParamPacker
import com.tencent.xrouter.XRouter
import com.tencent.xrouter.callback.IPluginCallback
import com.tencent.xrouter.callback.PluginCallback
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashMap
import kotlin.random.Random
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object PageRouter {
    const val ROUTE_NATIVE_DEBUG = "native_debug"
    const val ROUTE_NATIVE_WEBVIEW = "native_webview"
    const val ROUTE_NATIVE_SCAN = "native_scan"
    const val ROUTE_NATIVE_MOO_COVER_LIST = "native_moo_cover_list"
    const val ROUTE_NATIVE_MOO_COVER_DETAIL = "native_moo_cover_detail"

    /**
     * Page names opened as a separate Activity; openPageByUrl checks this map first, so a name
     * present in both maps opens as an activity.
     */
    private val nativeActivityMap: Map<String, Class<out NativeActivity>> = hashMapOf(
            ROUTE_NATIVE_DEBUG to DebugActivity::class.java,
            ROUTE_NATIVE_SCAN to ScanActivity::class.java
    )
    /**
     * Holds factories rather than instances, so each open creates a fresh fragment.
     */
    private val nativeFragmentMap: Map<String, () -> NativeFragment> = hashMapOf(
            ROUTE_NATIVE_WEBVIEW to { MOOWebViewFragment() },
            ROUTE_NATIVE_MOO_COVER_LIST to { MooCoverListFragment() },
            ROUTE_NATIVE_MOO_COVER_DETAIL to { MooCoverDetailFragment() }
    )

    /**
     * Intent extra and Bundle key carrying the ContainerBean hashCode that lets a started page
     * find its bean again.
     */
    const val CONTAINER_KEY = "container_key"
    const val ROUTE_PLAY = "route_play"
    const val ROUTE_PARAMS = "params"

    /**
     * Progress of the route-settings fetch: it moves from NONE to GETTING on the first
     * openPageByUrl, and to GOT once a result arrives.
     */
    private const val STATE_ROUTE_SETTING_NONE = 1
    private const val STATE_ROUTE_SETTING_GETTING = 2
    private const val STATE_ROUTE_SETTING_GOT = 3

    /**
     * Every kind of page has a bean here, with the newest at the head, since ArrayDeque push, peek
     * and pop all work on the head.
     */
    internal val routeStack = ArrayDeque<ContainerBean>()
    /**
     * Holds only Flutter beans, oldest first, so lastOrNull is the newest Flutter page.
     */
    private val flutterRouteList = ArrayList<ContainerBean>()
    /**
     * Container activities, newest at the head; pushFragment2Container always uses the head.
     */
    private val fragmentContainerActivityStack = ArrayDeque<FlutterFragmentContainerActivity>()
    const val TAG = "FlutterPageRouter"

    internal var routeSettingState: Int = STATE_ROUTE_SETTING_NONE

    /**
     * Not a data class, so hashCode is identity-based, and that int is the key handed to pages
     * under CONTAINER_KEY.
     */
    class ContainerBean private constructor(
        val routeName: String, val params: Map<String, *>?
    ) {
        /**
         * The same value goes into both the page-in and the page-out report, so the two can be
         * paired.
         */
        val reportPairKey = Random(System.currentTimeMillis()).nextInt()

        /**
         * Weak so the router does not keep a finished activity or fragment alive; container() then
         * returns null.
         */
        private var containerRef: WeakReference<MOORouteType>? = null

        fun container(): MOORouteType? {
            return containerRef?.get()
        }

        fun updateContainer(container: MOORouteType) {
            containerRef = WeakReference(container)
        }

        companion object {
            fun createContainerBean(
                routeName: String, params: Map<String, *>? = null
            ) = ContainerBean(routeName, params)
        }
    }

    data class RouteFragmentBean(
        val pageName: String,
        val routeFragment: Fragment,
        val pageTransition: PageTransition
    )

    @UiThread
    fun isStackEmpty() = routeStack.isEmpty()

    @UiThread
    fun isOnlyOneRoute() = routeStack.size == 1

    @UiThread
    fun getTopRoute(): MOORouteType? = routeStack.peek()?.container()

    @UiThread
    fun getTopRouteName(): String? = routeStack.peek()?.routeName

    @UiThread
    fun getTopFragment(): RouteFragment? = routeStack.peek()?.container() as? RouteFragment

    @UiThread
    fun getTopNativeFragment(): NativeFragment? = routeStack.peek()?.container() as? NativeFragment

    /**
     * Reads flutterRouteList, so it returns the newest Flutter page even when a native page sits
     * above it.
     */
    @UiThread
    fun getTopFlutterFragment(): FlutterFragment? =
            flutterRouteList.lastOrNull()?.container() as? FlutterFragment

    @UiThread
    fun onActivityPush(activity: RouteActivity, containerKey: Int) {
        L.i(TAG, "activityPush activity: ${activity::class.java}")
        val topContainer = routeStack.peek()
        // On a key mismatch the whole stack is searched for the bean this activity was started
        // with; if none matches, the push is dropped without binding or reporting.
        if (topContainer.hashCode() != containerKey) {
            L.e(TAG, "typeError when activity push")
            val container = routeStack.find { it.hashCode() == containerKey }
            if (container != null) {
                L.i(TAG, "has find typeError activity when activity push")
                container.updateContainer(activity)
                reportPageStay(container, true)
            }
            return
        }
        // Binding the live activity lets getTopRoute and popRoute reach it later.
        topContainer.updateContainer(activity)
        reportPageStay(topContainer, true)
    }

    @UiThread
    fun onActivityPop(activity: RouteActivity, containerKey: Int) {
        L.i(TAG, "activityPop activity: ${activity::class.java}")
        val topContainer = routeStack.peek()
        // A mismatched pop removes only that bean, without the resume of the page below that
        // popRoute performs.
        if (topContainer.hashCode() != containerKey) {
            L.e(TAG, "typeError when activity pop")
            val container = routeStack.find { it.hashCode() == containerKey }
            if (container != null) {
                L.i(TAG, "has find typeError activity when activity pop")
                routeStack.remove(container)
                reportPageStay(container, false)
            }
            return
        }
        // The page-out is reported even when popRoute leaves the stack unchanged because one or no
        // bean remains; topContainer was captured before the pop.
        popRoute()
        reportPageStay(topContainer, false)
    }

    @UiThread
    fun onFragmentPush(fragment: RouteFragment) {
        L.i(TAG, "fragmentPush fragment: ${fragment::class.java}")
        val topContainer = routeStack.peek()
        // A fragment push needs the bean openPageByUrl pushed earlier; with an empty stack nothing
        // is bound or reported.
        if (topContainer == null) {
            L.e(TAG, "routeStack isEmpty when FragmentPush")
            return
        }
        // Compared with bean hashCodes, the same int openPageByUrl stored under CONTAINER_KEY.
        val containerKey = fragment.contentKey
        if (topContainer.hashCode() != containerKey) {
            L.e(TAG, "typeError when fragment push")
            val container = routeStack.find { it.hashCode() == containerKey }
            if (container != null) {
                container.updateContainer(fragment)
                reportPageStay(container, true)
            }
            return
        }
        topContainer.updateContainer(fragment)
        reportPageStay(topContainer, true)
    }

    @UiThread
    fun onFragmentPop() {
        L.i(TAG, "onFragmentPop")
        // Returns early unless the top bean holds a live RouteFragment, so a fragment pop never
        // removes an activity's bean.
        val topFragment = getTopFragment() ?: return
        L.i(TAG, "onFragmentPop fragment: ${topFragment::class.java}")
        val topContainer = routeStack.peek()
        // Reported before popRoute so the report uses the bean that is about to be removed.
        reportPageStay(topContainer, false)
        popRoute()
    }

    /* ##### Flutter <-> Native 页面跳转 ##### */

    /**
     * 打开页面
     * @param pageName: 页面名 routeName
     * @param param: 页面参数
     */
    fun openPageByUrl(
        pageName: String, param: Map<String, Any> = emptyMap(), exts: Map<String, Any> = emptyMap()
    ): Boolean {
        // Only starts the settings fetch and does not wait, so pages opened before ROUTE_SETTING
        // is filled fall back to defaults.
        getRouteSetting()
        val nativeActivity = nativeActivityMap[pageName]
        val nativeFragment = nativeFragmentMap[pageName]
        val activity = CurrentActivityPlugin.getCurrentStartedActivity()
        // A native activity needs a started activity to launch from; false tells the caller
        // nothing was pushed.
        if (nativeActivity != null && activity == null) {
            return false
        }
        val args = hashMapOf<String, Any>()
        args.putAll(param)
        // Common request params are added only for Flutter targets; a key in both maps takes the
        // packer's value, since it is put last.
        if(nativeActivity == null && nativeFragment == null) {
            val packer = CommonParamPacker.getInstance()
            args.putAll(packer.snapshot())
        }
        // true is returned below regardless of what this block does.
        ui {
            // 目标不是 native activity 时, 先暂停当前 fragment
            val topFragment = getTopFragment()
            // A native activity target skips this; tryPauseFlutterFragment pauses only a top
            // FlutterBoostFragment instead.
            if (nativeActivity == null) {
                if (topFragment is FlutterBoostFragment) {
                    topFragment.routePause()
                } else if(topFragment is Fragment) {
                    topFragment.onPause()
                }
            }
            when {
                nativeActivity != null -> {
                    L.i(TAG, "openPageByUrl nativeActivity pageName: $pageName")
                    val newContainerBean = ContainerBean.createContainerBean(pageName, param)
                    tryPauseFlutterFragment()
                    // Pushed before startActivity so the bean is on top when the new activity
                    // reports back through onActivityPush with this key.
                    push2Stack(newContainerBean)
                    Intent(activity, nativeActivity).also {
                        it.putExtra(CONTAINER_KEY, newContainerBean.hashCode())
                    }.let { activity?.startActivity(it) }
                }
                nativeFragment != null -> {
                    L.i(TAG, "openPageByUrl nativeFragment pageName: $pageName")
                    val newContainerBean = ContainerBean.createContainerBean(pageName, param)
                    push2Stack(newContainerBean)
                    val fragment = nativeFragment.invoke()
                    fragment.arguments = Bundle().apply {
                        // args is a HashMap, which is Serializable; the bean itself keeps the
                        // caller's param, not args.
                        putSerializable(ROUTE_PARAMS, args)
                        putInt(CONTAINER_KEY, newContainerBean.hashCode())
                    }
                    pushFragment2Container(pageName, fragment, PageTransition.DEFAULT)
                }
                else -> {
                    L.i(TAG, "openPageByUrl flutterFragment pageName: $pageName")
                    val newContainerBean = ContainerBean.createContainerBean(pageName, param)
                    push2Stack(newContainerBean)
                    // Flutter beans go on both stacks, and popRoute removes them from both.
                    push2FlutterStack(newContainerBean)
                    // ROUTE_SETTING entries are keyed by page name; a "blur" map makes the new
                    // page transparent and gives it a blurred snapshot of the page beneath.
                    val blur = ROUTE_SETTING[pageName]?.get("blur") as? Map<String, Any>
                    //调起新的FlutterFragment
                    val fragment = FlutterBoostFragment.CachedEngineFragmentBuilder(FlutterFragment::class.java).apply {
                        url(pageName)
                        urlParams(args)

                        transparencyMode(if (blur != null) TransparencyMode.transparent else TransparencyMode.opaque)
                    }.build<FlutterFragment>()

                    //计算coveranimate
                    if (topFragment is NativeFragment && blur != null) {
                        // Only a native fragment's view is captured; a Flutter top page, or one
                        // without a view, gives no cover.
                        topFragment.view?.let { rootView ->
                            val topPadding = blur["topPadding"] as? Int ?: 0
                            fragment.setCoverBitmap(blurBackground(rootView, topPadding))
                        }
                    }

                    //设置containerKey
                    val bundle = fragment.arguments ?: Bundle()
                    // Merged into the existing arguments so the values the builder already set are
                    // kept.
                    bundle.putInt(CONTAINER_KEY, newContainerBean.hashCode())
                    fragment.arguments = bundle
                    //设置动画, 优先级 param 参数, 系统设置, null대응
                    val transition = try {
                        (param["exts"] as Map<String, Any>)["transition"] as Int
                    } catch (e: Exception) {
                        // A missing exts, a missing key or a wrong type all throw on the cast and
                        // become null.
                        null
                    }
                    val animated = try {
                        (param["exts"] as Map<String, Any>)["animated"] as Int
                    } catch (e: Exception) {
                        null
                    }
                    // Only an explicit animated value of 0 turns animation off. For example, exts
                    // {transition: 3} gives PageTransition.of(3); no exts with a settings anim of
                    // 2 gives of(2); with neither, of(1) is used.
                    if (animated == null || animated != 0) {
                        val anim = transition ?: ROUTE_SETTING[pageName]?.get("anim") as? Int
                        val animType = anim ?: 1
                        pushFragment2Container(pageName, fragment, PageTransition.of(animType))
                    } else {
                        pushFragment2Container(pageName, fragment, PageTransition.NONE)
                    }

                    // Does nothing until settings are fetched; the fetch callback then sets the
                    // mini bar for whatever page is on top.
                    setFlutterPageMiniBar(pageName)
                }
            }
        }
        return true
    }

    // 拉取路由配置, 未拿到时每隔 800ms 重试, 最多 5 次
    private fun getRouteSetting() {
        if (routeSettingState == STATE_ROUTE_SETTING_NONE) {
            routeSettingState = STATE_ROUTE_SETTING_GETTING
            GlobalScope.launch {
                var retry = 0
                // The state is checked before retry++, so there are at most five calls, each after
                // an 800 ms delay, and the loop stops once a callback sets GOT. If all five go
                // unanswered, the state stays GETTING and no fetch is started again.
                while (routeSettingState != STATE_ROUTE_SETTING_GOT && retry++ < 5) {
                    delay(800)
                    XRouter.call("", "ui/routeSettings", "", PluginCallback(IPluginCallback { _, _, result ->
                        routeSettingState = STATE_ROUTE_SETTING_GOT
                        // The result is parsed as a page-name-to-settings map; putAll merges, so a
                        // later answer overwrites matching page names.
                        ROUTE_SETTING.putAll(
                                hashMapWorkaroundGson.fromJson<HashMap<String, Map<String, Any>>>(result, HashMap::class.java))
                        // Applies the mini bar for the page already on screen, since pages opened
                        // before the settings arrived skipped it.
                        ui {
                            val topBean = routeStack.peek()
                            val container = topBean.container()
                            if (container is FlutterFragment) {
                                setFlutterPageMiniBar(topBean.routeName)
                            } else if (container is NativeFragment) {
                                SetMiniBarExecutor.setMiniBarBottom(container.defaultValue)
                            }
                        }
                    }))
                }
            }
        }
    }

    /**
     * The capture rect is full screen width and runs from half of topPadding, converted by dpM,
     * down to the screen bottom; for example, topPadding 88 starts at 44.dpM. The bitmap is
     * returned weakly, so it can be collected once nothing else holds it.
     */
    internal fun blurBackground(blurView: View, topPadding: Int): WeakReference<Bitmap> {
        val startTime = System.currentTimeMillis()
        val blur = Blur.instance()
        val bitmap = blur.captureView(blurView,
                Rect(0, (topPadding / 2).dpM, DisplayEnv.screenWidth(), DisplayEnv.screenHeight()),
                0.12f).also { blur.applyBlur(it, 12) }
        L.v(TAG, "blurBackground cast: ${System.currentTimeMillis() - startTime}ms")
        return WeakReference(bitmap)
    }

    internal fun push2Stack(containerBean: ContainerBean) {
        routeStack.push(containerBean)
    }

    internal fun push2FlutterStack(flutterContainer: ContainerBean) {
        flutterRouteList.add(flutterContainer)
    }

    /**
     * Only a FlutterBoostFragment is paused; any other top container is left as it is.
     */
    internal fun tryPauseFlutterFragment() {
        val container = routeStack.peek()?.container()
        if (container is FlutterBoostFragment) {
            container.routePause()
        }
    }

    internal fun pushFragment2Container(pageName: String, pageFragment: Fragment, pageTransition: PageTransition) {
        // With no container activity registered, the bean stays pushed but no fragment is shown.
        if (fragmentContainerActivityStack.isEmpty()) {
            L.e(TAG, "fragmentContainerActivityStack isEmpty when pageChange")
            return
        }
        // The PageTransition is converted to the container's animation type through its apiValue.
        fragmentContainerActivityStack.peek().pageChange(FlutterPageRouter.RouteFragmentBean(pageName, pageFragment, RouteAnimation.fromApiValue(pageTransition.apiValue)))
    }

    internal fun setFlutterPageMiniBar(pageName: String) {
        if (routeSettingState == STATE_ROUTE_SETTING_GOT) {
            // Falls back to -1 when the page has no entry or no int miniBar2Bottom.
            val miniBar2Bottom = ROUTE_SETTING[pageName]?.get("miniBar2Bottom") as? Int ?: -1
            SetMiniBarExecutor.setMiniBarBottom(miniBar2Bottom)
        }
    }

    private fun reportPageStay(bean: ContainerBean, isPageIn: Boolean) {
        val json = JsonObject()
        val params = bean.params
        json.addProperty("page_name", bean.routeName)
        json.addProperty("paire_key", bean.reportPairKey)
        // 0 marks page-in and 1 marks page-out.
        json.addProperty("page_action", if (!isPageIn) 1 else 0)
        var contentType: String? = null
        var contentId: String? = null
        if (params != null) {
            try {
                // Both values come from params["exts"]. Any failure leaves them null, and the try
                // also keeps contentType when only contentId fails.
                contentType = (params["exts"] as Map<String, Any>)["contentType"] as? String
                contentId = (params["exts"] as Map<String, Any>)["contentId"]?.toString()
            } catch (e: Exception) {
            }
        }
        if (contentType != null) {
            json.addProperty("page_content_type", contentType)
        }
        // contentId of any type is sent only if its text parses as a Long: "123" gives 123, while
        // "abc" is left out.
        val contentIdValue = contentId?.toLongOrNull()
        if (contentIdValue != null) {
            json.addProperty("page_content_id", contentIdValue)
        }
        ReportStatExecutor.doReport("page_expo", json, false)
    }

    private fun popRoute() {
        // The bottom route is never popped, so once the stack has a bean it keeps at least one.
        if (routeStack.size < 2) {
            return
        }
        val popBean = routeStack.pop()
        val popContainer = popBean.container()
        // flutterRouteList mirrors only Flutter beans, so popping one drops its entry.
        val wasFlutter = flutterRouteList.remove(popBean)
        val topContainer = routeStack.peek().container()
        // A popped Flutter bean whose container was collected still goes on to the resume step. A
        // popped non-Flutter bean without a container, or a page below with none, stops after the
        // removal without resuming anything.
        if ((popContainer == null && !wasFlutter) || topContainer == null) {
            L.e(TAG, "container can not be null when popRoute, popContainer: $popContainer, topContainer: $topContainer")
            return
        }
        // When the popped page is neither a RouteFragment nor a Flutter bean, nothing is resumed
        // here.
        if (popContainer is RouteFragment || wasFlutter) {
            L.i(TAG, "FlutterFragment Resume")
            if (topContainer is FlutterBoostFragment) {
                topContainer.routeResume()
            } else if (topContainer is Fragment) {
                topContainer.onResume()
            } else {
                L.e("PageRouter", "RouteFragment does not extends Fragment")
            }
        }
    }

    /**
     * Works on a copy of the stack, which iterates newest first, so reversing it yields oldest to
     * newest: pushes A, B, C call converter for A, then B, then C.
     */
    fun <T> getRoutePath(converter: (String, Map<String, *>?) -> T): List<T> {
        val result = arrayListOf<T>()
        routeStack.toList().reversed().forEach {
            result.add(converter(it.routeName, it.params))
        }
        return result
    }

    /**
     * 跳转至播放页
     */
    fun goToPlay() {
        val topRoute = FlutterContainerManager.instance().topContainer
        // Checks flutter_boost's top container rather than routeStack, so an already shown play page
        // is not opened twice.
        if (topRoute?.url != ROUTE_PLAY) {
            openPageByUrl(ROUTE_PLAY)
        } else {
            L.i(TAG, "[goToPlay] already at ROUTE_PLAY, skip. ")
        }
    }

    @UiThread
    fun onContainerActivityPop(activity: FlutterFragmentContainerActivity) {
        val topActivity = fragmentContainerActivityStack.peek()
        // Normally the closing activity is the head; otherwise it is removed from wherever it
        // sits, so later fragments are not sent to it.
        if (topActivity == activity) {
            fragmentContainerActivityStack.pop()
        } else {
            L.e(TAG, "container has not pop the stack top")
            fragmentContainerActivityStack.remove(activity)
        }
    }

    @UiThread
    fun onContainerActivityPush(activity: FlutterFragmentContainerActivity) {
        // The newest container activity becomes the target of pushFragment2Container.
        fragmentContainerActivityStack.push(activity)
    }

}
