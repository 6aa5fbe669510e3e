/*
 * Loads lifecycle-aware modules in dependency order when lifecycle events arrive. build first
 * ranks event classes by their LifecycleOrder chains. It then records each module's trigger event,
 * that event's rank and its dependencies, and checks that the dependency graph has no cycle and
 * that no module depends on one triggered by a higher-ranked event. Each load call handles an
 * event once: it loads the modules triggered by that event, plus their dependencies, layer by
 * layer from graph sources. It then forwards the event to already-created instances of modules
 * whose trigger ranks lower. build must run before load, because load reads the tables that build
 * fills.
 */
package com.tencent.tme.platform.lifecycle.impl

import com.tencent.tme.platform.lifecycle.contracts.CircularDependencyException
import com.tencent.tme.platform.lifecycle.contracts.ILifecycleAware
import com.tencent.tme.platform.lifecycle.contracts.ILifecycleEvent
import com.tencent.tme.platform.lifecycle.contracts.ILifecycleProvider
import com.tencent.tme.platform.lifecycle.contracts.LifecycleAware
import com.tencent.tme.platform.lifecycle.contracts.LifecycleInstanceLoader
import com.tencent.tme.platform.lifecycle.contracts.LifecycleOrder
import com.tencent.tme.platform.lifecycle.contracts.LifecycleOrderConflictException
import com.tencent.tme.platform.lifecycle.contracts.LifecycleOrderDefinitionException
import com.tencent.tme.platform.lifecycle.contracts.NoDependency
import com.tencent.tme.platform.lifecycle.contracts.Whenever
import java.util.concurrent.ConcurrentHashMap
import kotlin.system.measureTimeMillis

@Suppress("MemberVisibilityCanBePrivate")
class LifecycleAwareLoader(private val loader: LifecycleInstanceLoader, private val log: Log? = null) {
    /**
     * Per-module entry in mHologram: lifecycleEventOrder is the rank of triggerBy taken from the
     * event order map, or Int.MAX_VALUE for a class without a LifecycleAware annotation, which is
     * triggered by Whenever.
     */
    data class DependencyInfo(
            val clazz: Class<out ILifecycleAware>,
            val triggerBy: Class<out ILifecycleEvent>,
            val dependencies: List<Class<out ILifecycleAware>>,
            val lifecycleEventOrder: Int
    )

    class PerformanceMetrics() {
        val firstLoadLifecycleAwareCost = ConcurrentHashMap<Class<out ILifecycleAware>, Long>()

        /**
         * putIfAbsent keeps only the first recorded cost per class, so a later load of the same
         * class through another event never replaces it.
         */
        fun onLifecycleAwareLoaded(clazz: Class<out ILifecycleAware>, cost: Long) {
            firstLoadLifecycleAwareCost.putIfAbsent(clazz, cost)
        }
    }

    /**
     * Event class to rank, filled by buildMaps; lower ranks come earlier, and load reads it with
     * !!, so an event class missing here throws.
     */
    private val mLifecycleEventsOrder: MutableMap<Class<out ILifecycleEvent>, Int> = mutableMapOf()
    /**
     * Module class to its DependencyInfo; every class reached as a dependency must be a key here,
     * since buildDependencyRecursive dereferences the lookup with !!.
     */
    private val mHologram = mutableMapOf<Class<out ILifecycleAware>, DependencyInfo>()

    private val mLoadedLifecycleEvents: MutableList<ILifecycleEvent> = mutableListOf()
    /**
     * Returns the same backing list, not a copy, typed as read-only.
     */
    val loaded: List<ILifecycleEvent>
        get() = mLoadedLifecycleEvents


    /**
     * 返回有向无环图
     * @throws CircularDependencyException
     */
    private fun buildDependencyGraph(lifecycleAware: List<Class<out ILifecycleAware>>): DAG {
        // A fresh graph is built on every call because loadDescendants and
        // ensureLifecycleIsCorrect remove vertices as they walk it.
        return perf("buildDependencyGraph") {
            val graph = DAG()
            for (manager in lifecycleAware) {
                buildDependencyRecursive(graph, manager)
            }
            graph
        }
    }


