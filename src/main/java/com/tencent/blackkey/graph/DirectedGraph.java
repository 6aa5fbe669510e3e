/*
 * Directed acyclic graph over arbitrary objects, stored twice: outEdges maps each node to its
 * targets and inEdges maps it to its parents. Every change updates both maps. addEdge refuses an
 * edge whose target already reaches its source, so edges never form a cycle. Each node that
 * appears in an edge has a key in both maps, even with an empty set. getSources returns the nodes
 * without parents, in insertion order.
 */
package com.tencent.blackkey.graph;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

final class DirectedGraph {
    private final Adjacency outEdges = new Adjacency();
    private final Adjacency inEdges = new Adjacency();

    /** Adds an edge unless it would close a cycle. */
    public boolean addEdge(Object n1, Object n2) {
        // With a→b present, addEdge(b, a) calls reaches(a, b), which follows a→b and refuses the
        // edge; a self edge is refused because node equals target.
        if(reaches(n2, n1)) {
            return false;
        }
        outEdges.addEdge(n1, n2);
        // A null target only creates an empty entry, so both endpoints become keys in both maps
        // and n1 can be reported as a source.
        outEdges.addEdge(n2, null);
        inEdges.addEdge(n2, n1);
        inEdges.addEdge(n1, null);
        return true;
    }

    /**
     * Takes the node's own entry out of each map and removes the node from each neighbour's set,
     * found through the returned sets.
     */
    public void removeNode(Object node) {
        for(Object target : outEdges.removeAll(node)) {
            inEdges.removeEdge(target, node);
        }
        for(Object parent : inEdges.removeAll(node)) {
            outEdges.removeEdge(parent, node);
        }
    }

    @Override
    public String toString() {
        return "Out: " + outEdges.toString() + " In: " + inEdges.toString();
    }

    /**
     * Passing null only makes sure the node has an entry in both maps; edges already there stay.
     */
    public void removeEdgesOf(Object node) {
        outEdges.addEdge(node, null);
        inEdges.addEdge(node, null);
    }

    /**
     * Depth-first search along out edges with no visited set; it ends because the graph stays
     * acyclic, and a node on several paths is visited once per path.
     */
    private boolean reaches(Object node, Object target) {
        if(node.equals(target)) {
            return true;
        }
        for(Object out : outEdges.getTargets(node)) {
            if(reaches(out, target)) {
                return true;
            }
        }
        return false;
    }

    public Set getSources() {
        return sourcesOf(inEdges);
    }

    /**
     * A node qualifies when its set in the given map is empty; given inEdges, that means it has no
     * parents.
     */
    private Set sourcesOf(Adjacency edges) {
        Set sources = edges.keys();
        Set roots = new LinkedHashSet(sources.size());

        for(Object node : sources) {
            Set targets = edges.getTargets(node);
            if(targets.isEmpty()) {
                roots.add(node);
            }
        }

        return roots;
    }

    private static final class Adjacency {
        /**
         * Insertion-ordered map and sets fix the order of sources, traversal and toString output.
         */
        private final Map edges = new LinkedHashMap();

        public void addEdge(Object from, Object to) {
            Set targets = (Set) edges.get(from);
            if(targets == null) {
                targets = new LinkedHashSet();
                edges.put(from, targets);
            }

            if(to != null) {
                targets.add(to);
            }
        }

        public Set removeAll(Object node) {
            Set targets = (Set) edges.remove(node);
            // An empty set instead of null lets callers loop without a check.
            return targets == null ? Collections.EMPTY_SET : targets;
        }

        @Override
        public String toString() {
            return edges.toString();
        }

        public void removeEdge(Object from, Object to) {
            Set targets = (Set) edges.get(from);
            if(targets != null) {
                targets.remove(to);
            }
        }

        public Set getTargets(Object node) {
            Set targets = (Set) edges.get(node);
            return targets == null ? Collections.EMPTY_SET : targets;
        }

        public Set keys() {
            return edges.keySet();
        }
    }
}
