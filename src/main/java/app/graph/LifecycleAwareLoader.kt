/*
 * Loads lifecycle-aware classes in dependency order and forwards lifecycle events to them. load
 * must run before dispatch. It ranks every event class by a topological sort of their EventOrder
 * chain, then turns each aware class's LifecycleDependency annotation into a DependencyInfo.
 * verifyDependencies then rejects any class that depends on one fired by a later event. dispatch
 * loads the classes triggered by the event, plus their dependencies, through a fresh
 * DirectedGraph, and sends the same event to classes of earlier events through loader.peek.
 * dispatchedEvents is guarded by its own lock; eventOrders and dependencyInfos are filled by load
 * and only read in dispatch.
 */
package app.graph

import com.tencent.tme.platform.lifecycle.contracts.CreateEvent
import com.tencent.tme.platform.lifecycle.contracts.DagCycleException
import com.tencent.tme.platform.lifecycle.contracts.DependencyCycleException
import com.tencent.tme.platform.lifecycle.contracts.EventOrder
import com.tencent.tme.platform.lifecycle.contracts.ILifecycleAware
import com.tencent.tme.platform.lifecycle.contracts.LifecycleEvent
import com.tencent.tme.platform.lifecycle.contracts.LifecycleDependency
import com.tencent.tme.platform.lifecycle.contracts.LifecycleLoader
import com.tencent.tme.platform.lifecycle.contracts.LifecycleRegistry
import com.tencent.tme.platform.lifecycle.contracts.NoDependency
import com.tencent.tme.platform.lifecycle.contracts.UnknownEventException
import java.util.concurrent.ConcurrentHashMap

class LifecycleAwareLoader(private val loader: LifecycleLoader, private val logger: Logger?) {
    interface Logger {
        fun i(tag: String, message: String)
    }

    /**
     * Rank of each event class, where lower means earlier. dispatch reads ranks with !!, so
     * dispatching an event class that load never saw throws NullPointerException.
     */
    private val eventOrders = LinkedHashMap<Class<out LifecycleEvent>, Int>()
    private val dependencyInfos = LinkedHashMap<Class<out ILifecycleAware>, DependencyInfo>()
    /**
     * Holds the events already dispatched. They are compared with equals, so an event equal to an
     * earlier one is ignored.
     */
    private val dispatchedEvents = mutableListOf<LifecycleEvent>()
    private val loadCosts = LoadCostTracker()

    class LoadCostTracker {
        private val costs = ConcurrentHashMap<Class<out ILifecycleAware>, Long>()

        fun record(clazz: Class<out ILifecycleAware>, cost: Long) {
            // putIfAbsent keeps only the first cost for each class, so later loads of the same
            // class leave it unchanged.
            costs.putIfAbsent(clazz, cost)
        }
    }

    /**
     * Resolved data for one aware class: the event that triggers it, the classes it must be loaded
     * after, and that event's rank.
     */
    data class DependencyInfo(
        val clazz: Class<out ILifecycleAware>,
        val triggerBy: Class<out LifecycleEvent>,
        val dependencies: List<Class<out ILifecycleAware>>,
        val lifecycleEventOrder: Int,
    )

    @Suppress("UNCHECKED_CAST")
    private fun registerAwares(registry: LifecycleRegistry) {
        val allAwares = registry.allLifecycleAware()
        val allEvents = registry.allLifecycleEvents()
        val dag = registry.createDag()
        /**
         * The ranks must exist before the loop. Each annotated class looks up its event's rank and
         * fails with IllegalStateException when that event is not among allEvents.
         */
        val orders = computeEventOrders(allEvents)
        eventOrders.putAll(orders)

        allAwares.forEach { clazz ->
            val lfdp = clazz.getAnnotation(LifecycleDependency::class.java)
            dependencyInfos[clazz] = if (lfdp != null) {
                val fromDag = lfdp.dependencies.map { it.java }.toMutableList()
                // An empty annotation list falls back to the class's predecessors in the registry
                // DAG. A null DAG or a null result gives no dependencies.
                if (fromDag.isEmpty()) {
                    // 注解中没有声明依赖时，使用 DAG 中的前驱
                    fromDag.addAll((dag?.predecessors(clazz)?.toList() as? List<Class<out ILifecycleAware>>).orEmpty())
                } else if (fromDag.size == 1 && fromDag.first() == NoDependency::class.java) {
                    // 以 NoDependency 为避让手段
                    fromDag.removeAt(0)
                } else if (fromDag.any { it == NoDependency::class.java }) {
                    throw IllegalArgumentException("NoDependency不能和其他依赖同时出现")
                }

                DependencyInfo(
                    clazz = clazz,
                    triggerBy = lfdp.event.java,
                    dependencies = fromDag.distinct(),
                    lifecycleEventOrder = checkNotNull(orders[lfdp.event.java]) {
                        "没有找到顺序(${lfdp.event.java})"
                    }
                )
            } else {
                // An unannotated class is treated as triggered by CreateEvent, with rank
                // Int.MAX_VALUE and no dependencies. verifyDependencies exempts
                // CreateEvent-triggered classes from its rank check.
                DependencyInfo(
                    clazz = clazz,
                    triggerBy = CreateEvent::class.java,
                    dependencies = emptyList(),
                    lifecycleEventOrder = Int.MAX_VALUE,
                )
            }
        }
    }