    /**
     * Adds an edge from each dependency to its dependent and recurses into the dependency, so the
     * graph holds the transitive dependencies of the given roots even when they have a different
     * trigger event. A class without dependencies is added as a lone vertex so it still shows up
     * as a source; a false from addEdge is reported as a cycle.
     */
    private fun buildDependencyRecursive(dag: DAG, manager: Class<out ILifecycleAware>) {
        val info = mHologram[manager]!!
        val dependList = info.dependencies
        if (dependList.isEmpty()) {
            dag.addVertex(manager)
        } else {
            for (dep in dependList) {
                if (!dag.addEdge(dep, manager)) {
                    throw CircularDependencyException(
                            manager, dep, "检测到循环依赖：$manager <-> $dep"
                    )
                }
                buildDependencyRecursive(dag, dep)
            }
        }
    }


    /**
     * 构建加载顺序
     */
    private fun buildLifecycleEventOrder(
            list: List<Class<out ILifecycleEvent>>
    ): Map<Class<out ILifecycleEvent>, Int> {
        val dag = DAG()


        // Each annotated event adds an edge from its after event to itself; an event without
        // LifecycleOrder is accepted only if it is Whenever.
        for (clazz in list) {
            val annotation = clazz.getAnnotation(LifecycleOrder::class.java)

            if (annotation != null) {
                if (annotation.after.java == clazz) {
                    throw LifecycleOrderDefinitionException(clazz, "不能在自己之后：$clazz")
                }

                if (!dag.addEdge(annotation.after.java, clazz)) {
                    throw LifecycleOrderDefinitionException(
                            clazz, "发现循环：${annotation.after.java} <-> $clazz"
                    )
                }
            } else if (clazz != Whenever::class.java) {
                throw IllegalArgumentException("$clazz" + "需要${LifecycleOrder::class.java}注解")
            }
        }


        val map = mutableMapOf<Class<out ILifecycleEvent>, Int>()
        // Ranks are assigned by layers: each pass gives all current sources the same number,
        // removes them and increments. With A after S and B after A, S gets MIN+1, A gets MIN+2
        // and B gets MIN+3. Whenever is preset to Int.MIN_VALUE, but the loop overwrites it if
        // Whenever is itself a vertex.
        var order = Int.MIN_VALUE + 1
        map[Whenever::class.java] = Int.MIN_VALUE

        while (dag.sources.isNotEmpty()) {
            for (child in dag.sources) {
                child as Class<out ILifecycleEvent>
                map[child] = order
                dag.removeVertex(child)
            }

            // Checked before incrementing so order cannot wrap from Int.MAX_VALUE to a negative
            // rank.
            if (order == Int.MAX_VALUE) {
                // 溢出
                throw RuntimeException("超出数量限制")
            }

            order++
        }

        return map
    }

    // 建表
    private fun buildMaps(provider: ILifecycleProvider) {
        val allLifecycleAware = provider.allLifecycleAware()
        val allLifecycleEvents = provider.allLifecycleEvents()
        // createDag may return null; modules with no declared dependencies then get none.
        val dag = provider.createDag()

        val map = buildLifecycleEventOrder(allLifecycleEvents)
        mLifecycleEventsOrder.putAll(map)

        for (clazz in allLifecycleAware) {
            val annotation = clazz.getAnnotation(LifecycleAware::class.java)

            val dependencies = mutableListOf<Class<out ILifecycleAware>>()

            // 注入
            val info = if (annotation != null) {
                // Declared dependencies take precedence; an empty list falls back to the provider
                // graph's parents of this class, and a lone NoDependency means explicitly none.
                dependencies.addAll(annotation.dependencies.map { it.java })

                if (dependencies.isEmpty()) {
                    val dags = dag?.getParent(clazz)?.toList() as? List<Class<out ILifecycleAware>> ?: emptyList()
                    dependencies.addAll(dags)
                } else if (dependencies.size == 1 && dependencies.first() == NoDependency::class.java) {
                    dependencies.removeAt(0)
                } else if (dependencies.any { it == NoDependency::class.java }) {
                    // 如果指定依赖多于1，且出现NoDependency则认为矛盾
                    throw IllegalArgumentException("NoDependency不能和其他依赖同时出现")
                }

                val v = annotation.event.java
                // distinct drops repeated dependencies before they are stored. The trigger event
                // must have a rank, otherwise checkNotNull throws IllegalStateException.
                val dds = dependencies.distinct()
                DependencyInfo(clazz, v, dds,
                        checkNotNull(
                                map[annotation.event.java],
                                { "没有找到顺序(${annotation.event.java})" })
                )


            } else {
                // 空依赖
                DependencyInfo(clazz, Whenever::class.java, emptyList(), Int.MAX_VALUE)
            }

            // If the provider lists a class twice, the later entry replaces the earlier one.
            mHologram[clazz] = info
        }
    }

