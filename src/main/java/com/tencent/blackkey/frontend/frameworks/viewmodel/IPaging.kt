package com.tencent.blackkey.frontend.frameworks.viewmodel

/**
 * A list model that loads its content a page at a time: [loadMore] asks for the next page; it
 * does nothing while a page is loading or after the last one.
 */
interface IPaging {
    fun loadMore()
}
