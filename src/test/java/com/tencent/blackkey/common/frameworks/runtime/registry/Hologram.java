/*
 * Serves as the registry the container reads. Each call returns a new list or graph: no injectors,
 * no lifecycle-aware classes and an empty DAG. Only allLifecycleEvents has entries.
 */
package com.tencent.blackkey.common.frameworks.runtime.registry;

import app.graph.DirectedGraph;
import com.tencent.tme.platform.inject.contracts.IInject;
import com.tencent.tme.platform.inject.contracts.InjectProvider;
import com.tencent.tme.platform.lifecycle.contracts.*;
import java.util.*;

/** The test application's registry, under the name AppContainer loads: no injections, the four lifecycle events. */
public class Hologram implements InjectProvider, LifecycleRegistry {
    public <T extends IInject> List<T> getInjector(Class<T> c) { return new ArrayList<>(); }
    public List<Class<? extends ILifecycleAware>> allLifecycleAware() { return new ArrayList<>(); }
    public List<Class<? extends LifecycleEvent>> allLifecycleEvents() {
        // The order is Start, Resume, Pause, Stop; Arrays.asList gives a fixed-size list, unlike
        // the ArrayLists the other methods return.
        return Arrays.asList(StartEvent.class, ResumeEvent.class, PauseEvent.class, StopEvent.class);
    }
    public DirectedGraph createDag() { return new DirectedGraph(); }
}
