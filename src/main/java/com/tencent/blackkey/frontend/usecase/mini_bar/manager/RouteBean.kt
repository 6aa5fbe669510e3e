package com.tencent.blackkey.frontend.usecase.mini_bar.manager

/**
 * The mini bar conditions that one route (a page inside an activity's page) sets; its key is the
 * route name.
 */
class RouteBean(routeName: String) : MiniBarCondition(routeName)
