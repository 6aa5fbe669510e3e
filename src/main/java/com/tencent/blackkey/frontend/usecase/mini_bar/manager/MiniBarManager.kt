/*
 * Keeps a registry of mini bar settings per page and per route, each tagged by a setTime, and
 * pushes the resulting bottom and click state to SetMiniBarExecutor. The public add and remove
 * calls log, then launch their work on miniBarScope, whose single-thread dispatcher runs the map
 * updates those calls make. When the caller gives no page id, the id is read from
 * FlutterPageRouter on the main thread. After a removal, setMiniBar2CurrentCondition looks up the
 * top page's entry and reapplies its peeked values on the main thread. onCreate must run before
 * any other call because it creates the scope, and onDestroy cancels it.
 */
package com.tencent.blackkey.frontend.usecase.mini_bar.manager

import android.util.LongSparseArray
import com.tencent.blackkey.backend.route.FlutterPageRouter
import com.tencent.blackkey.bridge.ui.SetMiniBarExecutor
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.component.logger.L
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 每个页面存在的场景统一用pageMap维护
 * 同时维护以setTime为键的容器，用于按setTime移除条件
 */
class MiniBarManager : IManager {
    // 以pageUniqueId为键的页面条件
    private val pageMap = HashMap<String, PageCondition>()

    // 以setTime为键，对应设置条件所在的容器
    private val setTime2ContainerMap = LongSparseArray<MiniBarCondition>()
    /**
     * Set in onCreate; an add, remove or refresh call made before that throws because this
     * lateinit is still unset.
     */
    private lateinit var miniBarScope: CoroutineScope

    /**
     * Shared by page-level and route-level adds; the container's pushCondition alone decides how
     * setTime, bottom and canClick are stored.
     */
    private fun addCondition(condition: MiniBarCondition, bottom: Int, canClick: Boolean?, setTime: Long) {
        condition.pushCondition(setTime, bottom, canClick)
    }

    private fun addCondition2Route(
        pageBean: PageCondition,
        bottom: Int,
        canClick: Boolean?,
        setTime: Long,
        routeName: String
    ) {
        // Looks up the route container held by this page under routeName, creating it when absent.
        val condition = pageBean.getOrCreateRoute(routeName)
        addCondition(condition, bottom, canClick, setTime)
    }

    /**
     * 添加miniBar设置条件
     * @param bottom miniBar的bottom值
     * @param canClick miniBar是否可以点击
     * @param setTime 设置miniBar的时间
     * @param pageUniqueId 设置页面的uniqueId
     * @param routeName 页面路由名称
     */
    fun addMiniBarCondition(
        setTime: Long = System.currentTimeMillis(),
        pageUniqueId: String = "",
        routeName: String = "",
        bottom: Int = 0,
        canClick: Boolean? = null
    ) {
        // The raw arguments are logged here; the normalised values are logged again inside the
        // coroutine.
        L.info(
            TAG,
            "addMiniBarCondition bottom: $bottom, canClick: $canClick, setTime: $setTime, pageUniqueId: $pageUniqueId, routeName: $routeName"
        )
        // Validation and storage happen later on the scope thread, so this call returns before the
        // condition is stored.
        miniBarScope.launch {
            val paramBottom = when (bottom) {
                // Only these four bottoms pass. For example, bottom 50 is logged as invalid and
                // becomes 0, which later skips setMiniBarBottom.
                100, 24, -1, 0 -> bottom
                // 非法数据按默认设置吧
                else -> {
                    L.error(TAG, "bottom is not valid")
                    0
                }
            }
            // A setTime of 0 is replaced by the current time, matching removeMiniBarCondition,
            // which treats 0 as meaning no setTime.
            val paramSetTime = if (0L == setTime) {
                System.currentTimeMillis()
            } else {
                setTime
            }
            // A blank id falls back to the top Flutter route's id, read on the main thread. If
            // that is null too, the coroutine returns and nothing is stored or applied.
            val paramPageUniqueId = pageUniqueId.ifBlank {
                withContext(Dispatchers.Main) {
                    FlutterPageRouter.getTopRouteUniqueId()
                }.also {
                    L.info(TAG, "pageUniqueId is blank downgrade to topRouteUniqueId: $it")
                }
            } ?: run {
                L.error(TAG, "pageUniqueId is not valid")
                return@launch
            }
            L.info(
                TAG,
                "addMiniBarCondition param bottom: $paramBottom, canClick: $canClick, setTime: $paramSetTime, pageUniqueId: $paramPageUniqueId, routeName: $routeName"
            )
            // 找到对应的pageBean，如果没有就创建一个
            val pageBean = pageMap.getOrPut(paramPageUniqueId) {
                // 保存处理后的id，与pageMap的键一致
                PageCondition(paramPageUniqueId)
            }
            // 没有routeName时加入page一级，否则加入对应路由
            if (routeName.isBlank()) {
                // With no routeName, the condition goes on the page itself.
                addCondition(pageBean, paramBottom, canClick, paramSetTime)
            } else {
                addCondition2Route(pageBean, paramBottom, canClick, paramSetTime, routeName)
            }

            // 将setTime和容器对应上
            setTime2ContainerMap.put(paramSetTime, pageBean)

            // 更新miniBarState
            launch(Dispatchers.Main) {
                // 设置miniBar状态
                if (paramBottom != 0) {
                    // The new values are applied at once, whether or not this page is on top; a
                    // bottom of 0 leaves the current bottom unchanged.
                    SetMiniBarExecutor.setMiniBarBottom(paramBottom)
                }
                // A null canClick leaves clickability as it is.
                canClick?.apply {
                    SetMiniBarExecutor.setMiniBarCanClick(this)
                }
            }
        }
    }

