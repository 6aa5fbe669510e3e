package com.tencent.blackkey.frontend.frameworks.floatwindow

import android.app.Activity
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.blackkey.frontend.usecases.dialog.status.DialogStatus
import com.tencent.blackkey.noti.NodeId
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.Serializable

/**
 * The windows (dialogs) that float over whatever page is on top. Each [Node] holds one
 * [DialogStatus]; one dialog shows at a time, on the top activity, the waiting one of highest
 * priority (smallest [DialogStatus.priority]) next. A status whose action handler returns true,
 * or whose dialog closes, is done; [DialogStatus.Gone] takes a node's dialog away.
 */
class FloatWindowManager : IManager {

    inner class Node(val id: NodeId) {
        internal var status: DialogStatus<*> = DialogStatus.Gone
        private var seq = 0L
        internal var order = 0L

        /** Shows [status] in this node's place, in turn; [DialogStatus.Gone] closes it. */
        fun setStatus(status: DialogStatus<*>) {
            synchronized(this@FloatWindowManager) {
                if (showing === this) {
                    shown?.dispose()
                    shown = null
                    showing = null
                }
                this.status = status
                order = ++counter
                seq++
            }
            showNext()
        }

        fun post(status: DialogStatus<*>) = setStatus(status)

        internal fun done(seqAtShow: Long) {
            synchronized(this@FloatWindowManager) {
                if (seq == seqAtShow) status = DialogStatus.Gone
                if (showing === this) {
                    showing = null
                    shown = null
                }
            }
            showNext()
        }

        internal val currentSeq get() = seq
    }

    private lateinit var context: ModularContext
    private val nodes = HashMap<NodeId, Node>()
    private var counter = 0L
    private var showing: Node? = null
    private var shown: Disposable? = null

    @Synchronized
    fun getNode(id: NodeId): Node = nodes.getOrPut(id) { Node(id) }

    fun node(id: NodeId): Node = getNode(id)

    /** Takes every node's dialog away. */
    fun closeAll() {
        synchronized(this) { nodes.values.toList() }.forEach { it.setStatus(DialogStatus.Gone) }
    }

    /** Held here: the top-activity owner keeps waiting jobs only weakly. */
    private val showJob: (Activity) -> Unit = { activity -> showOn(activity) }

    private fun showNext() {
        context.topActivityOwner.post(false, showJob)
    }

    private fun showOn(activity: Activity) {
        val node: Node
        val seq: Long
        synchronized(this) {
            if (showing != null) return
            node = nodes.values.filter { it.status.visible }
                .minWithOrNull(compareBy<Node>({ it.status.priority }, { it.order })) ?: return
            showing = node
            seq = node.currentSeq
        }
        val disposable = show(node.status, activity) { node.done(seq) }
        synchronized(this) {
            if (showing === node && node.currentSeq == seq) shown = disposable else disposable.dispose()
        }
    }

    private fun <T : Serializable> show(status: DialogStatus<T>, activity: Activity, onDone: () -> Unit): Disposable =
        status.showDialog(activity)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (status.onAction(it)) onDone() }, { onDone() }, onDone)

    override fun onCreate(context: ModularContext) {
        this.context = context
    }

    override fun onDestroy(context: ModularContext) {
        synchronized(this) {
            shown?.dispose()
            shown = null
            showing = null
            nodes.clear()
        }
    }
}
