/*
 * Runs startup steps in dependency order. Steps and, recursively, their dependencies become nodes
 * of a graph with edges from dependency to dependent. start removes the source nodes round by
 * round: each round's steps are merged so they run concurrently, and rounds are concatenated so
 * each one waits for the previous. The result emits each step's name as it completes, and start
 * works only once.
 */
package com.tencent.blackkey.graph

import io.reactivex.Observable

class Bootstrapper {
    private val dag = DirectedGraph()

    private var started = false

    private fun addStepWithDependencies(step: Step) {
        step.dependencies.forEach {
            addStepWithDependencies(it)
        }

        // The step's edges are rebuilt from its current dependency list.
        dag.removeEdgesOf(step)
        step.dependencies.forEach { dependency ->
            if (!dag.addEdge(dependency, step)) {
                dag.removeNode(step)
                throw IllegalArgumentException("failed to add step!")
            }
        }
    }

    @Throws(IllegalStateException::class)
    fun start(): Observable<String> {
        if (started) {
            throw IllegalStateException("A bootstrap can't be started more than once!")
        }
        started = true

        var observable = Observable.empty<String>()

        // Each round runs the steps that currently have no pending dependencies.
        while (dag.sources.isNotEmpty()) {
            val ob = Observable.merge(dag.sources
                .map { step ->
                    (step as Step).single.toObservable()
                })
            observable = observable.concatWith(ob)

            // Removing this round's sources turns the steps whose dependencies have all been
            // removed into the next round's sources.
            dag.sources.forEach(dag::removeNode)
        }

        return observable
    }

    fun addStep(step: Step) {
        addStepWithDependencies(step)
    }
}
