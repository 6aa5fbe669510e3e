package com.tencent.blackkey.bootstrap

import app.graph.DirectedGraph

/**
 * The acyclic graph of Bootstrap's steps, over app.graph's DirectedGraph. Edges run from a
 * dependency to its dependent.
 */
class DAG<T : Any> {
    private val graph = DirectedGraph()

    /** Adds the vertex with no edges. */
    fun addVertex(vertex: T) = graph.detach(vertex)

    /** False, and nothing added, when the edge would close a cycle. */
    fun addEdge(from: T, to: T): Boolean = graph.addEdge(from, to)

    fun removeVertex(vertex: T) = graph.removeVertex(vertex)

    /** The vertices with no incoming edge, as a new set. */
    @Suppress("UNCHECKED_CAST")
    val sources: Set<T>
        get() = graph.roots as Set<T>
}
