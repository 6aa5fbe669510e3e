package com.tencent.blackkey.noti

/**
 * A node that gathers child nodes: NotiNodePool's factory makes one for each id that has children,
 * and the pool adds each child node to it.
 */
interface INotiHubNode : INotiNode {
    fun add(node: INotiNode)
}
