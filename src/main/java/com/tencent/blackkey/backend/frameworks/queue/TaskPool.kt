/*
 * Deduplicates concurrent fetches by ID. put splits the requested IDs into those already covered
 * by a live BehaviourShare in workingPool and those that need a fresh share, then runs taskCreator
 * once for the latter. Results are pushed into each ID's share via idGetter, so other put calls
 * waiting on the same ID receive the same item. Errors go to every ID of the failed fetch. The
 * running and new result lists are paired by TaskPoolPairZipper and reordered to the caller's
 * idList by TaskPoolPutSorter, with workingPool itself as the lock for all map access.
 */
package com.tencent.blackkey.backend.frameworks.queue

import android.util.Log
import com.tencent.blackkey.component.logger.L
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicBoolean

class TaskPool<ID, DATA : Any>(val idGetter: (DATA) -> ID, tag: String = "TaskPool[${Thread.currentThread().name}]") : Disposable {
    /**
     * A BehaviorSubject behind share(), with a flag that put reads to decide whether an ID's share
     * may be joined or must be replaced.
     */
    class BehaviourShare<T : Any> {
        private val subject = BehaviorSubject.create<T>()
        private val share = subject
                .run {
                    share()
                            .doOnDispose {
                                // Each disposal of a subscription to the shared stream sets the
                                // flag, and each new subscription clears it, so the flag follows
                                // the latest event.
                                isDisposed = true
                            }
                            .doOnSubscribe {
                                isDisposed = false
                            }
                }
        var isDisposed: Boolean = false
            private set

        fun firstOrError(): Single<T> = share.firstOrError()
        fun onNext(data: T) = subject.onNext(data)
        fun onComplete() = subject.onComplete()
        fun onError(error: Throwable) = subject.onError(error)
        /**
         * Called when a fetch ends so later put calls treat this share as finished and start a new
         * one.
         */
        fun markDisposed() {
            isDisposed = true
        }
    }

    private val TAG = "$tag#TaskPool"
    /**
     * Maps each share back to its ID; only the log line in put reads it.
     */
    private val taskIdMap = LinkedHashMap<Any, ID>()
    private val workingPool = LinkedHashMap<ID, BehaviourShare<DATA>>()
    private var disposed = AtomicBoolean(false)

    override fun isDisposed(): Boolean = disposed.get()

    override fun dispose() {
        // compareAndSet makes the clearing run once even if dispose is called concurrently.
        if (disposed.compareAndSet(false, true)) {
            synchronized(workingPool) {
                workingPool.clear()
            }
        }
    }

    /**
     * IDs with no share are skipped, so the result can be shorter than idList and carries no ID
     * positions.
     */
    fun get(idList: List<ID>): List<Single<DATA>> {
        return synchronized(workingPool) {
            arrayListOf<Single<DATA>>().apply {
                idList.forEach {
                    workingPool[it]?.run {
                        add(firstOrError())
                    }
                }
            }
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun put(idList: List<ID>, taskCreator: (List<ID>) -> Single<List<DATA>>): Single<List<DATA>> {
        if (isDisposed) {
            return Single.just(emptyList())
        }
        return synchronized(workingPool) {
            // Disposed shares count as absent, so their IDs are refetched rather than waited on.
            val currentWorkingPool = workingPool
                    .filterValues { !it.isDisposed }
            val fetchingTasks = idList
                    .mapNotNull { id ->
                        currentWorkingPool[id]
                    }
            val needToFetch = idList.filterNot { currentWorkingPool.containsKey(it) }
            L.i(TAG, "[enqueue] idList: $idList, workingPool: ${currentWorkingPool.keys}, fetchingTasks: ${fetchingTasks.map(taskIdMap::get)}, needToFetch: $needToFetch")
            // The != false test is true when the ID has no share (null) or a disposed one, and
            // only then is a new share stored.
            needToFetch.forEach { id ->
                if (workingPool[id]?.isDisposed != false) {
                    workingPool[id] = BehaviourShare<DATA>().also {
                        taskIdMap[it] = id
                    }
                }
            }

            (if (fetchingTasks.isEmpty()) Single.just(emptyList<DATA>()) else Single.merge(fetchingTasks.map(BehaviourShare<DATA>::firstOrError)).toList())
                    .zipWith(if (needToFetch.isEmpty()) {
                        Single.just(emptyList<DATA>())
                    } else {
                        // taskCreator is called while the lock is held, and only for IDs without a
                        // live share; e.g. idList [1, 2, 3] with 2 live calls taskCreator([1, 3]).
                        taskCreator(needToFetch)
                                .doOnSuccess {
                                    L.i(TAG, "[enqueue] work succeeded: ${it.map { idGetter.invoke(it) }}")
                                    synchronized(workingPool) {
                                        it.forEach {
                                            // Results are routed by idGetter, not by position; an
                                            // item whose ID has no share is not delivered to any
                                            // share.
                                            workingPool[idGetter(it)]?.onNext(it)
                                        }
                                    }
                                }
                                .doOnError { e ->
                                    Log.e(TAG, "[enqueue] work failed", e)
                                    synchronized(workingPool) {
                                        // The error reaches every id fetched by this call.
                                        needToFetch.forEach {
                                            workingPool[it]?.onError(e)
                                        }
                                    }
                                }
                                .doFinally {
                                    synchronized(workingPool) {
                                        needToFetch.forEach {
                                            // Marks the fresh shares finished on success, error or
                                            // cancellation, so the next put for these IDs fetches
                                            // again.
                                            workingPool[it]?.markDisposed()
                                        }
                                    }
                                }
                    }, TaskPoolPairZipper)
                    .map(TaskPoolPutSorter(this, idList, taskCreator))
        }
    }
}