    fun load(registry: LifecycleRegistry) {
        registerAwares(registry)

        // The graph covers every registered class and, through addToGraph, all of its
        // dependencies. So an unregistered dependency or a dependency cycle fails here during
        // load, not later during dispatch.
        verifyDependencies(buildDependencyGraph(dependencyInfos.keys.toList()), dependencyInfos)

        if(logger != null) {
            logger.i(
                "LifecycleAwareLoader",
                """
                ======= build result =======
                events: ${eventOrders.mapKeys { it.key.simpleName }}
                awares: ${dependencyInfos.keys.joinSimpleNames()}
                ============================
            """.trimIndent()
            )
        }
    }

    fun dispatch(event: LifecycleEvent) {
        synchronized(dispatchedEvents) {
            // The check and the add share one lock, so when two threads dispatch equal events only
            // one gets past.
            if(event in dispatchedEvents) {
                return
            }
            dispatchedEvents.add(event)
        }

        val loadImmediately = dependencyInfos.filter { it.value.triggerBy == event::class.java }.toList()
        // Only classes triggered by exactly this event class seed the graph. addToGraph also pulls
        // in their dependencies, so a dependency triggered by another event is loaded here too and
        // receives this event.
        val notifiedClasses = notifyDescendants(buildDependencyGraph(loadImmediately.map { it.first }), event)

        // Selects classes whose trigger ranks strictly before this event. Unannotated classes
        // count as triggered by CreateEvent, so they are selected for every later-ranked event.
        // For example, dispatching an event ranked Int.MIN_VALUE+2 selects every class triggered
        // by an event ranked Int.MIN_VALUE+1.
        val peek = dependencyInfos.filter { eventOrders[it.value.triggerBy]!! < eventOrders[event::class.java]!! }.toList()
        val peekClasses = peek.map { it.first }
        logger?.i("LifecycleAwareLoader", "loaded: ${notifiedClasses.joinSimpleNames()}. peek: ${peekClasses.joinSimpleNames()}")
        // Classes just loaded are removed from the list, so none of them receives the event twice.
        notifyPeeked(peekClasses.minus(notifiedClasses).distinct(), event)
    }

    /**
     * Returns a copy made under the lock, so callers can iterate it while dispatch keeps adding
     * events.
     */
    fun getDispatchedEvents(): List<LifecycleEvent> {
        val ret = mutableListOf<LifecycleEvent>()
        synchronized(dispatchedEvents) {
            ret.addAll(dispatchedEvents)
        }
        return ret
    }

    @Suppress("UNCHECKED_CAST")
    private fun notifyDescendants(
        graph: DirectedGraph,
        event: LifecycleEvent,
    ): Set<Class<ILifecycleAware>> {
        val task = "notifyDescendants [${event::class.java.simpleName}]"
        logger?.i("LifecycleAwareLoader", "Started [$task]")
        val startAt = System.currentTimeMillis()

        try {
            val ret = mutableSetOf<Class<ILifecycleAware>>()
            // Works through the graph in layers. A root has no remaining incoming edges, so each
            // class is loaded and notified only after every class it depends on has been removed.
            while (graph.roots.isNotEmpty()) {
                for (root in graph.roots) {
                    root as Class<ILifecycleAware>
                    ret += root
                    val st = System.currentTimeMillis()
                    // If load or onLifeCycle throws, the loop stops and later classes stay
                    // unloaded; the finally block still logs the elapsed time.
                    val instance = loader.load(root)
                    val cost = System.currentTimeMillis() - st
                    logger?.i("LifecycleAwareLoader", "loaded [${cost} ms]: $root")
                    loadCosts.record(root, cost)
                    instance.onLifeCycle(event)
                    graph.removeVertex(root)
                }
            }
            return ret
        } finally {
            logger?.i("LifecycleAwareLoader", "Ended [$task]: ${System.currentTimeMillis() - startAt} ms")
        }
    }

