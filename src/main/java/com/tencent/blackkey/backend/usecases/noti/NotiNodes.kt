package com.tencent.blackkey.backend.usecases.noti

import com.tencent.blackkey.noti.NodeId
import com.tencent.blackkey.noti.NotiNodePool
import java.util.concurrent.atomic.AtomicInteger

/**
 * The ids of the app's notice nodes: the home avatar's hub with its "new" leaf, the moo cover's
 * and the dialogs' nodes; [createNodeId] makes one more id for a caller's own dialog.
 */
object NotiNodes {

    internal val pool = NotiNodePool(NotiNodeFactory)

    @JvmField
    val HomeAvatar: NodeId = pool.createRootId("home_avatar")

    @JvmField
    val HomeAvatarNew: NodeId = pool.createChildId(HomeAvatar, "new")

    @JvmField
    val mooCoverNode: NodeId = pool.createRootId("moo_cover")

    private val dialogNode = pool.createRootId("dialog")

    private val nextId = AtomicInteger()

    init {
        pool.finishInit()
    }

    @JvmStatic
    fun dialogNodeId(): NodeId = dialogNode

    @JvmStatic
    fun createNodeId(): NodeId = NodeId("node_${nextId.incrementAndGet()}")
}
