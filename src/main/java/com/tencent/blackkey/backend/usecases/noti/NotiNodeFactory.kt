package com.tencent.blackkey.backend.usecases.noti

import com.tencent.blackkey.noti.INotiHubNode
import com.tencent.blackkey.noti.INotiLeafNode
import com.tencent.blackkey.noti.INotiNode
import com.tencent.blackkey.noti.INotiStatus
import com.tencent.blackkey.noti.NodeId
import com.tencent.blackkey.noti.NotiNodePool
import com.tencent.blackkey.noti.NotiStatusEvent
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Makes the notice nodes of [NotiNodes]' pool: a leaf keeps its last status and tells each new one;
 * a hub tells the statuses of its children and hands a status set on it to them.
 */
internal object NotiNodeFactory : NotiNodePool.INodeFactory {
    override fun createLeaf(id: NodeId): INotiLeafNode = Leaf(id)

    override fun createHub(id: NodeId): INotiHubNode = Hub(id)

    private class Leaf(private val id: NodeId) : INotiLeafNode {
        private val subject: BehaviorSubject<NotiStatusEvent> = BehaviorSubject.create()

        override fun getId(): NodeId = id

        override fun getStatus(): Observable<NotiStatusEvent> = subject

        override fun findNodeById(id: NodeId): INotiNode? = if (id == this.id) this else null

        /**
         * The last status may hold back a new one (INotiStatus.isSuppressed) unless [passThrough].
         */
        override fun setStatus(status: INotiStatus<*>, timestamp: Long, passThrough: Boolean) {
            val event = NotiStatusEvent(id, status, timestamp)
            val last = subject.value
            if (!passThrough && last != null && last.status.isSuppressed(event)) return
            subject.onNext(event)
        }
    }

    private class Hub(private val id: NodeId) : INotiHubNode {
        private val children = ArrayList<INotiNode>()

        override fun add(node: INotiNode) {
            children += node
        }

        override fun getId(): NodeId = id

        override fun getStatus(): Observable<NotiStatusEvent> = Observable.merge(children.map { it.status })

        override fun findNodeById(id: NodeId): INotiNode? =
                if (id == this.id) this else children.asSequence().mapNotNull { it.findNodeById(id) }.firstOrNull()

        override fun setStatus(status: INotiStatus<*>, timestamp: Long, passThrough: Boolean) {
            children.forEach { it.setStatus(status, timestamp, passThrough) }
        }
    }
}
