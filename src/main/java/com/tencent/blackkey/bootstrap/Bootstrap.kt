/*
 * Orders startup steps by their dependencies in a graph and, on one call to start, returns a
 * stream that emits each step's id as the step completes, with every layer of steps finishing
 * before the next begins.
 */
package com.tencent.blackkey.bootstrap

import io.reactivex.Observable

class Bootstrap {

    private var started = false
    private val dag = DAG<Step>()

    /**
     * Dependencies are added first, so each edge can run from a dependency to its dependent; if an
     * edge is refused, the step is dropped and an exception is thrown.
     */
    private fun addStepInternal(step: Step) {
        step.dependencies.forEach {
            addStepInternal(it)
        }
        dag.addVertex(step)
        step.dependencies.forEach {
            val ok = dag.addEdge(it, step)
            if (!ok) {
                dag.removeVertex(step)
                throw IllegalArgumentException("failed to add step!")
            }
        }
    }

    fun addStep(step: Step) {
        addStepInternal(step)
    }

    fun removeStep(step: Step) {
        dag.removeVertex(step)
    }

    @Throws(IllegalStateException::class)
    fun start(): Observable<String> {
        if (started) {
            throw IllegalStateException("A bootstrap can't be started more than once!")
        }
        started = true

        // Run each layer of independent steps in parallel, layers one after another
        var result = Observable.empty<String>()
        while (dag.sources.isNotEmpty()) {
            result = result.concatWith(Observable.merge(dag.sources.map { it.single.toObservable() }))
            // Removing these vertices uses up the graph as the loop goes on, which is why start
            // may run only once.
            dag.sources.forEach {
                dag.removeVertex(it)
            }
        }
        return result
    }
}
