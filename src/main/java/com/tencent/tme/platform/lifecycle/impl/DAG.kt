package com.tencent.tme.platform.lifecycle.impl

import app.graph.DirectedGraph

/**
 * The acyclic graph of lifecycle.impl.LifecycleAwareLoader and ILifecycleProvider: app.graph's
 * DirectedGraph under the names they call. Edges run from a dependency to its dependent.
 */
class DAG {
    private val graph = DirectedGraph()

    /** Adds the vertex with no edges. */
    fun addVertex(vertex: Any) = graph.detach(vertex)

    /** False, and nothing added, when the edge would close a cycle. */
    fun addEdge(from: Any, to: Any): Boolean = graph.addEdge(from, to)

    fun removeVertex(vertex: Any) = graph.removeVertex(vertex)

    /** The vertices with no incoming edge, as a new set. */
    val sources: Set<*>
        get() = graph.roots

    fun getChildren(vertex: Any): Set<*> = graph.successors(vertex)

    fun getParent(vertex: Any): Set<*> = graph.predecessors(vertex)
}
