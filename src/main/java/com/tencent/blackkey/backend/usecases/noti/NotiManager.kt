package com.tencent.blackkey.backend.usecases.noti

import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.noti.INotiNode
import com.tencent.blackkey.noti.NodeId

/**
 * The app's notice nodes (the red dots and badges): a node's status is set where a notice comes
 * and observed where it shows.
 */
class NotiManager : IManager {

    fun node(id: NodeId): INotiNode = NotiNodes.pool.getNode(id)

    override fun onCreate(context: ModularContext) {
    }

    override fun onDestroy(context: ModularContext) {
    }
}
