/*
 * Adds nested routes to the page's own condition stacks. Each route name maps to its own route
 * object and is also pushed onto a deque of names. While any route exists, the newest route
 * answers both peeks and the page's own stacks are ignored. Removing a setTime clears it from the
 * page and from every route, and drops any route that becomes empty.
 */
package com.tencent.blackkey.frontend.usecase.mini_bar.manager

import com.tencent.blackkey.component.logger.L
import java.util.ArrayDeque

class PageCondition(key: String) : MiniBarCondition(key) {
    private val routeNameList = ArrayDeque<String>()
    private val routeBeans = HashMap<String, RouteBean>()

    private fun findRouteBean(routeName: String): RouteBean? {
        return routeBeans[routeName].also {
            if (it == null)
                L.error("MiniBarManager","can not find routeBean in pageBean, pageUniqueId: $key, routeName: $routeName")
        }
    }

    fun getOrCreateRoute(routeName: String): RouteBean {
        return routeBeans.getOrPut(routeName) {
            L.info("MiniBarManager","push new route pageUniqueId: $key, routeName: $routeName")
            // Only a newly created route is pushed, so fetching an existing route does not move it
            // to the top.
            routeNameList.push(routeName)
            RouteBean(routeName)
        }
    }

    fun removeRoute(routeName: String): RouteBean? {
        L.info("MiniBarManager","removeRoute pageUniqueId: $key, routeName: $routeName")
        routeNameList.remove(routeName)
        return routeBeans.remove(routeName)
    }

    override fun peekCanClick(): Boolean? {
        return if (routeNameList.isNotEmpty()) {
            findRouteBean(routeNameList.peek())?.peekCanClick()
        } else super.peekCanClick()
    }

    override fun peekBottom(): Int? {
        return if (routeNameList.isNotEmpty()) {
            findRouteBean(routeNameList.peek())?.peekBottom()
        } else super.peekBottom()
    }

    override fun removeCondition(setTime: Long): Boolean {
        super.removeCondition(setTime)
        // Names are collected first and removed afterwards, so the deque is not modified while it
        // is being iterated.
        routeNameList.mapNotNull {
            if (findRouteBean(it)?.removeCondition(setTime) == true) it else null
        }.forEach {
            removeRoute(it)
        }
        return routeNameList.isEmpty() && isEmpty
    }
}
