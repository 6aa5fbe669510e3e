/*
 * Tree node keyed by a string id and linked both ways: addChild and removeChild keep parent and
 * children in step, and the queries walk breadth-first downward or follow parent links upward.
 */
package com.tencent.blackkey.noti

import java.io.Serializable

/**
 * Equality and hashCode use only id, so distinct nodes with the same id count as equal in the
 * children checks and removals.
 */
data class NodeId internal constructor(val id: String) : Serializable {
    var parent: NodeId? = null
        private set

    val children = mutableListOf<NodeId>()

    internal fun addChild(id: NodeId) {
        if (id.parent != null) throw IllegalArgumentException("nodeId already has a parent. remove first")
        if (id !in children) {
            id.parent = this
            children += id
        }
    }

    internal fun removeChild(id: NodeId) {
        if (id.parent != this) throw IllegalArgumentException("call this method from the parent of this node!")
        children -= id
        id.parent = null
    }

    fun containsDecedents(id: NodeId): Boolean {
        var queue: List<NodeId> = children.toMutableList()
        while (queue.isNotEmpty()) {
            if (queue.any { it == id }) return true
            queue = queue.flatMap { it.children }
        }
        return false
    }

    // Visits this node, then its descendants level by level.
    fun walk(visitor: (NodeId) -> Unit) {
        visitor(this)
        var queue: List<NodeId> = children.toMutableList()
        while (queue.isNotEmpty()) {
            queue.forEach(visitor)
            queue = queue.flatMap { it.children }
        }
    }

    /**
     * Lists this node first and the root last; a parentless node yields a one-element list.
     */
    fun pathToRoot(): List<NodeId> {
        val list = mutableListOf<NodeId>()
        var node: NodeId? = this
        while (node != null) {
            list += node
            node = node.parent
        }
        return list
    }
}