    private fun loadDescendants(
            dependencyGraph: DAG,
            lifecycleEvent: ILifecycleEvent
    ): Set<Class<out ILifecycleAware>> {
        val action = "notifyDescendants [${lifecycleEvent.javaClass.simpleName}]"

        return perf(action) {
            val notified = mutableSetOf<Class<out ILifecycleAware>>()
            // Every current source has all its dependencies already handled, so it is loaded,
            // timed and notified, then removed so that its dependents can become sources; the
            // graph is empty afterwards.
            while (dependencyGraph.sources.isNotEmpty()) {
                for (clazz in dependencyGraph.sources) {
                    clazz as Class<ILifecycleAware>
                    notified.add(clazz)


                    val instance: ILifecycleAware
                    val cost = measureTimeMillis {
                        instance = loader.load(clazz)
                    }
                    log?.i(TAG, "loaded [$cost ms]: $clazz")
                    // 首次加载
                    performanceMetrics.onLifecycleAwareLoaded(clazz, cost)
                    // An instance receives the event only after all of its dependencies in this
                    // graph have received it.
                    instance.onLifeCycle(lifecycleEvent)

                    dependencyGraph.removeVertex(clazz)
                }
            }
            notified
        }
    }

    private fun notifyPeekLifecycleAwareInstances(
            lifecycleAwareClasses: Collection<Class<out ILifecycleAware>>,
            lifecycleEvent: ILifecycleEvent
    ) {
        for (clazz in lifecycleAwareClasses) {
            // peek yields null for classes with no instance yet; those are skipped instead of
            // being loaded.
            val instance = loader.peek(clazz)

            instance?.onLifeCycle(lifecycleEvent)
        }
    }

    private fun <T> perf(name: String, block: () -> T): T {
        log?.i(TAG, "Started [$name]")
        val start = System.currentTimeMillis()
        // The finally block logs the elapsed time even when block throws, and the exception then
        // propagates.
        try {
            return block()
        } finally {
            val end = System.currentTimeMillis()
            log?.i(TAG, "Ended [$name]: ${end - start} ms")
        }
    }

    fun build(provider: ILifecycleProvider) {
        // buildMaps must run first, since the graph and the checks read mHologram.
        buildMaps(provider)

        val dependencyGraph = buildDependencyGraph(this.mHologram.keys.toList())

        // The graph spans every known module and is consumed by the check, not kept.
        ensureLifecycleIsCorrect(dependencyGraph, this.mHologram)

        log?.let {
            it.i(
                    TAG, """
            ======= build result =======
            events: ${mLifecycleEventsOrder.mapKeys { e -> e.key.simpleName }}
            awares: ${mHologram.keys.getSimpleName()}
            ============================
        """.trimIndent()
            )
        }
    }