    companion object {
        private fun Collection<Class<*>>.joinSimpleNames() = joinToString(",") { it.simpleName }

        private fun verifyDependencies(
            graph: DirectedGraph,
            dependencyInfos: Map<Class<out ILifecycleAware>, DependencyInfo>
        ) {
            val sortedOrders = dependencyInfos.values.filter { it.triggerBy != CreateEvent::class.java }
                .distinctBy { it.triggerBy }
                .sortedBy { it.lifecycleEventOrder }
            var currClassOrder = Int.MIN_VALUE
            sortedOrders.forEach { info ->
                if (info.lifecycleEventOrder < currClassOrder) {
                    throw UnknownEventException(info.triggerBy, "发现非递增的生命周期顺序:${info.triggerBy}")
                }
                currClassOrder = info.lifecycleEventOrder
            }

            // Edges run from a dependency to its dependent, so successors are the classes that
            // depend on current. A dependent ranked before its dependency is rejected. For
            // example, a class triggered at rank 5 that depends on one triggered at rank 7 makes
            // out rank 5 lower than this rank 7, so DagCycleException is thrown.
            while (graph.roots.isNotEmpty()) {
                graph.roots.forEach { current ->
                    current as Class<*>
                    // Any vertex missing from dependencyInfos fails with IllegalStateException
                    // through error.
                    val thisInfo = dependencyInfos[current] ?: error("没有找到注解:$current")
                    val outs = graph.successors(current).map { dependencyInfos[it as Class<*>] ?: error("没有找到注解:$it") }
                    outs.firstOrNull { out ->
                        thisInfo.triggerBy != CreateEvent::class.java &&
                                out.triggerBy != CreateEvent::class.java &&
                                out.lifecycleEventOrder < thisInfo.lifecycleEventOrder
                    }?.let {
                        throw DagCycleException(it, thisInfo, "依赖的模块存在加载顺序冲突. out：$it, this：$current")
                    }
                    graph.removeVertex(current)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun computeEventOrders(allEvents: List<Class<out LifecycleEvent>>): Map<Class<out LifecycleEvent>, Int> {
        // Each edge runs from the event named in EventOrder.after to the annotated event. Every
        // event other than CreateEvent must carry that annotation.
        val graph = DirectedGraph().apply {
            allEvents.forEach { event ->
                val order = event.getAnnotation(EventOrder::class.java)
                if(order != null) {
                    val before = order.after.java
                    if(before == event) {
                        throw UnknownEventException(event, "不能在自己之后：$event")
                    }
                    // A false result from addEdge is reported as a cycle between the two events.
                    if(!addEdge(before, event)) {
                        throw UnknownEventException(event, "发现循环：$before <-> $event")
                    }
                } else if(event != CreateEvent::class.java) {
                    // 其他生命周期需要有顺序
                    throw IllegalArgumentException("${event}需要${EventOrder::class.java}注解")
                }
            }
        }

        // topology sort
        val ret = mutableMapOf<Class<out LifecycleEvent>, Int>()
        // Each layer of roots shares one rank, starting at Int.MIN_VALUE+1. CreateEvent is preset
        // to Int.MIN_VALUE but is overwritten once another event orders itself after it. For
        // example, with one event after CreateEvent and a second after that one, CreateEvent gets
        // MIN+1, the first gets MIN+2 and the second MIN+3. Two events after the same event share
        // a rank.
        var order = Int.MIN_VALUE + 1
        ret[CreateEvent::class.java] = Int.MIN_VALUE
        while(graph.roots.isNotEmpty()) {
            graph.roots.forEach { liveEvent ->
                ret[liveEvent as Class<out LifecycleEvent>] = order
                graph.removeVertex(liveEvent)
            }
            // Stops the increment before it wraps past Int.MAX_VALUE into negative ranks.
            if (order == Int.MAX_VALUE) {
                throw RuntimeException("超出数量限制")
            }
            order ++
        }

        return ret
    }

    private fun buildDependencyGraph(classes: List<Class<out ILifecycleAware>>): DirectedGraph {
        val task = "buildDependencyGraph"
        logger?.i("LifecycleAwareLoader", "Started [$task]")
        val startAt = System.currentTimeMillis()

        try {
            // Adds an edge from each dependency to module, then recurses into that dependency, so
            // the graph holds the whole transitive chain. A class with no dependencies is passed
            // to detach instead of getting edges.
            fun DirectedGraph.addToGraph(module: Class<out ILifecycleAware>) {
                val node = dependencyInfos[module]
                // Throws NullPointerException when a dependency class was never registered as an
                // aware class.
                val deps = node!!.dependencies
                if (deps.isEmpty()) {
                    detach(module)
                } else {
                    deps.forEach { dep ->
                        require(addEdge(dep, module)) {
                            throw DependencyCycleException(
                                module,
                                dep,
                                "检测到循环依赖：$module <-> $dep"
                            )
                        }
                        addToGraph(dep)
                    }
                }
            }

            return DirectedGraph().apply {
                classes.forEach { addToGraph(it) }
            }
        } finally {
            logger?.i("LifecycleAwareLoader", "Ended [$task]: ${System.currentTimeMillis() - startAt} ms")
        }
    }

    /**
     * Uses loader.peek rather than loader.load, and skips any class for which peek returns null.
     */
    private fun notifyPeeked(peekClasses: Collection<Class<out ILifecycleAware>>, event: LifecycleEvent) {
        peekClasses.forEach { peekClass ->
            loader.peek(peekClass)?.onLifeCycle(event)
        }
    }
}
