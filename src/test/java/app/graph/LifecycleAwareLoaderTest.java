/*
 * Drives LifecycleAwareLoader with a caching loader and a hand-made registry, writing every
 * instance creation and every event delivery into one shared log. The first test dispatches Start,
 * Resume and Start again and compares the log after each dispatch. The second test checks that
 * loading is refused when a class that fires on one event depends on a class that only fires on a
 * later one. Log entries are either "new" plus a class name, written when the loader creates an
 * instance, or class:event, written by the instance when it is notified.
 */
package app.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.tencent.tme.platform.lifecycle.contracts.DagCycleException;
import com.tencent.tme.platform.lifecycle.contracts.ILifecycleAware;
import com.tencent.tme.platform.lifecycle.contracts.LifecycleDependency;
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent;
import com.tencent.tme.platform.lifecycle.contracts.LifecycleLoader;
import com.tencent.tme.platform.lifecycle.contracts.LifecycleRegistry;
import com.tencent.tme.platform.lifecycle.contracts.ResumeEvent;
import com.tencent.tme.platform.lifecycle.contracts.StartEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/** The order in which AppContainer's loader creates and notifies lifecycle-aware classes. */
public class LifecycleAwareLoaderTest {

    /**
     * Static and shared by both tests, so the first test clears it before each step it checks.
     */
    private static final List<String> log = new ArrayList<>();

    private static class Recorder implements ILifecycleAware {
        @Override
        public void onLifeCycle(LifecycleEvent event) {
            log.add(getClass().getSimpleName() + ":" + event.getClass().getSimpleName());
        }
    }

    /**
     * Early is triggered by StartEvent, the first event the registry lists.
     */
    @LifecycleDependency(event = StartEvent.class)
    public static class Early extends Recorder {}

    // Depends on Early through the registry's graph, as the Hologram declares dependencies.
    @LifecycleDependency(event = ResumeEvent.class)
    public static class Late extends Recorder {}

    /**
     * Plain has no dependency annotation, so neither event triggers it.
     */
    public static class Plain extends Recorder {}

    @LifecycleDependency(event = ResumeEvent.class)
    public static class Slow extends Recorder {}

    /**
     * Needy fires on StartEvent but depends on Slow, which only fires on the later ResumeEvent, so
     * loading the registry has to fail.
     */
    @LifecycleDependency(event = StartEvent.class, dependencies = {Slow.class})
    public static class Needy extends Recorder {}

    /** Creates each class once, as ModularLifecycleLoader does. */
    private static class CachingLoader implements LifecycleLoader {
        private final Map<Class<?>, ILifecycleAware> instances = new HashMap<>();

        @Override
        public ILifecycleAware load(Class<? extends ILifecycleAware> clazz) {
            // Looks the class up first, so a second load of the same class returns the same
            // instance and logs nothing.
            ILifecycleAware instance = instances.get(clazz);
            if (instance == null) {
                try {
                    instance = clazz.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
                instances.put(clazz, instance);
                // This entry marks the moment of creation, which lets the tests tell creation
                // apart from notification.
                log.add("new " + clazz.getSimpleName());
            }
            return instance;
        }

        @Override
        public ILifecycleAware peek(Class<? extends ILifecycleAware> clazz) {
            // Returns null for a class that was never loaded and never creates one.
            return instances.get(clazz);
        }
    }

    /**
     * Serves a fixed class list, the events in the order Start then Resume, and the given graph as
     * the dependency graph.
     */
    private static LifecycleRegistry registry(List<Class<? extends ILifecycleAware>> awares, DirectedGraph dag) {
        return new LifecycleRegistry() {
            @Override
            public List<Class<? extends ILifecycleAware>> allLifecycleAware() {
                return awares;
            }

            @Override
            public List<Class<? extends LifecycleEvent>> allLifecycleEvents() {
                return Arrays.asList(StartEvent.class, ResumeEvent.class);
            }

            @Override
            public DirectedGraph createDag() {
                return dag;
            }
        };
    }

    @Test
    public void eachEventLoadsItsClassesAfterTheirDependenciesAndOnlyOnce() {
        log.clear();
        DirectedGraph dag = new DirectedGraph();
        // The edge runs from Early to Late, so Late's notifications follow Early's.
        dag.addEdge(Early.class, Late.class);
        LifecycleAwareLoader loader = new LifecycleAwareLoader(new CachingLoader(), null);
        // The list order Late, Early, Plain does not set the order of creation; the graph and the
        // events do.
        loader.load(registry(Arrays.asList(Late.class, Early.class, Plain.class), dag));

        loader.dispatch(StartEvent.INSTANCE);
        // Only Early is created on StartEvent, because neither Late nor Plain is triggered by it.
        assertEquals(Arrays.asList("new Early", "Early:StartEvent"), log);

        log.clear();
        loader.dispatch(ResumeEvent.INSTANCE);
        // Late's dependency is notified first; Plain, never loaded, is only peeked.
        assertEquals(Arrays.asList("Early:ResumeEvent", "new Late", "Late:ResumeEvent"), log);

        log.clear();
        // Dispatching StartEvent a second time delivers nothing and creates nothing.
        loader.dispatch(StartEvent.INSTANCE);
        assertEquals(new ArrayList<String>(), log);
        // The dispatched events are kept once each, in the order they were first dispatched.
        assertEquals(Arrays.asList(StartEvent.INSTANCE, ResumeEvent.INSTANCE), loader.getDispatchedEvents());
    }

    @Test
    public void refusesAClassTriggeredBeforeItsDependency() {
        LifecycleAwareLoader loader = new LifecycleAwareLoader(new CachingLoader(), null);
        LifecycleRegistry registry = registry(Arrays.asList(Needy.class, Slow.class), new DirectedGraph());

        // The failure comes while the registry is loaded, before any event is dispatched.
        assertThrows(DagCycleException.class, () -> loader.load(registry));
    }
}