    private fun getPageBean(pageUniqueId: String): PageCondition? {
        // apply returns the looked-up value itself, so the caller still gets null after the miss
        // is logged.
        return pageMap[pageUniqueId].apply {
            if (this == null) {
                L.error(TAG, "can not find pageBean, pageUniqueId: $pageUniqueId")
            }
        }
    }

    /**
     * Launched coroutines all run on this one thread and return to it after each
     * withContext(Dispatchers.Main), so HashMap and LongSparseArray are updated from a single
     * thread.
     */
    override fun onCreate(context: ModularContext) {
        // 协程运行在单线程调度器上
        miniBarScope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())
    }

    /**
     * The maps are cleared on the caller's thread. The scope is then cancelled and its executor
     * closed, so later launches on miniBarScope are cancelled.
     */
    override fun onDestroy(context: ModularContext) {
        pageMap.clear()
        setTime2ContainerMap.clear()
        miniBarScope.cancel()
        (miniBarScope.coroutineContext[ContinuationInterceptor] as? ExecutorCoroutineDispatcher)?.close()
    }

    /**
     * 去除页面场景
     * @param pageUniqueId
     */
    private fun removeWithPageUniqueId(pageUniqueId: String) {
        L.info(TAG, "removeWithPageUniqueId pageUniqueId: $pageUniqueId")
        // indexOfValue yields a single index, so each call clears at most one setTime entry that
        // points at this page.
        pageMap.remove(pageUniqueId)?.let {
            // 清理对应的setTime数据
            setTime2ContainerMap.indexOfValue(it).apply {
                if (this != -1) {
                    setTime2ContainerMap.removeAt(this)
                } else {
                    L.error(TAG, "remove setTime2ContainerMap fail, pageUniqueId: ${it.key}")
                }
            }
        } ?: run {
            L.error(TAG, "removePageUniqueId fail, can not find pageUniqueId: $pageUniqueId")
        }
    }

    /**
     * 移除routeName场景
     * @param pageUniqueId
     * @param routeName
     */
    private fun removeWithRouteName(pageUniqueId: String, routeName: String) {
        L.info(TAG, "removeWithRouteName pageUniqueId: $pageUniqueId, routeName: $routeName")
        // Nothing is removed when the page is unknown (getPageBean logs this) or when removeRoute
        // returns null; the setTime search compares against the returned route object.
        getPageBean(pageUniqueId)?.let { pageBean ->
            pageBean.removeRoute(routeName)?.let { route ->
                // 清理对应的setTime数据
                val index = setTime2ContainerMap.indexOfValue(route)
                if (index != -1) {
                    setTime2ContainerMap.removeAt(index)
                } else {
                    L.error(
                        TAG,
                        "clean setTime2ContainerMap fail, pageUniqueId: ${pageBean.key}, routeName: ${route.key}"
                    )
                }
            }
        }
    }

    /**
     * 移除setTime场景
     * @param setTime
     */
    private fun removeWithSetTime(setTime: Long) {
        L.info(TAG, "removeWithSetTime setTime: $setTime")
        // An unknown setTime logs and returns, leaving pageMap untouched.
        val container = setTime2ContainerMap.get(setTime) ?: let {
            L.error(TAG, "removeWithSetTime can not find container with setTime: $setTime")
            return
        }
        setTime2ContainerMap.remove(setTime)
        // Only page containers are handled here. When removeCondition returns true for this
        // setTime, the page entry is also dropped from pageMap under the key it was created with.
        if (container is PageCondition && container.removeCondition(setTime)) {
            pageMap.remove(container.key)
        }
    }

    private fun set2CurrentCondition(pageBean: PageCondition) {
        // Both values are read on the scope thread before switching, so the main-thread block
        // applies a snapshot.
        val bottom = pageBean.peekBottom()
        val canClickValue = pageBean.peekCanClick()
        // A null peek applies true, so a page with no recorded canClick makes the bar clickable.
        val canClick = canClickValue ?: true
        miniBarScope.launch(Dispatchers.Main) {
            // A null bottom leaves the current bottom unchanged, but canClick is still applied.
            if (bottom != null) {
                SetMiniBarExecutor.setMiniBarBottom(bottom)
            } else {
                L.error(TAG, "get bottom fail when pageUniqueId: ${pageBean.key}")
            }
            SetMiniBarExecutor.setMiniBarCanClick(canClick)
        }
    }

    /**
     * 移除miniBar设置条件
     * @param setTime 设置miniBar的时间
     * @param pageUniqueId 所属页面的pageUniqueId
     * @param routeName 所属页面的名称
     */
    fun removeMiniBarCondition(setTime: Long, pageUniqueId: String = "", routeName: String = "") {
        L.info(
            TAG,
            "removeMiniBarCondition setTime: $setTime, pageUniqueId: $pageUniqueId, routeName: $routeName"
        )
        miniBarScope.launch {
            // routeName为空，皆为比较粗暴的操作，优先级setTime < pageUniqueId
            if (routeName.isBlank()) {
                // With routeName blank, a non-blank pageUniqueId removes the whole page and
                // ignores setTime. Otherwise a non-zero setTime is removed, and with both empty
                // only a refresh happens. For example, setTime=123 with pageUniqueId "" removes
                // only the entry for 123.
                if (pageUniqueId.isNotBlank()) {
                    removeWithPageUniqueId(pageUniqueId)
                    setMiniBar2CurrentCondition()
                    return@launch
                }

                if (0L != setTime) {
                    removeWithSetTime(setTime)
                }

                setMiniBar2CurrentCondition()
                return@launch
            }

            // routeName非空，按pageUniqueId和routeName移除
            val targetPageUniqueId = if (pageUniqueId.isNotBlank()) {
                pageUniqueId
            } else {
                // With a routeName but no pageUniqueId, the top Flutter route's id is used, read
                // on the main thread.
                withContext(Dispatchers.Main) {
                    FlutterPageRouter.getTopRouteUniqueId().also {
                        L.info(
                            TAG,
                            "removeMiniBarCondition pageUniqueId is blank downgrade to topRouteUniqueId: $it"
                        )
                    }
                }
            }
            // A null top id skips the removal, but the refresh below still runs.
            targetPageUniqueId?.let {
                removeWithRouteName(targetPageUniqueId, routeName)
            }
            // Every branch ends with a refresh, so the bar reflects the top page's remaining
            // conditions.
            setMiniBar2CurrentCondition()
        }
    }

    /**
     * 若存在就移除
     * @param pageUniqueId
     */
    fun removePageIfHasCondition(pageUniqueId: String) {
        L.info(TAG, "removePageIfHasCondition pageUniqueId: $pageUniqueId")
        miniBarScope.launch {
            // Checked first, so a page without conditions causes neither a removal error log nor a
            // refresh.
            if (pageMap[pageUniqueId] != null) {
                removeWithPageUniqueId(pageUniqueId)
                setMiniBar2CurrentCondition()
            }
        }
    }

    /**
     * 按当前顶部页面的条件更新miniBar
     */
    fun setMiniBar2CurrentCondition() {
        // The top page id is read on the main thread, then its entry is looked up on the scope
        // thread. If either is missing, the bar keeps its last state.
        miniBarScope.launch {
            val currentPageUniqueId = withContext(Dispatchers.Main) {
                FlutterPageRouter.getTopRouteUniqueId()
            }
            if (currentPageUniqueId == null) {
                L.error(TAG, "can not find currentPageUniqueId")
                return@launch
            }
            val pageBean = pageMap[currentPageUniqueId]
            if (pageBean == null) {
                L.error(TAG, "can not find pageBean with pageUniqueId: $currentPageUniqueId")
                return@launch
            }
            set2CurrentCondition(pageBean)
        }
    }

    companion object {
        const val TAG = "MiniBarManager"
    }
}
