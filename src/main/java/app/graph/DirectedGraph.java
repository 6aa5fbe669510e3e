package app.graph;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A directed graph whose vertices are objects and edges are relations between objects.
 * <p>
 * A vertex can be connected to any number of vertices.
 * Cyclic relationships are not permitted.
 */
public final class DirectedGraph {
    /**
     * Each vertex added by addEdge or detach is a key in both maps, even when it has no edges.
     */
    private final AdjacencyMap outgoing = new AdjacencyMap();
    private final AdjacencyMap incoming = new AdjacencyMap();

    public boolean addEdge(Object source, Object destination) {
        // Refusing when destination already reaches source keeps the graph acyclic and rejects
        // self-loops. Example: with a→b and b→c, addEdge(c, a) returns false.
        if (reaches(destination, source)) {
            return false;
        }
        outgoing.addEntry(source, destination);
        // A null value only registers the vertex as a key; no edge is added.
        outgoing.addEntry(destination, null);
        incoming.addEntry(destination, source);
        incoming.addEntry(source, null);
        return true;
    }

    public Set successors(Object object) {
        // An unknown vertex gives an empty set.
        return Collections.unmodifiableSet(outgoing.valuesOf(object));
    }

    public Set predecessors(Object object) {
        return Collections.unmodifiableSet(incoming.valuesOf(object));
    }

    /**
     * Remove the vertex doesn't change other vertices' relationship with other vertices
     * Only removes the relationship between this vertex with other vertices
     */
    public void removeVertex(Object vertex) {
        // Neighbours stay as keys, and one left with no predecessors becomes a root.
        for (Object other : outgoing.removeKey(vertex)) {
            incoming.removeEntry(other, vertex);
        }
        for (Object other : incoming.removeKey(vertex)) {
            outgoing.removeEntry(other, vertex);
        }
    }

    public String toString() {
        return "Out: " + outgoing.toString() + " In: " + incoming.toString();
    }

    /**
     * Return true if {@code to} can be reached from {@code from} by following edges,
     * or if both are equal
     */
    private boolean reaches(Object from, Object to) {
        // There is no visited set; recursion ends because cycles are never added, but its depth
        // grows with the longest path.
        if (from.equals(to)) {
            return true;
        }
        for (Object intermediate : outgoing.valuesOf(from)) {
            if (reaches(intermediate, to)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only makes the vertex a key in both maps; its existing edges are kept.
     */
    public void detach(Object vertex) {
        outgoing.addEntry(vertex, null);
        incoming.addEntry(vertex, null);
    }

    public Set getRoots() {
        return findRoots(incoming);
    }

    /**
     * Isolated vertices count as roots.
     */
    private Set findRoots(AdjacencyMap pointsTo) {
        Set keySet = pointsTo.keys();
        Set roots = new LinkedHashSet(keySet.size());
        for (Object key : keySet) {
            Set predecessors = pointsTo.valuesOf(key);
            if (predecessors.isEmpty()) {
                roots.add(key);
            }
        }
        return roots;
    }

    private static final class AdjacencyMap {

        private final Map edges = new LinkedHashMap();

        public void addEntry(Object key, Object value) {
            Set s = (Set) edges.get(key);
            if (s == null) {
                s = new LinkedHashSet();
                edges.put(key, s);
            }
            if (value != null) {
                s.add(value);
            }
        }

        public Set removeKey(Object vertex) {
            Set v = (Set) edges.remove(vertex);
            return v == null ? Collections.EMPTY_SET : v;
        }

        public String toString() {
            return edges.toString();
        }

        public void removeEntry(Object key, Object value) {
            Set v = (Set) edges.get(key);
            if (v != null) {
                v.remove(value);
            }
        }

        public Set valuesOf(Object key) {
            Set values = (Set) edges.get(key);
            return values == null ? Collections.EMPTY_SET : values;
        }

        public Set keys() {
            return edges.keySet();
        }
    }
}
