/*
 * Checks DirectedGraph's bookkeeping on small graphs of string vertices: which vertices count as
 * roots, what successors and predecessors report, and that an edge that would close a cycle or
 * loop on one vertex is refused with false.
 */
package app.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.LinkedHashSet;
import org.junit.Test;

/** The roots of the graph decide which lifecycle-aware classes LifecycleAwareLoader loads first. */
public class DirectedGraphTest {

    @Test
    public void rootsFollowEdgesAndDetachedVertices() {
        DirectedGraph graph = new DirectedGraph();
        assertTrue(graph.addEdge("a", "b"));
        assertTrue(graph.addEdge("b", "c"));
        // A detached vertex has no edges but still counts as a vertex, so it shows up among the
        // roots.
        graph.detach("lonely");

        // Roots are the vertices with no incoming edge: b and c each have a predecessor, which
        // leaves a and lonely.
        assertEquals(new LinkedHashSet<>(Arrays.asList("a", "lonely")), graph.getRoots());
        assertEquals(new LinkedHashSet<>(Arrays.asList("c")), graph.successors("b"));
        // A vertex never added gives an empty set, not an error.
        assertTrue(graph.successors("unknown").isEmpty());
    }

    @Test
    public void refusesCyclesAndSelfLoops() {
        DirectedGraph graph = new DirectedGraph();
        graph.addEdge("a", "b");
        graph.addEdge("b", "c");

        // c to a would close a to b to c to a, so it is refused and the graph is unchanged.
        assertFalse(graph.addEdge("c", "a"));
        assertFalse(graph.addEdge("b", "b"));
        // The refused edge left no predecessor on a.
        assertTrue(graph.predecessors("a").isEmpty());
    }

    @Test
    public void removingAVertexMakesItsSuccessorsRoots() {
        DirectedGraph graph = new DirectedGraph();
        graph.addEdge("a", "b");
        graph.addEdge("b", "c");

        // Removing b drops both its edges, so c loses its only predecessor and becomes a root.
        graph.removeVertex("b");

        assertEquals(new LinkedHashSet<>(Arrays.asList("a", "c")), graph.getRoots());
        assertTrue(graph.successors("a").isEmpty());
    }
}
