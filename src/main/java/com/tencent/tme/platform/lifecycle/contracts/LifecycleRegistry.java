/*
 * Contract listing the registered ILifecycleAware classes and event types, and building a
 * DirectedGraph.
 */
package com.tencent.tme.platform.lifecycle.contracts;

import java.util.List;

import app.graph.DirectedGraph;

public interface LifecycleRegistry {

    List<Class<? extends ILifecycleAware>> allLifecycleAware();

    List<Class<? extends LifecycleEvent>> allLifecycleEvents();

    DirectedGraph createDag();
}