    /**
     * 使用生命周期阶段{lifecycleEvent}加载模块，如果越过{lifecycleEvent}的插件已经加载，则发送事件
     *
     */
    fun load(lifecycleEvent: ILifecycleEvent) {
        // The check and the add happen under one lock, so among calls with an equal event only one
        // proceeds; repeats return at once.
        synchronized(mLoadedLifecycleEvents) {
            if (mLoadedLifecycleEvents.contains(lifecycleEvent)) {
                return
            }
            mLoadedLifecycleEvents.add(lifecycleEvent)
        }

        // 触发自身
        val expectTriggers = mHologram.entries.filter { it.value.triggerBy == lifecycleEvent.javaClass }
                .map { it.value.clazz }.toList()


        val dependencyGraph = buildDependencyGraph(expectTriggers)
        val notified = loadDescendants(dependencyGraph, lifecycleEvent)


        // Modules whose trigger event ranks below this one's are only notified if they are already
        // instantiated. For example, loading an event of rank MIN+3 peeks modules triggered at
        // MIN+1 and MIN+2.
        val matchForNotify = this.mHologram.entries.filter {
            mLifecycleEventsOrder[it.value.triggerBy]!! <
                    mLifecycleEventsOrder[lifecycleEvent.javaClass]!!
        }.map { it.key }

        log?.i(
                TAG,
                "loaded: ${notified.joinToString(",") { it.simpleName }}. peek: ${
                    matchForNotify.joinToString(",") { it.simpleName }
                }"
        )

        // Subtracting notified keeps modules loaded in this call from receiving the event a second
        // time.
        notifyPeekLifecycleAwareInstances((matchForNotify - notified).distinct(), lifecycleEvent)
    }

    val performanceMetrics = PerformanceMetrics()

    /**
     * Optional sink; with a null log, every logging call is skipped.
     */
    interface Log {
        fun i(tag: String, message: String)
    }

    companion object {
        private const val TAG = "LifecycleAwareLoader"

        private fun ensureLifecycleIsCorrect(
                dependencyGraph: DAG,
                annotations: MutableMap<Class<out ILifecycleAware>, DependencyInfo>
        ) {


            // 按序号递增排序后，后面位置的序号不能小于之前的

            annotations.values.filter { it.triggerBy != Whenever::class.java }.distinctBy {
                it.triggerBy
            }.sortedBy { it.lifecycleEventOrder }.fold(Int.MIN_VALUE) { acc, dependencyInfo ->
                if (dependencyInfo.lifecycleEventOrder < acc) {
                    throw LifecycleOrderDefinitionException(
                            dependencyInfo.triggerBy, "发现非递增的生命周期顺序:${dependencyInfo.triggerBy}"
                    )
                }
                dependencyInfo.lifecycleEventOrder
            }

            // Edges run from dependency to dependent, so the children of a source are the modules
            // that depend on it. A dependent whose trigger ranks lower than its dependency's is
            // rejected, and Whenever on either side skips the check. Example: X triggered at rank
            // 5 depends on Y at rank 7; Y's child X has 5 < 7, so LifecycleOrderConflictException
            // is thrown.
            while (dependencyGraph.sources.isNotEmpty()) {
                for (clazz in dependencyGraph.sources) {
                    clazz as Class<*>
                    // Every vertex must have an entry, otherwise checkNotNull throws
                    // IllegalStateException.
                    val information = checkNotNull(annotations[clazz]) { "没有找到注解:${clazz}" }
                    val dependencies = dependencyGraph.getChildren(clazz)

                    val conflict = dependencies.map {
                        it as Class<*>
                        checkNotNull(annotations[it]) { "没有找到注解:${it}" }
                    }.firstOrNull {
                        information.triggerBy != Whenever::class.java &&
                                it.triggerBy != Whenever::class.java &&
                                it.lifecycleEventOrder < information.lifecycleEventOrder
                    }

                    if (conflict != null) {
                        throw LifecycleOrderConflictException(
                                conflict, information,
                                "依赖的模块存在加载顺序冲突. out：${conflict}, this：$clazz"
                        )
                    }

                    // Removing the checked source exposes the next layer; the loop ends when the
                    // graph is empty.
                    dependencyGraph.removeVertex(clazz)
                }
            }
        }

        private fun Collection<Class<*>>.getSimpleName(): String {
            return this.joinToString(",") { it.simpleName }
        }
    }
}
